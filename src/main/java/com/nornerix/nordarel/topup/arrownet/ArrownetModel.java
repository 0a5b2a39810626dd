/*
 * Declares a class with no fields or methods.
 */
package com.nornerix.nordarel.topup.arrownet;

public class ArrownetModel {
}
