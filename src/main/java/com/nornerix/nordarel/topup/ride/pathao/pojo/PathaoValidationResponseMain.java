/*
 * Gson maps the validation reply onto these fields by their @SerializedName keys. Any key the
 * server leaves out stays null, including the whole details object.
 */
package com.nornerix.nordarel.topup.ride.pathao.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Whether a Pathao rider id or mobile number belongs to an account, with the account holder.
 */
public class PathaoValidationResponseMain {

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

    public String getMessage() {
        return mMessage;
    }

    public static class Details {
        /**
         * Held as text: Gson's String adapter reads a JSON boolean true here as "true", so callers
         * compare strings.
         */
        @SerializedName("exists")
        private String mExists;
        @SerializedName("fullName")
        private String mFullName;
        @SerializedName("imageUrl")
        private String mImageUrl;

        public String getExists() {
            return mExists;
        }

        public String getFullName() {
            return mFullName;
        }

        public String getImageUrl() {
            return mImageUrl;
        }
    }
}
