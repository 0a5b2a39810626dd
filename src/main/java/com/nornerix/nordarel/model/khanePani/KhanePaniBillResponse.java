/*
 * Outer wrapper of a water bill lookup; the bill sits under details and is null when that key is
 * absent.
 */
package com.nornerix.nordarel.model.khanePani;

import com.google.gson.annotations.SerializedName;

/**
 * The water bill the server holds for a customer code at a counter.
 */
public class KhanePaniBillResponse {

    @SerializedName("details")
    private KhanePaniBill mDetails;

    public KhanePaniBill getDetails() {
        return mDetails;
    }
}
