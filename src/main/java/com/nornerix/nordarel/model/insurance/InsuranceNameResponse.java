/*
 * The insurer-list reply as Gson reads it; only the list itself has a getter.
 */
package com.nornerix.nordarel.model.insurance;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The insurers the bank collects premiums for.
 */
public class InsuranceNameResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * This initializer runs in the no-arg constructor that Gson uses, so an absent details key
     * gives an empty list.
     */
    @SerializedName("details")
    private ArrayList<SearchDetail> mDetails = new ArrayList<>();
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public ArrayList<SearchDetail> getDetails() {
        return mDetails;
    }
}
