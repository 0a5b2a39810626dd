/*
 * Envelope for the payHotelRoom reply. SelectedHotelPaymentDetails maps no keys, so parsing keeps
 * only whether "details" was present or null.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a hotel payment.
 */
public class SelectedHotelPaymentResponse {

    @SerializedName("details")
    private SelectedHotelPaymentDetails mDetails;

    public SelectedHotelPaymentDetails getDetails() {
        return mDetails;
    }
}
