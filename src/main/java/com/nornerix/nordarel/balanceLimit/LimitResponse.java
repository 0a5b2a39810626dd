/*
 * Gson wrapper whose details key holds the LimitDetails; getDetails returns null when the key is
 * absent.
 */
package com.nornerix.nordarel.balanceLimit;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a balance and limit enquiry.
 */
public class LimitResponse {

    @SerializedName("details")
    private LimitDetails mDetails;

    public LimitDetails getDetails() {
        return mDetails;
    }
}
