/*
 * The map starts empty, so getHashResponse returns an empty map rather than null when the server
 * omits the hashResponse key.
 */
package com.nornerix.nordarel.topup.insurancePay.paymentDetails;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * A policy as the insurer reports it: keys such as policyNo, policyName, dueDate, amount or
 * totalPremium, each with its text value.
 */
public class InsurancePolicyDetails {

    @SerializedName("hashResponse")
    private HashMap<String, String> mHashResponse = new HashMap<>();

    public HashMap<String, String> getHashResponse() {
        return mHashResponse;
    }
}
