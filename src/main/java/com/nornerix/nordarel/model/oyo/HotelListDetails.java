/*
 * Gson maps the "details" object of HotelListResponse onto this Parceler-wrappable pair. A missing
 * "hotels" key leaves mHotels null rather than an empty list.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * The hotels of one search, with the session that the server keeps the search under.
 */
@Parcel
public class HotelListDetails {

    @SerializedName("sessionId")
    String mSessionId;
    @SerializedName("hotels")
    List<HotelList> mHotels;

    public String getSessionId() {
        return mSessionId;
    }

    public List<HotelList> getHotels() {
        return mHotels;
    }
}
