/*
 * Supplies only the default title resource; everything else on this screen is inherited from
 * TitledActivity.
 */
package com.nornerix.nordarel.creditcard;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * Credit card services; opened from the home screen.
 */
public class CreditCardActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_credit_card;
    }
}
