/*
 * The values are set once in the constructor and read through getters. RecentTransactionFragment
 * converts the object to JSON for its arguments and back again, so these serialized names are what
 * survive fragment recreation.
 */
package com.nornerix.nordarel.recentTransaction.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * Which recent transactions RecentTransactionFragment lists: those of one service, one row per
 * destination when unique, of every service when allServices, one page at a time.
 */
public class RecentTransactionDatas {

    @SerializedName("associatedId")
    private long mAssociatedId;
    @SerializedName("serviceInfoType")
    private String mServiceInfoType;
    @SerializedName("unique")
    private boolean mUnique;
    @SerializedName("allServices")
    private boolean mAllServices;
    /**
     * The page is passed to the server unchanged, and nothing here checks its range.
     */
    @SerializedName("page")
    private long mPage;

    public RecentTransactionDatas(long associatedId, String serviceInfoType, boolean unique,
                                  boolean allServices, long page) {
        mAssociatedId = associatedId;
        mServiceInfoType = serviceInfoType;
        mUnique = unique;
        mAllServices = allServices;
        mPage = page;
    }

    public long getAssociatedId() {
        return mAssociatedId;
    }

    public String getServiceInfoType() {
        return mServiceInfoType;
    }

    public boolean isUnique() {
        return mUnique;
    }

    public boolean isAllServices() {
        return mAllServices;
    }

    public long getPage() {
        return mPage;
    }
}
