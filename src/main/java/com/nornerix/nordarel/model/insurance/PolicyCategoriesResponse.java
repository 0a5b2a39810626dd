/*
 * Category reply read by Gson. details is an array of plain strings, so each category arrives as
 * its name with no id.
 */
package com.nornerix.nordarel.model.insurance;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The policy categories an insurer offers.
 */
public class PolicyCategoriesResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Empty, not null, when the key is absent, because Gson runs this initializer through the
     * no-arg constructor.
     */
    @SerializedName("details")
    private List<String> mDetails = new ArrayList<>();
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public List<String> getDetails() {
        return mDetails;
    }
}
