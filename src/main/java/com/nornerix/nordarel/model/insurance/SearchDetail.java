/*
 * One entry in the insurer-list reply. Gson fills both fields and nothing sets them afterwards, so
 * an absent key leaves null.
 */
package com.nornerix.nordarel.model.insurance;

import com.google.gson.annotations.SerializedName;

/**
 * An insurer that takes premiums through the bank: its name and the slug that identifies it.
 */
public class SearchDetail {

    @SerializedName("insuranceName")
    private String mInsuranceName;
    @SerializedName("insuranceSlug")
    private String mInsuranceSlug;

    public String getInsuranceName() {
        return mInsuranceName;
    }

    public String getInsuranceSlug() {
        return mInsuranceSlug;
    }
}
