/*
 * Gson target that keeps only the details object of the bill reply.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The electricity bill the server holds for an SC number, customer id and office.
 */
public class NeaBillResponse {

    @SerializedName("details")
    private NeaDetails mDetails;

    public NeaDetails getDetails() {
        return mDetails;
    }
}
