/*
 * Gson target that reads only the list of offices under details, each with a name and a code.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The NEA offices (counters) bills can be fetched from.
 */
public class NeaOfficeCodeResponse {

    @SerializedName("details")
    private ArrayList<NeaOffice> mDetails;

    public ArrayList<NeaOffice> getDetails() {
        return mDetails;
    }
}
