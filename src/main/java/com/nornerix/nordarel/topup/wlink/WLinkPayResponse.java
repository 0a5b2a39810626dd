/*
 * Gson fills status, message and transaction id by their @SerializedName keys and leaves absent
 * ones null. setServiceTo and setmAmount replace whatever the server sent under those keys, so
 * they must run after parsing.
 */
package com.nornerix.nordarel.topup.wlink;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a WorldLink/Vianet payment. serviceTo and amount are filled in by the
 * app with what the customer entered, for the success page.
 */
public class WLinkPayResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;
    @SerializedName("serviceTo")
    private String mServiceTo;
    @SerializedName("amount")
    private String mAmount;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    public void setServiceTo(String serviceTo) {
        mServiceTo = serviceTo;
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
}
