/*
 * The recipient, amount and customer id of a saved payment, filled by Gson. The list row shows the
 * recipient and the amount. The amount is a string, kept as the server sent it.
 */
package com.nornerix.nordarel.savepayments.pojo.getPayment;

import com.google.gson.annotations.SerializedName;

/**
 * The request a saved payment repeats: whom it paid, the amount and the customer id.
 */
public class PaymentData {

    @SerializedName("serviceTo")
    private String mServiceTo;
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("customerId")
    private String mCustomerId;

    public String getServiceTo() {
        return mServiceTo;
    }

    public String getmAmount() {
        return mAmount;
    }

    public String getmCustomerId() {
        return mCustomerId;
    }
}
