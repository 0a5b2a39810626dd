/*
 * Gson fills this model by reflection from the keys named in each @SerializedName. With no setters
 * or constructors, instances are read-only after parsing, and a key missing from the JSON leaves
 * its getter returning null.
 */
package com.nornerix.nordarel.profile.model;

import com.google.gson.annotations.SerializedName;

/**
 * One of the customer's accounts as the profile lists it; amounts are text as the bank formats them.
 */
public class AccountDetail {

    /**
     * The primary flag arrives as text, not a boolean, so callers must compare the string rather
     * than test it as true or false.
     */
    @SerializedName("primary")
    private String mPrimary;
    @SerializedName("accountNumber")
    private String mAccountNumber;
    @SerializedName("accountHolderName")
    private String mAccountHolderName;
    @SerializedName("availableBalance")
    private String mAvailableBalance;
    @SerializedName("actualBalance")
    private String mActualBalance;
    @SerializedName("accruedInterest")
    private String mAccruedInterest;
    @SerializedName("branchCode")
    private String mBranchCode;
    @SerializedName("accountType")
    private String mAccountType;
    @SerializedName("clientCode")
    private String mClientCode;
    /**
     * Like the amounts, the rate is text and must be parsed before any arithmetic.
     */
    @SerializedName("interestRate")
    private String mInterestRate;

    public String getPrimary() {
        return mPrimary;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public String getAccountHolderName() {
        return mAccountHolderName;
    }

    public String getAvailableBalance() {
        return mAvailableBalance;
    }

    public String getActualBalance() {
        return mActualBalance;
    }

    public String getAccruedInterest() {
        return mAccruedInterest;
    }

    public String getBranchCode() {
        return mBranchCode;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public String getClientCode() {
        return mClientCode;
    }

    public String getInterestRate() {
        return mInterestRate;
    }
}
