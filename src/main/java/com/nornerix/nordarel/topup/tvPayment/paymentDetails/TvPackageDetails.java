/*
 * Holds a TV package response as read by Gson: the current packages, the packages on offer and a
 * map of hash values. Each field gets the JSON key named in its @SerializedName, and a field whose
 * key is absent stays null, so callers should check before use.
 */
package com.nornerix.nordarel.topup.tvPayment.paymentDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TvPackageDetails {
    @SerializedName("currentPackages")
    @Expose
    private ArrayList<com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvCurrentPackackage> cuPackages;

    @SerializedName("packages")
    @Expose
    private List<com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackage> packages;

    /**
     * Read as string keys mapped to string values under the hashResponse key.
     */
    @SerializedName("hashResponse")
    @Expose
    private HashMap<String,String> hashResponse;

    public HashMap<String, String> getHashResponse() {
        return hashResponse;
    }

    public void setHashResponse(HashMap<String, String> hashResponse) {
        this.hashResponse = hashResponse;
    }

    public ArrayList<com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvCurrentPackackage> getCuPackages() {
        return cuPackages;
    }

    public void setCuPackages(ArrayList<com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvCurrentPackackage> cuPackages) {
        this.cuPackages = cuPackages;
    }

    public List<com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackage> getPackages() {
        return packages;
    }

    public void setPackages(List<com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackage> packages) {
        this.packages = packages;
    }
}
