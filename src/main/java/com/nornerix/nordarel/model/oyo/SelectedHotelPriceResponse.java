/*
 * Envelope that Gson builds from the hotelprice response body; getDetails is null when the body
 * has no "details" object.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

/**
 * The price of a stay in the chosen hotel.
 */
public class SelectedHotelPriceResponse {

    @SerializedName("details")
    private SelectedHotelPriceDetails mDetails;

    public SelectedHotelPriceDetails getDetails() {
        return mDetails;
    }
}
