/*
 * Gson sets every field from its @SerializedName key and leaves absent keys null. The setters act
 * after parsing and replace any server value for their key, so serviceTo, amount and customerId
 * hold the request's values once the model is done.
 */
package com.nornerix.nordarel.topup.tvPayment;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a TV subscription payment. The model fills in serviceTo, amount and
 * customer id from what was sent, for the success screen.
 */
public class TvPayResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;
    /**
     * Null when the reply carries no transactionIdentifier key.
     */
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
     * Returns the server's amount until setmAmount replaces it.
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

    public void setmCustomerId(String customerId) {
        mCustomerId = customerId;
    }
}
