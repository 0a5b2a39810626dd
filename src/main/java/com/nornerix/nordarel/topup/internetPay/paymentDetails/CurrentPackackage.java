/*
 * Gson fills id and text, and only the text is exposed; it is null when that key is absent.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails;

import com.google.gson.annotations.SerializedName;

/**
 * The plan the internet customer is on now.
 */
public class CurrentPackackage {

    @SerializedName("id")
    private String mId;
    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }
}
