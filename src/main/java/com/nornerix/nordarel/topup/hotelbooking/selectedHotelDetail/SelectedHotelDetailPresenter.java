/*
 * Drives the selected-hotel detail screen by passing view requests to SelectedHotelDetailModel and
 * turning each model callback into a view update. On construction it registers itself with the
 * view and builds the model from the DaoSession, shared preferences and context. Price and booking
 * requests show a progress dialog that each of their outcomes hides; loading hotel details and
 * accounts shows none. Every failure message appears under the title "Alert", and a rejected token
 * goes to view.accessTokenFailed with the flag the model chose.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.oyo.SelectedHotelBookDetails;
import com.nornerix.nordarel.model.oyo.SelectedHotelDetail;
import com.nornerix.nordarel.model.oyo.SelectedHotelPriceDetails;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class SelectedHotelDetailPresenter implements SelectedHotelDetailContract.Presenter {
    private SelectedHotelDetailContract.View view;
    private SelectedHotelDetailModel model;

    public SelectedHotelDetailPresenter(SelectedHotelDetailContract.View view, DaoSession daoSession, TmkSharedPreferences prefs, Context context) {
        this.view = view;
        // setPresenter runs before the model is assigned, so a call back into the presenter from
        // inside setPresenter would reach a null model.
        view.setPresenter(this);
        model = new SelectedHotelDetailModel(daoSession, prefs, context);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getHotelDetail(String imgurl, String hotelId) {
        model.gethotelDetail(imgurl, hotelId, new SelectedHotelDetailModel.HotelDetailCallback() {
            @Override
            public void onHotalDetailFetched(SelectedHotelDetail hotelDetail) {
                // Only a successful reply reaches the view's detail setup; failures leave the
                // previously shown content as it was.
                view.setUpHotelDetail(hotelDetail);
            }

            @Override
            public void onHotelDetailFetchedFailde(String message) {
                view.showErrorMsg("Alert", message);
            }

            @Override
            public void onAccessTokenExpired(boolean fetchTokenFailed) {
                view.accessTokenFailed(fetchTokenFailed);

            }
        });
    }

    @Override
    public void getHotelPrice(String email, String username, String hotelId, String roomNos) {
        // Shown before the request; each of the three callbacks below hides it first, so the
        // dialog comes down on success, error and token expiry alike.
        view.showProgress("Please wait", "Getting price...");
        model.gethotelprice(email, username, hotelId, roomNos, new SelectedHotelDetailModel.HotelPriceCallback() {
            @Override
            public void onPriceFetched(SelectedHotelPriceDetails priceDetails) {
                view.hideProgress();
                view.setUpHotelBill(priceDetails);
            }

            @Override
            public void onPriceFectchedFail(String message) {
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

    @Override
    public void bookHotelRoom(String hotelId, String email, String username, String mobile, String totalprice, String content, String fromAccount, String fromName, String roomno, String mpin) {
        // Same pattern as pricing: the dialog is hidden first in every callback below, before the
        // result, error or token expiry is passed on.
        view.showProgress("Please wait", "processing");
        // Arguments are passed positionally into bookRoom, whose parameters are hotelid, email,
        // username, mobile, totalAmount, content, mpin, mobileno, roomno and fromaccount, so
        // mpin, mobile and fromAccount are placed in the matching slots.
        model.bookRoom(hotelId, email, username, mobile, totalprice, content, mpin, mobile, roomno, fromAccount, new SelectedHotelDetailModel.HotelRoomCallback() {
            @Override
            public void onHotelRommBooked(SelectedHotelBookDetails bookDetails) {
                view.hideProgress();
                view.bookedRoom(bookDetails);

            }

            @Override
            public void onHotelRoomBookFailed(String message) {
                view.hideProgress();
                view.showErrorMsg("Alert", message);
            }

            @Override
            public void onAccessTokenExpired(boolean fetchTokenFailed) {
                view.hideProgress();
                // The flag comes from the model, which passes true for a rejected token during
                // booking.
                view.accessTokenFailed(fetchTokenFailed);
            }
        });
    }

    /**
     * The answer comes entirely from the view; the presenter adds no checks of its own.
     */
    @Override
    public boolean isvalid() {
        return view.isvalid();
    }

    @Override
    public void getAccount() {
        // Accounts load with no progress dialog. When the model answers from its cache,
        // setUpAccounts runs before this method returns.
        model.getAccount(new SelectedHotelDetailModel.AccountCallback() {
            @Override
            public void onAccountFetched(ArrayList<AccountDetail> accounts) {
                view.setUpAccounts(accounts);
            }

            @Override
            public void onAccountFailed(String errorMessage) {
                view.showErrorMsg("Alert", errorMessage);
            }

            @Override
            public void onAccessTokenExpired(boolean fetchTokenFailed) {
                view.accessTokenFailed(fetchTokenFailed);
            }
        });
    }

    /**
     * A separate check from isvalid, also answered entirely by the view.
     */
    @Override
    public boolean isvalidforbooking() {
        return view.isvalidforbooking();
    }

    /**
     * Delegates directly to the view.
     */
    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    /**
     * Delegates directly to the view.
     */
    @Override
    public void initViews() {
        view.initViews();

    }
}
