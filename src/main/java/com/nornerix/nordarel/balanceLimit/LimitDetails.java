/*
 * Gson model of one account's balance and limits. Gson fills the fields by their SerializedName
 * keys, and only getters exist, so an instance is read-only after parsing.
 */
package com.nornerix.nordarel.balanceLimit;

import com.google.gson.annotations.SerializedName;

/**
 * An account's balance and the payment limits of a transaction profile, with what is left today.
 */
public class LimitDetails {

    @SerializedName("accountNumber")
    private String mAccountNumber;
    /**
     * All amounts arrive and stay as text. Nothing here parses or formats them, so they show
     * exactly as the server sent them.
     */
    @SerializedName("availableBalance")
    private String mAvailableBalance;
    @SerializedName("perTransactionLimit")
    private String mPerTransactionLimit;
    @SerializedName("dailyLimit")
    private String mDailyLimit;
    @SerializedName("remainingDailyLimit")
    private String mRemainingDailyLimit;

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public String getAvailableBalance() {
        return mAvailableBalance;
    }

    public String getPerTransactionLimit() {
        return mPerTransactionLimit;
    }

    public String getDailyLimit() {
        return mDailyLimit;
    }

    public String getRemainingDailyLimit() {
        return mRemainingDailyLimit;
    }
}
