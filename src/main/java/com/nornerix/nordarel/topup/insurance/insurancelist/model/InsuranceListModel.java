/*
 * Gson can map it through the SerializedName keys, and it can also be built directly. The shorter
 * constructors delegate to the five-argument one and pass null for the titles they lack, so
 * getFieldTitle1 or getFieldTitle2 can return null.
 */
package com.nornerix.nordarel.topup.insurance.insurancelist.model;

import com.google.gson.annotations.SerializedName;

/**
 * An insurer of the insurance list: logo, name, the kind of payment form it uses ("type0",
 * "type1", "type2") and the titles of that form's fields.
 */
public class InsuranceListModel {

    @SerializedName("image")
    private String mImage;
    @SerializedName("name")
    private String mName;
    @SerializedName("type")
    private String mType;
    @SerializedName("fieldTitle1")
    private String mFieldTitle1;
    @SerializedName("fieldTitle2")
    private String mFieldTitle2;

    /**
     * Three-argument form: both field titles are null.
     */
    public InsuranceListModel(String image, String name, String type) {
        this(image, name, type, null, null);
    }

    /**
     * Four-argument form: only the second field title is null.
     */
    public InsuranceListModel(String image, String name, String type, String fieldTitle1) {
        this(image, name, type, fieldTitle1, null);
    }

    public InsuranceListModel(String image, String name, String type, String fieldTitle1, String fieldTitle2) {
        mImage = image;
        mName = name;
        mType = type;
        mFieldTitle1 = fieldTitle1;
        mFieldTitle2 = fieldTitle2;
    }

    public String getImage() {
        return mImage;
    }

    public String getName() {
        return mName;
    }

    public String getType() {
        return mType;
    }

    public String getFieldTitle1() {
        return mFieldTitle1;
    }

    public String getFieldTitle2() {
        return mFieldTitle2;
    }
}
