/*
 * Fixed after construction apart from the map, which is kept as passed rather than copied, so
 * later changes to it show through. Rows come out in that map's own iteration order.
 */
package com.nornerix.nordarel.connectIps.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * A finished payment: its transaction id and the rows to show.
 */
public class PaymentDetailsModel {

    @SerializedName("transactionId")
    private final String mTransactionId;
    @SerializedName("details")
    private final Map<String, String> mDetails;

    public PaymentDetailsModel(String transactionId, Map<String, String> details) {
        mTransactionId = transactionId;
        mDetails = details;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public Map<String, String> getDetails() {
        return mDetails;
    }
}
