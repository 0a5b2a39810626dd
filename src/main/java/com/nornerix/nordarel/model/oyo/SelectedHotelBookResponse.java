/*
 * Envelope that Gson builds from the bookHotelRoom response body; getDetails returns null when the
 * body has no "details" object.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

/**
 * The rooms the server holds for the customer until they are paid.
 */
public class SelectedHotelBookResponse {

    @SerializedName("details")
    private SelectedHotelBookDetails mDetails;

    public SelectedHotelBookDetails getDetails() {
        return mDetails;
    }
}
