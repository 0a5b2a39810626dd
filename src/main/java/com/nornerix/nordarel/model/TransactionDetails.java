/*
 * The paging numbers tell a caller whether more pages remain: currentPage 3 with lastPage 3 is the
 * end.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of transactions with its number and the number of the last page.
 */
public class TransactionDetails {

    @SerializedName("currentPage")
    private Integer mCurrentPage;
    @SerializedName("lastPage")
    private Integer mLastPage;
    /**
     * This initializer runs in the implicit no-arg constructor that Gson uses, so an absent data
     * key yields an empty list rather than null.
     */
    @SerializedName("data")
    private ArrayList<TransactionDetail> mData = new ArrayList<>();

    public Integer getCurrentPage() {
        return mCurrentPage;
    }

    public Integer getLastPage() {
        return mLastPage;
    }

    public ArrayList<TransactionDetail> getData() {
        return mData;
    }
}
