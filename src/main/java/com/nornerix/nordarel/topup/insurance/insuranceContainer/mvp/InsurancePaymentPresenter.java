/*
 * Connects the insurance payment view to InsurancePaymentModel: each request method calls the
 * matching model method and turns its callback into view calls. Success passes data to the view's
 * setUp or topUpSuccess methods, failures show an alert with the message, and an expired token
 * hides any progress dialog and hands over to the view's accessTokenFailed. Only the top-up opens
 * a progress dialog of its own.
 */
package com.nornerix.nordarel.topup.insurance.insuranceContainer.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.insurance.InsuranceTopUpResponse;
import com.nornerix.nordarel.model.insurance.PolicyCategoriesResponse;
import com.nornerix.nordarel.model.insurance.SearchDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class InsurancePaymentPresenter implements InsurancePaymentContract.Presenter {
    private InsurancePaymentContract.View view;
    private InsurancePaymentModel model;

    /**
     * Registering with the view inside the constructor means the view has its presenter as soon as
     * this object exists; the model is built here too and is held only by this presenter.
     */
    public InsurancePaymentPresenter(InsurancePaymentContract.View view, DaoSession daoSession,
                                     TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view = view;
        this.view.setPresenter(this);
        model = new InsurancePaymentModel(daoSession, tmkSharedPreferences, context);
    }

    /**
     * initToolbar and initViews only hand control back to the view, which does the actual setup.
     */
    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();

    }

    @Override
    public void onDestroy() {


    }

    /**
     * No progress dialog is opened for this fetch, yet on token expiry hideProgress is still
     * called before accessTokenFailed, closing any dialog that is open at that moment.
     */
    @Override
    public void getAccounts() {
        model.getAccount(new InsurancePaymentModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void accountsFailed(String msg) {
                view.showErrorMsg("Alert", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isTokenExpired);

            }
        });
    }

    @Override
    public void getInsuranceName() {
        model.getInsuranceName(new InsurancePaymentModel.InsuranceNameCallback() {
            @Override
            public void oninsuranceNameRetrived(ArrayList<SearchDetail> insuranceDetails) {
                view.setUpInsuranceName(insuranceDetails);
            }

            @Override
            public void oninsuranceNameFailed(String msg) {
                view.showErrorMsg("alert", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isTokenExpired);
            }
        });
    }

    @Override
    public void getPolicyCategories(String companyCode) {
        // The company code goes to the model unchanged, and the view receives the whole
        // PolicyCategoriesResponse.
        model.getPolicyCategories(companyCode, new InsurancePaymentModel.PolicyCategoriesCallback() {
            @Override
            public void onPolicyCategoriesRetrived(PolicyCategoriesResponse policyCategoriesResponses) {
                view.setUpPolicyCategories(policyCategoriesResponses);
            }

            @Override
            public void onPolicyCaterogiesFailed(String msg) {
                view.showErrorMsg("Alert", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isTokenExpired);
            }
        });

    }

    /**
     * Validation is the view's job; the presenter returns the view's answer unchanged.
     */
    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void topUpInsurance(String statusCode,
                               String companyCode,
                               String insuranceCode,
                               String premiumAmount,
                               String serviceId,
                               String policyNumber,
                               String dob,
                               String clientReferenceId,
                               String paymentMode,
                               String fy) {
        // The dialog opens before the request, and each of the three outcomes below closes it.
        view.showProgress("Please wait", "Loading");
        model.topUpInsurance(statusCode, companyCode, insuranceCode, premiumAmount, serviceId,
                policyNumber, dob, clientReferenceId, paymentMode, fy, new InsurancePaymentModel.TopUpInsuranceCallback() {
                    @Override
                    public void onSuccess(InsuranceTopUpResponse insuranceTopUpResponse) {
                        view.hideProgress();
                        // The form is cleared on both success and failure, so a failed top-up has
                        // to be entered again; on token expiry the fields are kept.
                        view.clearFields();
                        view.topUpSuccess(insuranceTopUpResponse);
                    }

                    @Override
                    public void onFailure(String msg) {
                        view.hideProgress();
                        view.clearFields();
                        view.showErrorMsg("Alert", msg);
                    }

                    @Override
                    public void onAccessTokenExpired(boolean isTokenExpired) {
                        view.hideProgress();
                        view.accessTokenFailed(isTokenExpired);
                    }
                });
    }
}
