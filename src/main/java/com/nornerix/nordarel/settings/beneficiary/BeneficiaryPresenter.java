/*
 * Connects the beneficiary view to BeneficiaryModel: the presenter passes itself to the model as
 * the callback and turns each model result into view calls. The constructor registers with the
 * view before it builds the model, so the view holds its presenter as soon as construction
 * returns.
 */
package com.nornerix.nordarel.settings.beneficiary;

import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.DaoSession;

import java.util.ArrayList;

public class BeneficiaryPresenter implements BeneficiaryContract.Presenter, BeneficiaryModel.BeneficiaryCallback {

    private BeneficiaryContract.View view;
    private BeneficiaryModel model;

    public BeneficiaryPresenter(BeneficiaryContract.View view, DaoSession daoSession) {
        this.view = view;
        this.view.setPresenter(this);
        this.model = new BeneficiaryModel(daoSession);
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
    public void getBeneficiaries() {
        model.getBeneficiaries(true, this);
    }

    @Override
    public void deleteBeneficiary(long id) {
        // Progress is shown before the request, and every delete outcome, as well as a token
        // expiry, hides it again.
        view.showProgress("Please wait", "Deleting beneficiary...");
        model.deleteBeneficiary(id, this);
    }

    @Override
    public void beneficiariesSuccess(ArrayList<BeneficiaryDetail> details) {
        // The list may be null; the view's setUpBeneficiariesList treats that like an empty list.
        view.setUpBeneficiariesList(details);
    }

    @Override
    public void beneficiariesFailed(String message) {

    }

    @Override
    public void onAccessTokenExpired(boolean isTokenExpired) {
        view.hideProgress();
        view.accessTokenFailed(isTokenExpired);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void beneficiaryDeleted(ArrayList<BeneficiaryDetail> detailList) {
        view.hideProgress();
        view.onBenificieriesDeleted(detailList);
    }

    @Override
    public void beneficiaryDeleteFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Error deleting beneficiary", message);
    }

}
