/*
 * Declares an empty public class with no declared members.
 */
package com.nordarel.centralfinance;

public class DataBindingInfo {
}
