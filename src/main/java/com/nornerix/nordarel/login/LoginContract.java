/*
 * Pairs the sign-in screen with its presenter. The view exposes the entered values and hooks for
 * errors and navigation; the presenter offers a single login action.
 */
package com.nornerix.nordarel.login;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;

/**
 * Sign-in with the customer's mobile number and mPIN.
 */
public interface LoginContract {

    interface View extends BaseView<Presenter> {
        String getMobileNumber();

        String getMpin();

        void showMobileNumberError(String message);

        void showMpinError(String message);

        void openHome();
    }

    interface Presenter extends BasePresenter {
        void login();
    }
}
