/*
 * Holds one quick-pick amount as fixed text plus a checked flag that can change later, so a list
 * can move the selection without rebuilding its items.
 */
package com.nornerix.nordarel.loadFunda.accountselectiondialog;

/**
 * One quick-pick amount and whether it is the chosen one.
 */
public class AmountModel {

    private final String amount;
    private boolean checked;

    public AmountModel(String amount, boolean checked) {
        this.amount = amount;
        this.checked = checked;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
