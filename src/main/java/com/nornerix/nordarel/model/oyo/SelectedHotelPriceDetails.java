/*
 * Gson fills this from the "details" of a hotelprice response. Both values are boxed, so a missing
 * "totalAmount" or "noOfNights" comes back as null, not 0.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

/**
 * What the stay costs: the rooms for all its nights.
 */
public class SelectedHotelPriceDetails {

    @SerializedName("totalAmount")
    private Double mTotalAmount;
    @SerializedName("noOfNights")
    private Integer mNoOfNights;

    public Double getTotalAmount() {
        return mTotalAmount;
    }

    public Integer getNoOfNights() {
        return mNoOfNights;
    }
}
