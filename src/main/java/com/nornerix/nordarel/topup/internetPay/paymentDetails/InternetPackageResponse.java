/*
 * Gson-mapped reply of the package lookup. Code, message and status are parsed from the JSON but
 * have no getter, so callers reach only the details object.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails;

import com.google.gson.annotations.SerializedName;

/**
 * The package lookup for an internet customer: the usual envelope around the customer's details,
 * current plan and the packages that can be bought.
 */
public class InternetPackageResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("details")
    private InternetPackageDetails mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public InternetPackageDetails getDetails() {
        return mDetails;
    }
}
