/*
 * Gson target for one entry of the payment array in a bill.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * One unpaid electricity bill: its month and its amount in rupees.
 */
public class NeaPayment {

    @SerializedName("billDate")
    private String mBillDate;
    /**
     * Kept as a string, so any sum over several bills has to parse it first.
     */
    @SerializedName("amount")
    private String mAmount;

    public String getBillDate() {
        return mBillDate;
    }

    public String getAmount() {
        return mAmount;
    }
}
