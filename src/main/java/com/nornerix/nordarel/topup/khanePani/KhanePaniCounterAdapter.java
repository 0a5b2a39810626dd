/*
 * Declares an empty class with no fields or methods.
 */
package com.nornerix.nordarel.topup.khanePani;

public class KhanePaniCounterAdapter {}
