/*
 * Gson fills this from the detail object of a statement response. It holds the highest balance and
 * the balance for each day for the graph, the opening and closing balances as text, and the
 * entries. Every field stays null when its key is missing, so lists must be checked before use.
 */
package com.nornerix.nordarel.home.graph.model;

import com.google.gson.annotations.SerializedName;
import com.nornerix.nordarel.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;

import java.util.List;

/**
 * An account's recent statement: the day-by-day balances for the graph and the entries for the list.
 */
public class GraphResponseDetail {

    /**
     * A number, unlike the opening and closing balances, which arrive as strings.
     */
    @SerializedName("maximumBalance")
    private Double mMaximumBalance;
    @SerializedName("openingBalance")
    private String mOpeningBalance;
    @SerializedName("closingBalance")
    private String mClosingBalance;
    @SerializedName("accountStatementList")
    private List<AccountStatementDtos> mAccountStatementList;
    @SerializedName("balanceList")
    private List<BalanceList> mBalanceList;

    public Double getMaximumBalance() {
        return mMaximumBalance;
    }

    public String getOpeningBalance() {
        return mOpeningBalance;
    }

    public String getClosingBalance() {
        return mClosingBalance;
    }

    public List<AccountStatementDtos> getAccountStatementList() {
        return mAccountStatementList;
    }

    public List<BalanceList> getBalanceList() {
        return mBalanceList;
    }
}
