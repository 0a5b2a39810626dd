/*
 * Gson envelope around Details: code, status and message sit beside the payload. Any key absent
 * from the JSON leaves its getter returning null.
 */
package com.nornerix.nordarel.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in customer's profile and accounts.
 */
public class AccountDetailsResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("details")
    private Details mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public Details getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
