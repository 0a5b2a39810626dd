/*
 * One transaction row of a transaction page, read by Gson. It has only getters, so every value
 * comes from the JSON, and a missing key leaves its getter returning null.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A transaction with the ticket it bought; pdfUrl is relative to the server's base URL.
 */
public class TransactionDetail {

    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;
    @SerializedName("date")
    private String mDate;
    @SerializedName("service")
    private String mService;
    @SerializedName("serviceTo")
    private String mServiceTo;
    @SerializedName("amount")
    private String mAmount;
    /**
     * Null when the key is absent, so check it before building the download address from it.
     */
    @SerializedName("pdfUrl")
    private String mPdfUrl;

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    public String getDate() {
        return mDate;
    }

    public String getService() {
        return mService;
    }

    public String getServiceTo() {
        return mServiceTo;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getPdfUrl() {
        return mPdfUrl;
    }
}
