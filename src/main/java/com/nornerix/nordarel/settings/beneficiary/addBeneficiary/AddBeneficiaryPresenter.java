/*
 * Connects the form view to the model: it shows a progress dialog and starts the add or update
 * request. On every outcome it hides the progress, then clears the form and shows the result or an
 * error. Token expiry is passed to the view without clearing the fields.
 */
package com.nornerix.nordarel.settings.beneficiary.addBeneficiary;

import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.DaoSession;

import java.util.ArrayList;

public class AddBeneficiaryPresenter implements AddBeneficiaryContract.Presenter, AddBeneficiaryModel.AddBeneficiaryCallback {
    private AddBeneficiaryContract.View view;
    private AddBeneficiaryModel model;

    /**
     * Because the constructor registers this object with the view, creating it is enough to wire
     * it up.
     */
    public AddBeneficiaryPresenter(AddBeneficiaryContract.View view, DaoSession daoSession) {
        this.view = view;
        this.view.setPresenter(this);
        model = new AddBeneficiaryModel(daoSession);
    }

    @Override
    public void onDestroy() {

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
    public void addBeneficiary(BeneficiaryDetail beneficiaryDetail) {
        view.showProgress("Please wait", "Loading...");
        model.addBeneficiary(beneficiaryDetail, this);

    }


    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void updateBeneficiary(BeneficiaryDetail beneficiaryDetail) {
        view.showProgress("Please wait", "Updating...");
        model.updateBeneficiary(beneficiaryDetail, this);
    }

    @Override
    public void addBeneficiarySuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        view.hideProgress();
        // Fields are cleared before the confirmation dialog appears, and both add and update
        // deliver the list the same way.
        view.clearFields();
        view.deliverResult(beneficiaryDetails);
    }

    /**
     * Failures also clear the form, so the user must re-enter the data after an error message.
     */
    @Override
    public void addBeneficiaryFailed(String msg) {
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Error", msg);
    }

    @Override
    public void updateBeneficiarySuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails) {
        view.hideProgress();
        view.clearFields();
        view.deliverResult(beneficiaryDetails);
    }

    @Override
    public void updateBeneficiaryFailed(String msg) {
        view.hideProgress();
        view.clearFields();
        view.showErrorMsg("Error", msg);
    }

    @Override
    public void onAccessTokenExpired(boolean isTokenExpired) {
        view.hideProgress();
        view.accessTokenFailed(isTokenExpired);
    }


}
