/*
 * Gson fills status, message and detail from the receipt reply and leaves absent keys null.
 * TransactionDetailsActivity reads getDetail().getURL() only after checking the body and detail.
 */
package com.nornerix.nordarel.transactiondetails.model;

import com.google.gson.annotations.SerializedName;

/**
 * Where the receipt (PDF) of a transaction can be downloaded: detail.URL, relative to the server.
 */
public class DownloadPdfResponseModel {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("detail")
    private Detail mDetail;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public Detail getDetail() {
        return mDetail;
    }

    public static class Detail {
        /**
         * The key is matched case-sensitively, so a reply that used "url" would leave this null.
         */
        @SerializedName("URL")
        private String mURL;

        public String getURL() {
            return mURL;
        }
    }
}
