/*
 * Holds the server's reply to a top-up or bill payment as Gson reads it, plus two fields the app
 * writes afterwards. Only serviceTo and amount have setters; every other field is set solely from
 * the JSON, and an absent key leaves its getter returning null.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a top-up or bill payment. serviceTo and amount are filled in by the app
 * with what the customer entered, for the success page.
 */
public class TopUpResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;
    @SerializedName("date")
    private String mDate;
    /**
     * Gson reads this key if it is present, but a later setServiceTo call replaces whatever the
     * JSON carried.
     */
    @SerializedName("serviceTo")
    private String mServiceTo;
    /**
     * Kept as text; a later setAmount call likewise replaces any value the JSON supplied.
     */
    @SerializedName("amount")
    private String mAmount;

    public String getCode() {
        return mCode;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    public String getDate() {
        return mDate;
    }

    public String getServiceTo() {
        return mServiceTo;
    }

    public void setServiceTo(String serviceTo) {
        mServiceTo = serviceTo;
    }

    public String getAmount() {
        return mAmount;
    }

    public void setAmount(String amount) {
        mAmount = amount;
    }
}
