/*
 * One hotel's record, which Gson fills from one element of the "hotels" array in HotelListDetails.
 * Because the class carries @Parcel, Parcels.wrap can turn it into a Parcelable and put it in a
 * Bundle. The fields are package-private rather than private so that Parceler's generated code can
 * set them directly. Any key missing from the JSON leaves its field null, and that includes the
 * three lists.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * One hotel of a search: where it is, its pictures, rooms, restrictions and meal plan.
 */
@Parcel
public class HotelList {

    @SerializedName("id")
    String mId;
    @SerializedName("name")
    String mName;
    @SerializedName("address")
    String mAddress;
    @SerializedName("images")
    List<String> mImages;
    @SerializedName("rooms")
    List<HotelRoom> mRooms;
    @SerializedName("restrictions")
    List<String> mRestrictions;
    @SerializedName("mealPlan")
    String mMealPlan;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getAddress() {
        return mAddress;
    }

    public List<String> getImages() {
        return mImages;
    }

    public List<HotelRoom> getRooms() {
        return mRooms;
    }

    public List<String> getRestrictions() {
        return mRestrictions;
    }

    public String getMealPlan() {
        return mMealPlan;
    }
}
