/*
 * Says which saved payments SavePaymentFragment asks for, and travels as JSON in its arguments.
 * The ids are boxed Longs, so values absent from the JSON stay null. The fragment checks the
 * service id for null before looking up the service.
 */
package com.nornerix.nordarel.savepayments.model;

import com.google.gson.annotations.SerializedName;

/**
 * Which saved payments SavePaymentFragment lists: those of one service (or category).
 */
public class SavePaymentDetails {

    /**
     * When null, the fragment skips the service lookup and sends a null unique identifier.
     */
    @SerializedName("serviceId")
    private Long mSeriveId;
    @SerializedName("serviceInfoType")
    private String mServiceInfoType;
    /**
     * Passed through to the query unchanged, even when it is null.
     */
    @SerializedName("categoryId")
    private Long mCategoryId;

    public Long getSeriveId() {
        return mSeriveId;
    }

    public void setSeriveId(Long seriveId) {
        mSeriveId = seriveId;
    }

    public String getServiceInfoType() {
        return mServiceInfoType;
    }

    public void setServiceInfoType(String serviceInfoType) {
        mServiceInfoType = serviceInfoType;
    }

    public Long getCategoryId() {
        return mCategoryId;
    }

    public void setCategoryId(Long categoryId) {
        mCategoryId = categoryId;
    }
}
