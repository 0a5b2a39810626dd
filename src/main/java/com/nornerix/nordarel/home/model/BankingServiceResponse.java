/*
 * Gson model of a banking services response. It holds a code, message and status, an untyped
 * detail value, and a list of BankingService entries under "details", each with a plain getter and
 * setter.
 */
package com.nornerix.nordarel.home.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class BankingServiceResponse {

    @SerializedName("code")
    private String mCode;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives (string, number, map
     * or list) rather than a fixed type.
     */
    @SerializedName("detail")
    private Object mDetail;
    @SerializedName("details")
    private List<BankingService> mDetails;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("status")
    private String mStatus;

    /**
     * Gson uses this no-argument constructor, so a response with no "details" key still gives an
     * empty list instead of null.
     */
    public BankingServiceResponse(){

        this.mDetails = new ArrayList<>();
    }

    public String getCode() {
        return mCode;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public Object getDetail() {
        return mDetail;
    }

    public void setDetail(Object detail) {
        mDetail = detail;
    }

    public List<BankingService> getDetails() {
        return mDetails;
    }

    public void setDetails(List<BankingService> details) {
        mDetails = details;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

}
