/*
 * Gson model read only through getters; string fields stay null when their keys are missing from
 * the JSON.
 */
package com.nornerix.nordarel.profile.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The customer's profile: name, contact, photo, accounts and whether bank transfers ask for an OTP.
 */
public class Details {

    @SerializedName("fullName")
    private String mFullName;
    @SerializedName("mobileNumber")
    private String mMobileNumber;
    @SerializedName("email")
    private String mEmail;
    @SerializedName("imageUrl")
    private String mImageUrl;
    /**
     * This field is a primitive, so a missing bankTransferOtp key reads as false rather than null.
     */
    @SerializedName("bankTransferOtp")
    private boolean mBankTransferOtp;
    /**
     * This is null, not an empty list, when the JSON has no accountDetail array, so check it
     * before iterating.
     */
    @SerializedName("accountDetail")
    private ArrayList<AccountDetail> mAccountDetail;

    public String getFullName() {
        return mFullName;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }

    public String getEmail() {
        return mEmail;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public boolean getBankTransferOtp() {
        return mBankTransferOtp;
    }

    public ArrayList<AccountDetail> getAccountDetail() {
        return mAccountDetail;
    }
}
