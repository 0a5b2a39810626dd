/*
 * Middle layer of the bill reply: Gson reads the detail key into it, and getDetail returns null
 * when that key is missing.
 */
package com.nornerix.nordarel.model.hetaudaKhanepani;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * Wraps the customer's bill detail; carried between the bill screens with Parceler, which reads
 * the package-private fields directly.
 */
@Parcel
public class HetaudaKhanepaniDetails {

    @SerializedName("detail")
    HetaudaKhanepaniDetail mDetail;

    public HetaudaKhanepaniDetail getDetail() {
        return mDetail;
    }
}
