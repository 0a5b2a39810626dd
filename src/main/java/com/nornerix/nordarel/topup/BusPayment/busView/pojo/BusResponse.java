/*
 * Gson reads the keys status and details. The list stays null when the details key is absent,
 * because nothing here initializes it.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The buses that run on a route, date and shift.
 */
public class BusResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("details")
    private List<BusDetails> mDetails;

    public String getStatus() {
        return mStatus;
    }

    public List<BusDetails> getDetails() {
        return mDetails;
    }
}
