/*
 * Connects the change-PIN view to ChangePinModel. The constructor registers itself with the view
 * and creates the model. changePin shows progress and then delegates, and each model callback
 * hides progress before updating the view. Success and failure clear the input fields, but session
 * expiry leaves them untouched.
 */
package com.nornerix.nordarel.settings.changePin;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

public class ChangePinPresenter implements ChangePinContract.Presenter, ChangePinModel.ChangePinCallback {
    private ChangePinContract.View view;
    private ChangePinModel model;
    private TmkSharedPreferences preferences;

    public ChangePinPresenter(ChangePinContract.View view, DaoSession daoSession,TmkSharedPreferences preferences) {
        this.view = view;
        this.preferences=preferences;
        // The view receives this presenter while it is still being constructed, before the model
        // exists.
        this.view.setPresenter(this);
        model = new ChangePinModel(daoSession,preferences);
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void changePin(String oldPin, String newPin, String confirmPin) {
        view.showProgress("Please wait", "Updating pin...");
        model.changePin(oldPin, newPin, confirmPin, this);
    }

    @Override
    public boolean isValid() {
        // Validation lives entirely in the view.
        return view.isValid();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPinChange(String message) {
        view.hideProgress();
        // Fields are cleared before showSuccessMsg, so the view cannot read the inputs inside it.
        view.clearFields();
        view.showSuccessMsg(message);
    }

    @Override
    public void onPinFailed(String errorMsg) {
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Error", errorMsg);
    }

    @Override
    public void onAccessTokenExpired(boolean isTokenExpired) {
        // Unlike the other outcomes, the fields are not cleared here.
        view.hideProgress();
        view.accessTokenFailed(isTokenExpired);
    }
}
