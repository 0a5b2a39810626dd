/*
 * Carries the service id and the amount for the cashback request. The amount stays a string
 * exactly as entered. CashBackFragment stores the pair as JSON in its arguments.
 */
package com.nornerix.nordarel.cashback.model;

import com.google.gson.annotations.SerializedName;

/**
 * What CashBackFragment asks the cashback for: the service and the amount to be paid.
 */
public class CashBackParam {

    @SerializedName("serviceId")
    private long mServiceId;
    @SerializedName("amount")
    private String mAmount;

    public CashBackParam(long serviceId, String amount) {
        mServiceId = serviceId;
        mAmount = amount;
    }

    public long getServiceId() {
        return mServiceId;
    }

    public String getAmount() {
        return mAmount;
    }
}
