/*
 * Gson fills mDetail from "detail" when it parses a server reply. The class has no setter, so the
 * Builder is the way to create an equal object in code.
 */
package com.nornerix.nordarel.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * The customer's profile picture: its path on the server. Kept as JSON in the preferences.
 */
public class ProfileImageUploadResponse {

    @SerializedName("detail")
    private String mDetail;

    public String getDetail() {
        return mDetail;
    }

    public static class Builder {
        private String detail;

        public Builder withDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public ProfileImageUploadResponse build() {
            ProfileImageUploadResponse response = new ProfileImageUploadResponse();
            // The nested Builder may write the private field directly. Each build call returns a
            // new object with the builder's current detail.
            response.mDetail = detail;
            return response;
        }
    }
}
