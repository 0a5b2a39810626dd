/*
 * Sits between the customer detail view and two data sources: NeaCustomerInteractor for accounts
 * and bill payment, and LoadToEsewaModel for the service charge. The constructor passes this
 * presenter to the interactor as the account callback and registers itself with the view. Payment
 * calls pass this presenter again as the pay callback. Each view request either goes to one of
 * these sources or is answered here. Each asynchronous result is mapped onto view methods, with
 * progress hidden on every payment and service-charge outcome.
 */
package com.nornerix.nordarel.topup.nea.customerdetail.mvp;

import android.util.Log;

import com.nornerix.nordarel.loadWallets.loadtoesewa.LoadToEsewaModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.NeaPayment;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;

public class NeaCustomerDetailsPresenter implements CustomerDetailInterface.Presenter,CustomerDetailInterface.NeaCustomerDetailsCallback,
        CustomerDetailInterface.NeaPayCallBack {
    private final CustomerDetailInterface.View view;
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    NeaCustomerInteractor neaCustomerInteractor;
    private LoadToEsewaModel model;
    /**
     * The view, session and preferences must be non-null, because the interactor and model are
     * built from them right away and the view is called during construction.
     */
    public NeaCustomerDetailsPresenter(CustomerDetailInterface.View accountView, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences){
        this.view=accountView;
        this.daoSession=daoSession;
        this.tmkSharedPreferences=tmkSharedPreferences;
        // Passing this as the account callback means getAccounts results come back through
        // setUpAccounts, onAccountFetchedFailed, onSessionExpired and onAuthenticationFailded
        // below.
        neaCustomerInteractor=new NeaCustomerInteractor(daoSession,tmkSharedPreferences,this);
        view.setPresenter(this);
        model=new LoadToEsewaModel(daoSession,tmkSharedPreferences);
    }

    @Override
    public void getAccountsList() {
        neaCustomerInteractor.getAccounts();
    }

    @Override
    public void payNea(String scpc, String hashdata, String hashValue, String custmacode, String amount, HashMap<String, String> otherparams,String channel,String clientId) {
        // Progress is shown before the request. Each NeaPayCallBack method below hides it again,
        // including the token-expired path.
        view.showProgress("Processing","Please , wait ....");
        neaCustomerInteractor.payNeaBill(scpc,hashdata,hashValue,custmacode,amount,otherparams,channel,clientId,this);
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initToolbar() {

    }
    /**
     * Sums the payment amounts and hands the total to the view. An empty list gives 0.0; for
     * example, amounts 100 and 250.5 give 350.5.
     */
    @Override
    public void setCalculatedAmount(ArrayList<NeaPayment> neaPayments) {

        double currentTotalAmount = 0.0;
        Double amount;
        for (NeaPayment userPayment : neaPayments) {

            // Double.valueOf parses each amount, so a value that is not a number stops the loop
            // with an exception before the view is updated.
            amount = Double.valueOf(userPayment.getAmount());

            currentTotalAmount += amount;
            Log.d("neaamount", amount + "");
            Log.d("calAmnt", currentTotalAmount + "");
            Log.w("CALCULATED POSITION", "calculateTotalBillableAmount: " + currentTotalAmount);
        }

        view.setUpCalculatedAmount(currentTotalAmount );


    }
    @Override
    public void getServiceCharge(String hashKey,String hashValue,String clientID) {

        // Every branch of the anonymous callback calls hideProgress, so this blank progress
        // indicator is always dismissed.
        view.showProgress("","");
        // The arguments go to the model in the order clientID, hashKey, hashValue, which differs
        // from this method's parameter order.
        model.getServiceCharge(new LoadToEsewaModel.SchemeChargeCallback() {
            @Override
            public void onSchemeChargeFetched(double serviceCharge) {
                view.hideProgress();
                view.setServiceCharge(serviceCharge);
            }

            @Override
            public void onSchemeChargeFetchedFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Error !!!",message);
            }

            // On an expired token only the progress is hidden, and no message is shown.
            @Override
            public void onAccessTokenExpired(boolean message) {
                view.hideProgress();
            }
        },clientID,hashKey,hashValue);


    }
    @Override
    public void setUpAccounts(ArrayList<AccountDetail> acdetail) {
        view.setUpAccounts(acdetail);
    }

    @Override
    public void onAccountFetchedFailed(String title, String message) {
        view.onAccountFetchedFailed(title,message);
    }

    @Override
    public void onSessionExpired(String message) {
        view.sessionExpired(message);
    }

    @Override
    public void onAuthenticationFailded(String message) {
        view.onAuthenticationFailed(message);
    }
    /**
     * The fields are cleared before the success screen is shown, so the form is empty if the user
     * comes back to it.
     */
    @Override
    public void onNeaBillPayed(NeaPayResponse body) {
        view.hideProgress();
        view.clearFields();
        view.showPaymentSuccesful(body);
    }

    @Override
    public void onNeaPayFailed(String message) {
        view.hideProgress();
        view.showErrorMsg("Info !!!",message);
    }

    /**
     * Shared by the payment path, which reports expiry here with true. No message or navigation
     * follows.
     */
    @Override
    public void onAccessTokenExpired(boolean message) {
        view.hideProgress();
    }


    @Override
    public void onDestroy() {

    }
}
