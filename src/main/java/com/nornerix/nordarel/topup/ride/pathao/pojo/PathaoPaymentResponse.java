/*
 * Gson fills these fields from the payment reply by their @SerializedName keys. Keys missing from
 * the JSON leave their field null, so getDetails() returns null when the reply has no details
 * object.
 */
package com.nornerix.nordarel.topup.ride.pathao.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a Pathao payment, with the id of the recorded transaction.
 */
public class PathaoPaymentResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("details")
    private Details mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public Details getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    /**
     * Static, so that Gson can create it without an enclosing instance.
     */
    public static class Details {
        @SerializedName("transactionIdentifier")
        private String mTransactionIdentifier;

        public String getTransactionIdentifier() {
            return mTransactionIdentifier;
        }
    }
}
