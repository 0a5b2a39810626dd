/*
 * Gson fills the server's keys. serviceTo, amount and customerId also have setters because they
 * are written after parsing, and a set value replaces whatever the server sent under that key.
 */
package com.nornerix.nordarel.topup.internetPay;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an internet bill payment. The model fills in serviceTo, amount and
 * customer id from what was sent, for the success screen.
 */
public class InternetPayResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;
    @SerializedName("serviceTo")
    private String mServiceTo;
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("customerId")
    private String mCustomerId;

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    /**
     * The amount is kept as text, and its accessors carry the field's m prefix in their names.
     */
    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String amount) {
        mAmount = amount;
    }

    public void setServiceTo(String serviceTo) {
        mServiceTo = serviceTo;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }
}
