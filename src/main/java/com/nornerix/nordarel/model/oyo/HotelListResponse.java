/*
 * Outer envelope that Gson builds from the body of NetworkService.hotelList; mDetails is null when
 * the body has no "details" key.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

/**
 * The hotels found for a search.
 */
public class HotelListResponse {

    @SerializedName("details")
    private HotelListDetails mDetails;

    public HotelListDetails getDetails() {
        return mDetails;
    }
}
