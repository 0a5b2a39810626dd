/*
 * Pairs the change-mPIN form with its presenter. The presenter takes the old, new and confirmation
 * PINs, and both sides expose isValid for checking the form.
 */
package com.nornerix.nordarel.settings.changePin;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;

/**
 * The change-mPIN form and its presenter.
 */
public interface ChangePinContract {
    interface View extends BaseView<Presenter> {
        void showSuccessMsg(String message);

        boolean isValid();
    }

    interface Presenter extends BasePresenter {
        void changePin(String oldPin, String newPin, String confirmPin);

        boolean isValid();
    }
}
