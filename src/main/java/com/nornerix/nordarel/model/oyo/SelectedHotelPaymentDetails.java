package com.nornerix.nordarel.model.oyo;

/**
 * The paid booking; the price screen reads nothing from it but that it came.
 */
public class SelectedHotelPaymentDetails {
}
