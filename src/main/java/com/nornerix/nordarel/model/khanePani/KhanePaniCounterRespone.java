/*
 * Gson fills mDetails from the response's "details" array; it stays null when that key is absent,
 * so callers must check before iterating.
 */
package com.nornerix.nordarel.model.khanePani;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The KhanePani (KUKL) counters bills can be fetched from.
 */
public class KhanePaniCounterRespone {

    @SerializedName("details")
    private List<KhanePaniCounter> mDetails;

    public List<KhanePaniCounter> getDetails() {
        return mDetails;
    }
}
