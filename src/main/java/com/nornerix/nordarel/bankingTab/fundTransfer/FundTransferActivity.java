/*
 * Gives TitledActivity the fund transfer string as its default title; everything else comes from
 * the superclass.
 */
package com.nornerix.nordarel.bankingTab.fundTransfer;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * Fund transfer between accounts; opened from the home screen and by a scanned QR code.
 */
public class FundTransferActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_fund_transfer;
    }
}
