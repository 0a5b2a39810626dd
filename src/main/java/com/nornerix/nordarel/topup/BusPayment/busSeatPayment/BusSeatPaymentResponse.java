/*
 * Gson fills both fields from the keys message and details. The details getter is package-private,
 * so only code in this package can read the transaction.
 */
package com.nornerix.nordarel.topup.BusPayment.busSeatPayment;

import com.google.gson.annotations.SerializedName;

/**
 * The paid ticket: the server's message and the transaction that paid it.
 */
public class BusSeatPaymentResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("details")
    private PaymentResponse mDetails;

    public String getMessage() {
        return mMessage;
    }

    PaymentResponse getDetails() {
        return mDetails;
    }
}
