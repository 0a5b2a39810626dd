/*
 * Connects an insurance and Tootle payment screen to two models. Most request methods follow one
 * pattern: show a progress dialog on the view, start one asynchronous model call with an anonymous
 * callback, and in each callback branch hide the progress and then pass the view either the
 * result, an error message, or the access-token-expiry flag. Policy lookups, bill payments, the
 * two-step Tootle flow (fetch details, then pay), receipt PDF fetching and favourite updates go
 * through InsurancePaymentModel. The account list comes from TopUpModel. The presenter keeps no
 * request state, so results reach the view in whatever order the model delivers them.
 */
package com.nornerix.nordarel.topup.insurancePay.paymentDetails.mvp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpModel;
import com.nornerix.nordarel.topup.insurancePay.InsurancePayResponse;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyDetails;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootleDetails;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootlePayment;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Each callback captures only the view field, so nothing ties a response to the request that
 * started it.
 */
public class InsurancePaymentPresenter implements InsurancePaymentContract.Presenter {

    /**
     * Assigned once in the constructor and read by every callback; it is not cleared anywhere
     * here, including onDestroy.
     */
    private InsurancePaymentContract.View view;
    /**
     * Serves policy, payment, Tootle, PDF and favourite requests.
     */
    private InsurancePaymentModel model;
    /**
     * Used only by getAccounts.
     */
    private TopUpModel topUpModel;

    public InsurancePaymentPresenter(InsurancePaymentContract.View view, DaoSession daoSession,
                                     TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.view = view;
        // Runs before either model is built, so a request issued from inside setPresenter would
        // reach a null model field.
        this.view.setPresenter(this);
        model = new InsurancePaymentModel(daoSession, tmkSharedPreferences, context);
        topUpModel = new TopUpModel(daoSession, tmkSharedPreferences, context);
    }

    @Override
    public void getInsurancePolicy(String companyId, String productId,String name) {
        view.showProgress("Please wait", "Fetching packages...");
        model.getInsurancePolicy(companyId, productId,name, new InsurancePaymentModel.InsurancePolicyCallback() {
            @Override
            public void onPackagesReceived(InsurancePolicyDetails details) {
                view.hideProgress();

                view.setUpInsurancuPolicy(details);
            }

            @Override
            public void onPackagesFailed(String errorMsg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", errorMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    @Override
    public void getInsurancePolicy1(String companyId, String productId) {
        view.showProgress("Please wait", "Fetching packages...");
        model.getInsurancePolicy1(companyId, productId, new InsurancePaymentModel.InsurancePolicyCallback1() {
            @Override
            public void onPackagesReceived(InsurancePolicyDetails details) {
                view.hideProgress();

                view.setUpInsurancuPolicy(details);
            }

            @Override
            public void onPackagesFailed(String errorMsg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", errorMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    @Override
    public void getInsurancePolicy2(String companyId, String productId,String name) {
        view.showProgress("Please wait", "Fetching packages...");
        model.getInsurancePolicy2(companyId, productId,name, new InsurancePaymentModel.InsurancePolicyCallback2() {
            @Override
            public void onPackagesReceived(InsurancePolicyDetails details) {
                view.hideProgress();

                view.setUpInsurancuPolicy(details);
            }

            @Override
            public void onPackagesFailed(String errorMsg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", errorMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }





    /**
     * Submits a bill payment, passing every argument, including the customerInfo map, straight to
     * payInsuranceBill. On success the InsurancePayResponse is handed to showSuccess; failures use
     * the "sorry!" title.
     */
    @Override
    public void insurancePay(String customerId, String groupId,
                             ServiceDetail serviceDetail, AccountDetail accountDetail,
                             String amount, String remarks, HashMap<String, String> customerInfo) {
        view.showProgress("Please wait", "Performing request...");
        model.payInsuranceBill(customerId, groupId, serviceDetail, accountDetail, amount, remarks, customerInfo, new InsurancePaymentModel.InsurancePayCallback() {
            @Override
            public void onInsurancePaySuccess(InsurancePayResponse response) {
                view.hideProgress();
                view.showSuccess(response);
            }

            @Override
            public void onInsurancePayFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    /**
     * Variant without groupId, routed to payInsuranceBill1; its callbacks act exactly as in
     * insurancePay.
     */
    @Override
    public void insurancePay1(String customerId,
                             ServiceDetail serviceDetail, AccountDetail accountDetail,
                             String amount, String remarks, HashMap<String, String> customerInfo) {
        view.showProgress("Please wait", "Performing request...");
        model.payInsuranceBill1(customerId, serviceDetail, accountDetail, amount, remarks, customerInfo, new InsurancePaymentModel.InsurancePayCallback1() {
            @Override
            public void onInsurancePaySuccess(InsurancePayResponse response) {
                view.hideProgress();
                view.showSuccess(response);
            }

            @Override
            public void onInsurancePayFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    /**
     * Same signature as insurancePay but routed to payInsuranceBill2, with identical view
     * handling.
     */
    @Override
    public void insurancePay2(String customerId, String groupId,
                             ServiceDetail serviceDetail, AccountDetail accountDetail,
                             String amount, String remarks, HashMap<String, String> customerInfo) {
        view.showProgress("Please wait", "Performing request...");
        model.payInsuranceBill2(customerId, groupId, serviceDetail, accountDetail, amount, remarks, customerInfo, new InsurancePaymentModel.InsurancePayCallback2() {
            @Override
            public void onInsurancePaySuccess(InsurancePayResponse response) {
                view.hideProgress();
                view.showSuccess(response);
            }

            @Override
            public void onInsurancePayFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }


    /**
     * First Tootle step: fetches details for the agency, token and bookingDetail and hands them to
     * setUpTootleDetail. No payment is made here.
     */
    @Override
    public void tootlePay(String agency, String agencyToken, String bookingDetail) {
        view.showProgress("Please wait", "Performing request...");
        model.getTootleDetails(agency, agencyToken, bookingDetail, new InsurancePaymentModel.onTootleDetailsFetched() {
            @Override
            public void onTootleDetailsFetched(TootleDetails tootlePayment) {
                view.hideProgress();
                view.setUpTootleDetail(tootlePayment);
            }

            @Override
            public void onTootleDetailsFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    /**
     * Second Tootle step: sends the same agency, token and bookingDetail plus the JSON body
     * bookingId1. On success the TootlePayment goes to showTootleSuccess.
     */
    @Override
    public void TootlePayFinal(String agency, String agencyToken, String bookingDetail, JsonObject bookingId1) {
        view.showProgress("Please wait", "Performing request...");
        model.tootlepay(agency, agencyToken, bookingDetail, bookingId1, new InsurancePaymentModel.OnTootlePayCallBack() {
            @Override
            public void onTootlePaySuccess(TootlePayment payment) {
                view.hideProgress();
                view.showTootleSuccess(payment);
            }

            @Override
            public void onTootlePayFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("sorry!", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    /**
     * Loads the account list without showing progress, yet the token-expiry branch still calls
     * hideProgress. The failure branch has an empty body, so a failed load leaves the view
     * unchanged.
     */
    @Override
    public void getAccounts() {
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void accountsFailed(String errorMsg) {

            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    /**
     * Requests the receipt for transaction tnxId. Unlike the other failure branches, this one
     * shows a title supplied by the model instead of a fixed one.
     */
    @Override
    public void getPdf(String tnxId) {
        view.showProgress("Processing", "Please wait ..");
        model.getPdf(tnxId, new InsurancePaymentModel.InsurancePdfCallback() {
            @Override
            public void onFetchPdfSuccess(DownloadPdfResponseModel downloadPdfResponseModel) {
                view.hideProgress();
                view.onShowSucessPdf(downloadPdfResponseModel);

            }

            @Override
            public void onFailFetchedPdf(String title, String message) {
                view.hideProgress();
                view.showErrorMsg(title, message);
            }

            // Token expiry hides the "Processing" dialog and reports to the view.
            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    /**
     * Sets or clears the favourite state of serviceDetail according to binary. On success the
     * model's message is not passed to the view; only the progress is hidden. Failures use the
     * title "Error".
     */
    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean binary) {
        view.showProgress("Please wait", "Updating favourites...");
        model.setFavourite(serviceDetail, binary, new InsurancePaymentModel.FavouriteCallback() {
            @Override
            public void onFavourite(String msg) {
                view.hideProgress();
            }

            @Override
            public void onFavouriteFailed(String errorMsg) {
                view.hideProgress();
                view.showErrorMsg("Error", errorMsg);
            }

            @Override
            public void onAccessTokenExpired(boolean isAccessTokenExpired) {
                view.hideProgress();
                view.accessTokenFailed(isAccessTokenExpired);
            }
        });
    }

    @Override
    public boolean isValid() {
        // Validation is decided entirely by the view.
        return view.isValid();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {
        // Hands view setup back to the view.
        view.initViews();
    }

    /**
     * Does nothing: no request is cancelled and the view reference is kept.
     */
    @Override
    public void onDestroy() {

    }


}
