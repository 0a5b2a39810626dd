/*
 * Payment reply read by Gson: the top-level message and status, plus a nested result text.
 */
package com.nornerix.nordarel.model.insurance;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to an insurance payment from the generic insurance form.
 */
public class InsuranceTopUpResponse {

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

    public String getStatus() {
        return mStatus;
    }

    /**
     * Static, so Gson can create it on its own. resultMessage is separate from the outer message,
     * and either can be null when its key is missing.
     */
    public static class Details {
        @SerializedName("resultMessage")
        private String mResultMessage;

        public String getResultMessage() {
            return mResultMessage;
        }
    }
}
