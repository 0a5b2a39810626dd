/*
 * Gson fills all four keys, but only details is exposed. It is null when the server sends no
 * details; otherwise its map holds the policy.
 */
package com.nornerix.nordarel.topup.insurancePay.paymentDetails;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a policy inquiry; its details hold the policy as key/value pairs.
 */
public class InsurancePolicyResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("details")
    private InsurancePolicyDetails mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public InsurancePolicyDetails getDetails() {
        return mDetails;
    }
}
