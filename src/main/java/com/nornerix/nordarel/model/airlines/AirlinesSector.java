/*
 * A sector as Gson reads it, carried between screens by Parceler through its package-private
 * fields. It has no setters, so its code and name come only from the JSON or a parcel.
 */
package com.nornerix.nordarel.model.airlines;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * An airport that flights can be searched from and to.
 */
@Parcel
public class AirlinesSector {

    @SerializedName("sectorCode")
    String mSectorCode;
    @SerializedName("sectorName")
    String mSectorName;

    public String getSectorCode() {
        return mSectorCode;
    }

    public String getSectorName() {
        return mSectorName;
    }
}
