/*
 * Outer wrapper of the bill reply; the nested object under details is the one the bill screens
 * pass on.
 */
package com.nornerix.nordarel.model.hetaudaKhanepani;

import com.google.gson.annotations.SerializedName;

/**
 * The Hetauda Khanepani bill the server holds for a customer.
 */
public class HetaudaKhanepaniResponse {

    @SerializedName("details")
    private HetaudaKhanepaniDetails mDetails;

    public HetaudaKhanepaniDetails getDetails() {
        return mDetails;
    }
}
