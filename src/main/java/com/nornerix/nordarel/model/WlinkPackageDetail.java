/*
 * The payload under details of a package lookup: the package list, plus a string map that Gson
 * fills from the hashResponse object.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * The packages a WorldLink/Vianet customer can renew, and the customer fields that go back with
 * the payment.
 */
public class WlinkPackageDetail {

    @SerializedName("packages")
    private List<WlinkPackage> mPackages;
    /**
     * Keys and values must be JSON scalars read as strings; a nested object or array here fails to
     * parse.
     */
    @SerializedName("hashResponse")
    private HashMap<String, String> mHashResponse;

    public List<WlinkPackage> getPackages() {
        return mPackages;
    }

    public HashMap<String, String> getHashResponse() {
        return mHashResponse;
    }
}
