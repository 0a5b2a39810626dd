/*
 * Cashback reply read by Gson, with code, status and message beside the amount under details.
 */
package com.nornerix.nordarel.model.airlines.topup;

import com.google.gson.annotations.SerializedName;

/**
 * The cashback answer as the payment screens receive it (read from the same JSON as CashBackResponse).
 */
public class CashbackResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * A primitive double, so a missing or null details key leaves 0.0 rather than null; a zero
     * here cannot be told apart from a missing value.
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
