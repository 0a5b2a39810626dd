/*
 * Gson target for an OAuth error body, read from the snake_case keys error and error_description.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

/**
 * The OAuth server's error body, e.g. a refused sign-in or a token that is no longer valid.
 */
public class OauthError {

    @SerializedName("error")
    private String mError;
    /**
     * A free-text description that can be null when the server sends only the error key.
     */
    @SerializedName("error_description")
    private String mErrorDescription;

    public String getError() {
        return mError;
    }

    public String getErrorDescription() {
        return mErrorDescription;
    }
}
