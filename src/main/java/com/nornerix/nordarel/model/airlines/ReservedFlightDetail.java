/*
 * Reply to a seat reservation as Gson reads it, passed on with Parceler; its only value is the
 * airline id.
 */
package com.nornerix.nordarel.model.airlines;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The seats the airline holds for the booking until its ticket is issued.
 */
@Parcel
public class ReservedFlightDetail {

    @SerializedName("airlineId")
    String mAirlineId;

    public String getAirlineId() {
        return mAirlineId;
    }
}
