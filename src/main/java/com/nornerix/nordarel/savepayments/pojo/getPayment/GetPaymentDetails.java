/*
 * One saved payment as Gson reads it from the server reply: its id, service name, date and the
 * data of the payment it repeats. It has only getters, and Gson fills the fields.
 */
package com.nornerix.nordarel.savepayments.pojo.getPayment;

import com.google.gson.annotations.SerializedName;

/**
 * One of the customer's saved payments of a service.
 */
public class GetPaymentDetails {

    @SerializedName("id")
    private String mId;
    @SerializedName("serviceName")
    private String mServiceName;
    @SerializedName("date")
    private String mDate;
    /**
     * The list row reads the recipient and amount from this object, so a saved payment without
     * data cannot be shown.
     */
    @SerializedName("data")
    private PaymentData mData;

    public String getId() {
        return mId;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getDate() {
        return mDate;
    }

    public PaymentData getData() {
        return mData;
    }
}
