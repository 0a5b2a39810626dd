/*
 * Gives TitledActivity the OTP request string as the screen's default title; all other behaviour
 * is inherited.
 */
package com.nornerix.nordarel.bankingTab.otp;

import com.nornerix.nordarel.R;
import com.nornerix.nordarel.main.TitledActivity;

/**
 * Cardless withdrawal; opened from the home screen.
 */
public class OTPRequestActivity extends TitledActivity {

    @Override
    protected int defaultTitle() {
        return R.string.home_otp_request;
    }
}
