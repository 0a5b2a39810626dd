/*
 * Reads the charge as a boxed Integer from "details": a reply of {"details": 25} gives 25, and a
 * reply without the key gives null.
 */
package com.nornerix.nordarel.brokerpayment.payment.model;

import com.google.gson.annotations.SerializedName;

/**
 * The charge the bank takes for a broker payment of an amount.
 */
public class BrokerChargeResponse {

    @SerializedName("details")
    private Integer mDetails;

    public Integer getDetails() {
        return mDetails;
    }
}
