/*
 * The fields are package-private so Parceler can reach them, while Gson still maps them from
 * status and details. The details object is carried in the same parcel.
 */
package com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The server's hold on the chosen seats; it travels on to the payment screen inside
 * BusBookingParams.
 */
@Parcel
public class BusBookResponse {

    @SerializedName("status")
    String mStatus;
    @SerializedName("details")
    BusBookDetails mDetails;

    public String getStatus() {
        return mStatus;
    }

    public BusBookDetails getDetails() {
        return mDetails;
    }
}
