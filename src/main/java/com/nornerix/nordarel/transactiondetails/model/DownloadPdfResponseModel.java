package com.nornerix.nordarel.transactiondetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where the receipt PDF of a transaction can be downloaded: a path relative to the server's base
 * URL.
 */
public class DownloadPdfResponseModel {

    @SerializedName("code")
    private String mCode;
    @SerializedName("detail")
    private Detail mDetail;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public Detail getDetail() {
        return mDetail;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public static class Detail {
        @SerializedName("URL")
        private String mURL;

        public String getURL() {
            return mURL;
        }
    }
}
