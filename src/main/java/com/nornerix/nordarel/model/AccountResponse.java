/*
 * Gson target for the account-list reply, with the usual code, message and status.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's accounts as the server lists them.
 */
public class AccountResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Starts as an empty list, so getDetails returns an empty list rather than null when the reply
     * has no details key.
     */
    @SerializedName("details")
    private ArrayList<AccountDetail> mDetails = new ArrayList<>();
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public ArrayList<AccountDetail> getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
