/*
 * Gson model of one statement line, filled by SerializedName keys and read only through getters.
 */
package com.nornerix.nordarel.bankingTab.statement.FullStatement.DAO;

import com.google.gson.annotations.SerializedName;

/**
 * One statement entry; the date is yyyy-MM-dd and the amounts are plain numbers as text.
 */
public class AccountStatementDtos {

    @SerializedName("transactionDate")
    private String mTransactionDate;
    @SerializedName("remarks")
    private String mRemarks;
    /**
     * Debit and credit are kept apart and unparsed as text, so any arithmetic or formatting
     * happens wherever they are read.
     */
    @SerializedName("debit")
    private String mDebit;
    @SerializedName("credit")
    private String mCredit;
    @SerializedName("balance")
    private String mBalance;

    public String getTransactionDate() {
        return mTransactionDate;
    }

    public String getRemarks() {
        return mRemarks;
    }

    public String getDebit() {
        return mDebit;
    }

    public String getCredit() {
        return mCredit;
    }

    public String getBalance() {
        return mBalance;
    }
}
