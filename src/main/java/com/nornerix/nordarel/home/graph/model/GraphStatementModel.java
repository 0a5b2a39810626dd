/*
 * Gson fills the code, status, message and detail from the response; detail holds the statement,
 * and any field left out of the JSON is null.
 */
package com.nornerix.nordarel.home.graph.model;

import com.google.gson.annotations.SerializedName;

/**
 * The answer to a graph statement request.
 */
public class GraphStatementModel {

    @SerializedName("code")
    private String mCode;
    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("detail")
    private GraphResponseDetail mDetail;

    public String getCode() {
        return mCode;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public GraphResponseDetail getDetail() {
        return mDetail;
    }
}
