/*
 * Gson fills the day and the balance from JSON keys; both are boxed, so either one is null when
 * its key is absent.
 */
package com.nornerix.nordarel.home.graph.model;

import com.google.gson.annotations.SerializedName;

/**
 * The account's balance at the end of one day of the statement period; day 1 is its first day.
 */
public class BalanceList {

    @SerializedName("day")
    private Integer mDay;
    @SerializedName("balance")
    private Double mBalance;

    public Integer getDay() {
        return mDay;
    }

    public Double getBalance() {
        return mBalance;
    }
}
