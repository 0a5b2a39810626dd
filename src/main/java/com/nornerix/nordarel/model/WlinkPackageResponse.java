/*
 * Outer wrapper of a package lookup; the packages and hash fields sit under its details key.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * A WorldLink/Vianet customer's packages.
 */
public class WlinkPackageResponse {

    @SerializedName("details")
    private WlinkPackageDetail mDetails;

    public WlinkPackageDetail getDetails() {
        return mDetails;
    }
}
