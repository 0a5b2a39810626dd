/*
 * Holds the details part of a package lookup reply as Gson fills it from JSON: a string map under
 * hashResponse, the offered packages under packages, and the current package list under
 * currentPackage. Each field carries Expose, so Gson reads and writes it even when set to honour
 * that annotation. The getters and setters do no copying or checks.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;

public class InternetPackageDetails {

    @SerializedName("hashResponse")
    @Expose
    private HashMap<String, String> hashResponse;

    @SerializedName("packages")
    @Expose
    private List<InternetPackage> packages;

    @SerializedName("currentPackage")
    @Expose
    private List<CurrentPackackage> cuPackages;


    public HashMap<String, String> getHashResponse() {
        return hashResponse;
    }

    public void setHashResponse(HashMap<String, String> hashResponse) {
        this.hashResponse = hashResponse;
    }

    public List<InternetPackage> getPackages() {
        return packages;
    }

    public void setPackages(List<InternetPackage> packages) {
        this.packages = packages;
    }

    public List<CurrentPackackage> getCuPackages() {
        return cuPackages;
    }

    public void setCuPackages(List<CurrentPackackage> cuPackages) {
        this.cuPackages = cuPackages;
    }
}
