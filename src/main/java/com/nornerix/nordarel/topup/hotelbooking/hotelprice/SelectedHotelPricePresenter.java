/*
 * Connects the hotel price view to SelectedHotelPriceModel. It registers itself with the view on
 * construction, forwards account and payment requests to the model, and maps each model callback
 * onto a view call. A payment shows a progress dialog that each payment outcome hides before the
 * result or error is shown; loading accounts shows none. Validation, toolbar and view setup are
 * passed straight to the view.
 */
package com.nornerix.nordarel.topup.hotelbooking.hotelprice;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.oyo.SelectedHotelPaymentDetails;

import java.util.ArrayList;

public class SelectedHotelPricePresenter implements SelectedHotelPriceContract.Presenter {

    private SelectedHotelPriceContract.View view;
    private SelectedHotelPriceModel model;

    public SelectedHotelPricePresenter(SelectedHotelPriceContract.View view, DaoSession daoSession, Context context) {
        this.view = view;
        // The view receives this presenter before the model field is assigned, so a call back into
        // the presenter from inside setPresenter would reach a null model.
        view.setPresenter(this);
        model = new SelectedHotelPriceModel(daoSession, context);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getAccount() {
        model.getAccount(new SelectedHotelPriceModel.AccountsCallback() {
            @Override
            public void onAccountSuccess(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void onAccountFailed(String errorMessage) {
                // Every account failure is shown under the "Alert" title with the model's message
                // text.
                view.showErrorMsg("Alert", errorMessage);
            }

            @Override
            public void onAccessTokenExpired(boolean fetchTokenFailed) {
                view.accessTokenFailed(fetchTokenFailed);

            }
        });
    }

    @Override
    public void payHotelRoom(String content, String email, String amount, String username, String mobile) {
        // The dialog stays up until one of the three callbacks below hides it, on success, error
        // or token expiry alike.
        view.showProgress("PLease wait...", "Loading....");
        model.oyopayment(content, email, amount, username, mobile, new SelectedHotelPriceModel.OyoPaymentCallback() {
            @Override
            public void onSuccess(SelectedHotelPaymentDetails details) {
                view.hideProgress();
                view.setUpPaymemnt(details);
            }

            @Override
            public void onFailure(String message) {
                view.hideProgress();
                view.showErrorMsg("Alert", message);
            }

            @Override
            public void onAccessTokenExpired(boolean fetchTokenFailed) {
                view.hideProgress();
                view.accessTokenFailed(fetchTokenFailed);
            }
        });
    }

    /**
     * The presenter's isvalid delegates to the view's isValid, which is spelled differently; the
     * answer comes entirely from the view.
     */
    @Override
    public boolean isvalid() {
        return view.isValid();
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void initViews() {
        view.initViews();
    }
}
