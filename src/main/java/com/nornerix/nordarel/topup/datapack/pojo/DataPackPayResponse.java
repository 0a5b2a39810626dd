/*
 * Gson maps the server's keys onto the fields, with the key pdfUrl read into mAirlinesPdfUrl. Only
 * serviceTo and amount can be changed after parsing.
 */
package com.nornerix.nordarel.topup.datapack.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a data pack purchase; serviceTo and amount are filled in from what was
 * sent, for the receipt and the saved record.
 */
public class DataPackPayResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;
    @SerializedName("date")
    private String mDate;
    @SerializedName("pdfUrl")
    private String mAirlinesPdfUrl;
    /**
     * serviceTo and amount have setters because the caller writes them after parsing. If the
     * server also sent those keys, the setter call replaces the parsed value.
     */
    @SerializedName("serviceTo")
    private String mServiceTo;
    @SerializedName("amount")
    private String mAmount;

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    public String getDate() {
        return mDate;
    }

    public String getAirlinesPdfUrl() {
        return mAirlinesPdfUrl;
    }

    public String getServiceTo() {
        return mServiceTo;
    }

    public void setServiceTo(String serviceTo) {
        mServiceTo = serviceTo;
    }

    /**
     * The amount is kept as text, and its accessors carry the field's m prefix in their names,
     * getmAmount and setmAmount.
     */
    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String amount) {
        mAmount = amount;
    }
}
