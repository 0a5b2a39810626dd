/*
 * Gson fills one object per entry of the recent-transactions reply, and there are no setters. The
 * fragment shows the destination and amount as a row and hands the whole object to its listener
 * when the row is tapped.
 */
package com.nornerix.nordarel.recentTransaction.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * One of the customer's recent payments: whom it paid, how much, and the request it was made with.
 */
public class RecentTransactionDetails {

    @SerializedName("transactionIdentifier")
    private String mTransactionIdentifier;
    @SerializedName("serviceName")
    private String mServiceName;
    @SerializedName("destination")
    private String mDestination;
    /**
     * This is a primitive double, so a missing amount reads as 0.0. The row prints it with
     * String.valueOf, so 250 shows as 250.0.
     */
    @SerializedName("amount")
    private double mAmount;
    @SerializedName("date")
    private String mDate;
    @SerializedName("requestDetail")
    private Map<String, Object> mRequestDetail;

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public String getDestination() {
        return mDestination;
    }

    public double getAmount() {
        return mAmount;
    }

    public String getDate() {
        return mDate;
    }

    public Map<String, Object> getRequestDetail() {
        return mRequestDetail;
    }
}
