/*
 * Transfer or payment reply as Gson reads it, with a text summary under details and a nested
 * Detail object under detail.
 */
package com.nornerix.nordarel.model.connectIps;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a transfer or payment: a summary text and the transaction it made.
 */
public class BankTransferResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    /**
     * This must be a JSON string. If the server sent an object under this key, Gson would throw
     * while parsing; the structured result belongs under detail.
     */
    @SerializedName("details")
    private String mDetails;
    @SerializedName("detail")
    private Detail mDetail;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getDetails() {
        return mDetails;
    }

    public Detail getDetail() {
        return mDetail;
    }

    /**
     * Static, so Gson can create it on its own; absent keys leave its getters returning null.
     */
    public static class Detail {
        @SerializedName("transactionStatus")
        private String mTransactionStatus;
        @SerializedName("transactionIdentifier")
        private String mTransactionIdentifier;

        public String getTransactionStatus() {
            return mTransactionStatus;
        }

        public String getTransactionIdentifier() {
            return mTransactionIdentifier;
        }
    }
}
