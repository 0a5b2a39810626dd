/*
 * A Gson envelope that exposes status and the account details; code and message are read but have
 * no getter.
 */
package com.nornerix.nordarel.topup.insurancePay.tootleClass;

import com.google.gson.annotations.SerializedName;

/**
 * The Tootle account found for a mobile number and account type.
 */
public class TootleDetails {

    @SerializedName("code")
    private String mCode;
    @SerializedName("details")
    private Details mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public Details getDetails() {
        return mDetails;
    }

    public String getStatus() {
        return mStatus;
    }

    /**
     * The account record itself: product identity, number, name and gender, all as text, each null
     * when its key is missing.
     */
    public static class Details {
        @SerializedName("product_identity")
        private String mProductIdentity;
        @SerializedName("number")
        private String mNumber;
        @SerializedName("name")
        private String mName;
        @SerializedName("gender")
        private String mGender;

        /**
         * Returns the same field as getProductIdentity, so either name gives the same value.
         */
        public String getProduct_identity() {
            return mProductIdentity;
        }

        public String getProductIdentity() {
            return mProductIdentity;
        }

        public String getNumber() {
            return mNumber;
        }

        public String getName() {
            return mName;
        }

        public String getGender() {
            return mGender;
        }
    }
}
