/*
 * Orders account statement entries by their transaction date strings, compared as text rather than
 * as parsed dates; passing desc = true sets mod to -1, which reverses the order.
 */
package com.nornerix.nordarel.home.graph;

import com.nornerix.nordarel.bankingTab.statement.FullStatement.DAO.AccountStatementDtos;

import java.util.Comparator;

class CompDate implements Comparator<AccountStatementDtos> {
    private int mod = 1;

    public CompDate(boolean desc) {
        if (desc) {
            mod = -1;
        }
    }

    @Override
    public int compare(AccountStatementDtos arg0, AccountStatementDtos arg1) {
        String compDate1 = arg0.getTransactionDate();
        String compDate2 = arg1.getTransactionDate();
        // For example, a compareTo result of 3 becomes -3 when sorting descending.
        return mod * compDate1.compareTo(compDate2);
    }
}
