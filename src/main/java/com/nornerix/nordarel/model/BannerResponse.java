/*
 * Gson target for the banner-list reply, where details is a list of plain image paths.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The paths of the home screen's top banner images.
 */
public class BannerResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Has no initial value, unlike the account list, so getDetails returns null when the reply has
     * no details key.
     */
    @SerializedName("details")
    private List<String> mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public List<String> getDetails() {
        return mDetails;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
