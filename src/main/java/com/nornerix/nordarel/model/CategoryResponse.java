/*
 * Gson target for the category reply, with the usual code, message and status.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The service categories of the home grid, each with its services.
 */
public class CategoryResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Null when the reply has no details key. The list of services inside each Category is marked
     * greenDAO Transient, so Gson can fill it but it is not stored with the category row.
     */
    @SerializedName("details")
    private ArrayList<Category> mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public ArrayList<Category> getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
