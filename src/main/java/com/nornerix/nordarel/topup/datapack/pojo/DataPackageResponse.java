/*
 * Only details is exposed, and getDetails returns null when the server sends no details key.
 */
package com.nornerix.nordarel.topup.datapack.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * The usual envelope around an operator's data packs.
 */
public class DataPackageResponse {

    @SerializedName("code")
    private String mCode;
    @SerializedName("details")
    private DataPackPackageDetails mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public DataPackPackageDetails getDetails() {
        return mDetails;
    }
}
