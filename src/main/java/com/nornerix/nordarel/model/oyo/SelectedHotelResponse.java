/*
 * Envelope that Gson builds from the hoteldetail response body; getDetails is null if "details" is
 * missing.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

/**
 * The full description of one hotel.
 */
public class SelectedHotelResponse {

    @SerializedName("details")
    private SelectedHotelDetail mDetails;

    public SelectedHotelDetail getDetails() {
        return mDetails;
    }
}
