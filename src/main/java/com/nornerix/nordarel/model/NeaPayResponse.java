/*
 * Gson target for a bill payment reply: status, message, amount and a transaction identifier.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an electricity or KhanePani bill payment.
 */
public class NeaPayResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    /**
     * The amount arrives as a string, not a number, and its getter keeps the field's m prefix as
     * getmAmount.
     */
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getmAmount() {
        return mAmount;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }
}
