/*
 * Wraps the brokers found under the "details" key; the list starts empty, so a reply without that
 * key gives an empty list rather than null.
 */
package com.nornerix.nordarel.brokerpayment.brokerlist.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The brokers the bank pays.
 */
public class BrokerListResponse {

    @SerializedName("details")
    private ArrayList<Broker> mDetails = new ArrayList<>();

    public ArrayList<Broker> getDetails() {
        return mDetails;
    }
}
