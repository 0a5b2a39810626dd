/*
 * Gson fills four keys, but only status, message and the transaction id are exposed; code has no
 * getter.
 */
package com.nornerix.nordarel.topup.insurancePay;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an insurance premium payment: its status, message and the id of the
 * transaction it recorded.
 */
public class InsurancePayResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }
}
