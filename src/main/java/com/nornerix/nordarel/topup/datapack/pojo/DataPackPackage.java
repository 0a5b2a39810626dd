/*
 * Read-only once Gson has filled it. Parceler reaches the package-private fields directly, so the
 * pack moves between screens with every field intact.
 */
package com.nornerix.nordarel.topup.datapack.pojo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One data pack an operator sells. The code goes back to the server with the purchase; the
 * category names the tab it is listed under.
 */
@Parcel
public class DataPackPackage {

    @SerializedName("code")
    String mCode;
    @SerializedName("name")
    String mName;
    @SerializedName("description")
    String mDescription;
    /**
     * Amount and validity stay as the server's text. Nothing here parses them, so any arithmetic
     * must convert them first.
     */
    @SerializedName("amount")
    String mAmount;
    @SerializedName("validity")
    String mValidity;
    @SerializedName("category")
    String mCategory;

    public String getCode() {
        return mCode;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getValidity() {
        return mValidity;
    }

    public String getCategory() {
        return mCategory;
    }
}
