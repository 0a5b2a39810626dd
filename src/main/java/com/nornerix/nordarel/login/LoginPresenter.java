/*
 * Validates the two sign-in fields, runs LoginModel.login and turns its callback into view calls.
 * The constructor registers itself on the view. onDestroy drops the view, so model callbacks that
 * arrive afterwards are ignored.
 */
package com.nornerix.nordarel.login;

import android.text.TextUtils;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

/**
 * Checks the sign-in form and signs the customer in.
 */
public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;
    private final LoginModel model;

    public LoginPresenter(LoginContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        model = new LoginModel(daoSession, preferences);
        view.setPresenter(this);
    }

    @Override
    public void login() {
        String mobileNumber = view.getMobileNumber();
        String mPin = view.getMpin();
        // The number is checked first; when both fields are empty, only the number error shows.
        if (TextUtils.isEmpty(mobileNumber)) {
            view.showMobileNumberError("Please enter your mobile number");
            return;
        }
        if (TextUtils.isEmpty(mPin)) {
            view.showMpinError("Please enter your mPIN");
            return;
        }
        // Each callback path below hides this progress again, unless the view has been destroyed
        // meanwhile.
        view.showProgress("Signing in", "Please wait...");
        model.login(mobileNumber, mPin, new LoginModel.LoginCallback() {
            @Override
            public void onLoginSuccess() {
                // view is null if the activity was destroyed while the request was in flight.
                if (view != null) {
                    view.hideProgress();
                    view.openHome();
                }
            }

            @Override
            public void onLoginFailed(String message) {
                if (view != null) {
                    view.hideProgress();
                    view.showErrorMsg("Sign in failed", message);
                }
            }
        });
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
