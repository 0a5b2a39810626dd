/*
 * Gson builds these from the package list without running the constructor, since there is no
 * no-argument one. The two-argument constructor therefore serves only packages made in code, and
 * their amount stays null.
 */
package com.nornerix.nordarel.topup.tvPayment.paymentDetails;

import com.google.gson.annotations.SerializedName;

/**
 * One package a TV provider offers; the amount is a number in rupees, as a String.
 */
public class TvPackage {

    @SerializedName("id")
    private String mId;
    @SerializedName("text")
    private String mText;
    @SerializedName("amount")
    private String mAmount;

    public TvPackage(String id, String text) {
        mId = id;
        mText = text;
    }

    public String getId() {
        return mId;
    }

    public String getText() {
        return mText;
    }

    public String getAmount() {
        return mAmount;
    }
}
