/*
 * The rate is a boxed Double, so a room whose JSON has no "ratePerNight" yields null, and
 * auto-unboxing that null throws.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A room of a hotel and what a night in it costs.
 */
@Parcel
public class HotelRoom {

    @SerializedName("ratePerNight")
    Double mRatePerNight;

    public Double getRatePerNight() {
        return mRatePerNight;
    }
}
