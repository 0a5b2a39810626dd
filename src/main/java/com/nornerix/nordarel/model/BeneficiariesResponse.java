/*
 * Gson target that reads only the details array, so any other keys in the reply are ignored.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's beneficiaries as the server lists them after a load, add, update or delete.
 */
public class BeneficiariesResponse {

    @SerializedName("details")
    private ArrayList<BeneficiaryDetail> mDetails;

    public ArrayList<BeneficiaryDetail> getDetails() {
        return mDetails;
    }
}
