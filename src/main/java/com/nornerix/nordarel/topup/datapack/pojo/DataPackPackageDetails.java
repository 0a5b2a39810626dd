/*
 * Gson fills the pack list and a free-form string map from the keys packages and hashResponse.
 * Either one stays null when its key is absent, and the getters return the held objects
 * themselves.
 */
package com.nornerix.nordarel.topup.datapack.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

/**
 * The data packs of one operator, with the details the server wants back with a purchase.
 */
public class DataPackPackageDetails {

    @SerializedName("packages")
    private List<DataPackPackage> mPackages;
    @SerializedName("hashResponse")
    private HashMap<String, String> mHashResponse;

    public List<DataPackPackage> getPackages() {
        return mPackages;
    }

    public HashMap<String, String> getHashResponse() {
        return mHashResponse;
    }
}
