/*
 * Outer wrapper that Gson reads for a transaction page; the rows and paging numbers sit under its
 * details key.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * One page of the customer's transactions of a kind (tickets).
 */
public class TransactionResponse {

    @SerializedName("details")
    private TransactionDetails mDetails;

    public TransactionDetails getDetails() {
        return mDetails;
    }
}
