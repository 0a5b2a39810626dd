/*
 * One renewable package, either read by Gson or built by the app from an id and a label.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * One WorldLink/Vianet package; the amount is in paisa.
 */
public class WlinkPackage {

    @SerializedName("id")
    private String mId;
    @SerializedName("amount")
    private String mAmount;
    @SerializedName("text")
    private String mText;

    /**
     * Leaves the amount null, so packages built here carry no price; only packages read from JSON
     * have one.
     */
    public WlinkPackage(String id, String text) {
        mId = id;
        mText = text;
    }

    public String getId() {
        return mId;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getText() {
        return mText;
    }
}
