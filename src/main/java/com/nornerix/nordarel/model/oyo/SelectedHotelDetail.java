/*
 * Gson builds this from the "details" of a hoteldetail response. mDescription is kept as the raw
 * HTML string, so parsing or rendering it is left to whoever reads it.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * A hotel's description (HTML) and its policies.
 */
@Parcel
public class SelectedHotelDetail {

    @SerializedName("description")
    String mDescription;
    @SerializedName("extraInfo")
    ExtraInfo mExtraInfo;

    public String getDescription() {
        return mDescription;
    }

    public ExtraInfo getExtraInfo() {
        return mExtraInfo;
    }

    @Parcel
    public static class ExtraInfo {

        @SerializedName("policies")
        List<String> mPolicies;

        public List<String> getPolicies() {
            return mPolicies;
        }
    }
}
