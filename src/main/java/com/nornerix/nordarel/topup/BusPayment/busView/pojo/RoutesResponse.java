/*
 * Gson fills the list from the key details; it stays null if that key is missing.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The places that buses run between.
 */
public class RoutesResponse {

    @SerializedName("details")
    private List<String> mDetails;

    public List<String> getDetails() {
        return mDetails;
    }
}
