/*
 * The server's reply to a saved-payments query: a list of payments plus code, message and status.
 * SavePaymentFragment only reads the list.
 */
package com.nornerix.nordarel.savepayments.pojo.getPayment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved payments the server holds for a service.
 */
public class GetPaymentResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Starts as an empty list, so a reply without a "details" key still gives a list to iterate.
     */
    @SerializedName("details")
    private List<GetPaymentDetails> mDetails = new ArrayList<>();
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public List<GetPaymentDetails> getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
