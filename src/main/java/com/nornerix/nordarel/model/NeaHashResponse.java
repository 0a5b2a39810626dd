/*
 * Holds the customer fields of a bill as Gson reads them. Some of these fields are rewritten by
 * the app before they go back with the payment.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The customer part of an electricity bill. Its fields go back to the server with the payment
 * (Utility.pojo2Map), so they keep the server's names.
 */
public class NeaHashResponse {

    @SerializedName("customerName")
    private String mCustomerName;
    /**
     * scNumber, customerId and transactionMessage have setters, so the app can overwrite them
     * before paying; customerName can only be read.
     */
    @SerializedName("scNumber")
    private String mScNumber;
    @SerializedName("customerId")
    private String mCustomerId;
    /**
     * Has a setter, so the value sent back with the payment may differ from the one the server
     * returned.
     */
    @SerializedName("transactionMessage")
    private String mTransactionMessage;

    public String getCustomerName() {
        return mCustomerName;
    }

    public String getScNumber() {
        return mScNumber;
    }

    public void setScNumber(String scNumber) {
        mScNumber = scNumber;
    }

    public String getCustomerId() {
        return mCustomerId;
    }

    public void setCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public String getTransactionMessage() {
        return mTransactionMessage;
    }

    public void setTransactionMessage(String transactionMessage) {
        mTransactionMessage = transactionMessage;
    }
}
