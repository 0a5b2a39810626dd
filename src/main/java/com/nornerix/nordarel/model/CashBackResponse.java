/*
 * Gson target for the cashback reply, with the usual code, message and status.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The cashback the server offers for a payment; details is the cashback amount.
 */
public class CashBackResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Because this is a primitive double, a reply without details reads as 0.0 rather than null.
     */
    @SerializedName("details")
    private double mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public double getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
