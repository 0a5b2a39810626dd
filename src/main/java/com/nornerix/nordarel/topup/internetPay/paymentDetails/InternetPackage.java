/*
 * Gson-mapped value object for one package a provider offers, read only through its getters. The
 * constructor sets just the id and the text, so the amount is filled only when Gson builds the
 * object from JSON.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails;

import com.google.gson.annotations.SerializedName;

/**
 * One package an internet provider offers; the amount is a number in rupees, as a String.
 */
public class InternetPackage {

    @SerializedName("id")
    private String mId;
    @SerializedName("text")
    private String mText;
    @SerializedName("amount")
    private String mAmount;

    public InternetPackage(String id, String text) {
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
