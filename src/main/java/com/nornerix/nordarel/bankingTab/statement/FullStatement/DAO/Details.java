/*
 * Gson model of a statement response's details. The entry list keeps the order of the JSON array
 * and is null when the key is missing.
 */
package com.nornerix.nordarel.bankingTab.statement.FullStatement.DAO;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An account statement: its entries.
 */
public class Details {

    @SerializedName("accountStatementDtos")
    private List<AccountStatementDtos> mAccountStatementDtos;

    public List<AccountStatementDtos> getAccountStatementDtos() {
        return mAccountStatementDtos;
    }
}
