/*
 * Gson fills id and text from the plan object, and getText returns null if the reply omits text.
 */
package com.nornerix.nordarel.topup.tvPayment.paymentDetails;

import com.google.gson.annotations.SerializedName;

/**
 * The plan the TV customer is on now.
 */
public class TvCurrentPackackage {

    @SerializedName("id")
    private String mId;
    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }
}
