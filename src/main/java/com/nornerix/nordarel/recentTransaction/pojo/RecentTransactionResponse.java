/*
 * Gson fills this from the server's reply. RecentTransactionFragment lists each element of details
 * as one row.
 */
package com.nornerix.nordarel.recentTransaction.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The customer's recent transactions as the server lists them.
 */
public class RecentTransactionResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * The list starts empty, so a reply without a details key still gives an empty list and the
     * empty text.
     */
    @SerializedName("details")
    private List<RecentTransactionDetails> mDetails = new ArrayList<>();
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public List<RecentTransactionDetails> getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
