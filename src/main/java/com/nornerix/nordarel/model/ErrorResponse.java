/*
 * Gson target for an error body that carries a code, a message and a status but no details.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's error body: a code and a message that can be shown to the customer.
 */
public class ErrorResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Null when the body has no message key, so check it before showing it.
     */
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }
}
