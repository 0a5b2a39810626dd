/*
 * One broker read from JSON: the "code" and "name" keys fill the two fields, and a field stays
 * null when its key is absent.
 */
package com.nornerix.nordarel.brokerpayment.brokerlist.model;

import com.google.gson.annotations.SerializedName;

/**
 * A stock broker that takes payments for its clients.
 */
public class Broker {

    @SerializedName("code")
    private String mCode;
    @SerializedName("name")
    private String mName;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }
}
