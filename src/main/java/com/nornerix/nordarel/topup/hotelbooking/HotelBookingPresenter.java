/*
 * Mediates between the hotel booking view and HotelBookingModel. The constructor registers itself
 * with the view through setPresenter and creates its own model. getHotelList shows a progress
 * dialog and forwards the search to the model. For each of the model's three outcomes it hides the
 * progress, then hands back the details, the error message or the token-expiry flag. isValid,
 * initViews and initToolbar delegate straight to the view.
 */
package com.nornerix.nordarel.topup.hotelbooking;

import android.content.Context;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.oyo.HotelListDetails;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

public class HotelBookingPresenter implements HotelBookingContract.Presenter {

    private HotelBookingContract.View view;
    private HotelBookingModel model;

    public HotelBookingPresenter(HotelBookingContract.View view, DaoSession daoSession, TmkSharedPreferences preferences, Context context) {
        this.view = view;
        // This must happen before the view calls anything on its presenter; the fragment relies on
        // it to have a presenter right after construction.
        this.view.setPresenter(this);
        model = new HotelBookingModel(daoSession, preferences, context);
    }

    @Override
    public void getHotelList(final String numOfRoom, final String checkIn, final String checkOut, final String numOfAdult, final String numOfChild, final String selectedCity) {


        // Every callback path below calls hideProgress first, so the dialog is dismissed whatever
        // the outcome.
        view.showProgress("Please wait", "Loading");
        model.getHotellist(numOfRoom, checkIn, checkOut, numOfAdult, numOfChild, selectedCity, new HotelBookingModel.HotellistCallback() {
                    @Override
                    public void onHotelListFetched(HotelListDetails response) {
                        view.hideProgress();
                        view.setUpHotelList(response);
                    }

                    @Override
                    public void onHotelListFetchedFailed(String toString) {
                        view.hideProgress();
                        view.showErrorMsg("Alert",toString);
                    }

                    @Override
                    public void onAccessTokenExpired(boolean tokenExpired) {
                        view.hideProgress();
                        view.accessTokenFailed(tokenExpired);
                    }
                }

        );

    }

    @Override
    public boolean isValid() {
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

    @Override
    public void onDestroy() {

    }
}
