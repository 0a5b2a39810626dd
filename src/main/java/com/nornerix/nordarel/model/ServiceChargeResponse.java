/*
 * Gson target that keeps only details; as a primitive double, a missing value reads as 0.0.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The charge, in rupees, that the bank adds to a payment.
 */
public class ServiceChargeResponse {

    @SerializedName("details")
    private double mDetails;

    public double getDetails() {
        return mDetails;
    }
}
