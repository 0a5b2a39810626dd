/*
 * Gson target for the service-list reply, with the usual code, message and status.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The payable services as the server lists them.
 */
public class ServiceResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Gson fills each ServiceDetail by matching field names; the list is null when the reply has
     * no details key.
     */
    @SerializedName("details")
    private ArrayList<ServiceDetail> mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public ArrayList<ServiceDetail> getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
