/*
 * Gson reads the lookup reply into this envelope. getDetails returns null when the reply has no
 * details key, so callers check it before reading packages.
 */
package com.nornerix.nordarel.topup.tvPayment.paymentDetails;

import com.google.gson.annotations.SerializedName;

/**
 * The package lookup for a TV customer: the usual envelope around the customer's details,
 * current plan and the packages that can be bought.
 */
public class TvPackageResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("details")
    private TvPackageDetails mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public TvPackageDetails getDetails() {
        return mDetails;
    }
}
