/*
 * Drives the passenger detail screen's loading of the signed-in user's details: it builds a
 * HomeModel from the shared DAO session and preferences, asks it for the details, and turns each
 * callback into view calls. Progress is shown before the request and hidden in every callback, and
 * the result, an error message or a token-expiry notice is passed to the view.
 */
package com.nornerix.nordarel.airlines.passengerDetail;

import com.nornerix.nordarel.home.HomeModel;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.profile.model.Details;

public class PassrngerDetailPresenter   implements PassengerDetailContract.Presenter {
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    PassengerDetailContract.View view;
    HomeModel model;

    /**
     * The presenter registers itself with the view at the end, so the view must be able to accept
     * setPresenter while it is being constructed.
     */
    public PassrngerDetailPresenter(PassengerDetailContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        model = new HomeModel(daoSession, tmkSharedPreferences);
        this.view = view;

        view.setPresenter(this);
    }

    @Override
    public void getUsetDetails() {

        // Every callback below hides this progress indicator before reporting its result.
        view.showProgress("Processing", "");
        model.getUserDetails(new HomeModel.CustomerDetailsCallBack() {

            @Override
            public void accountsFetched(Details details) {
                // The hide is guarded so that an exception while hiding it still lets the fetched
                // details reach the view.
                try {
                    view.hideProgress();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                view.setUpUserDetails(details);


            }

            @Override
            public void accountsFailed(String error) {
                view.hideProgress();
                view.showErrorMsg("Error", error);

            }

            @Override
            public void onAccessTokenExpired(boolean isTokenExpired) {
                view.hideProgress();
                // The view is always told the token failed with true, whatever flag the model
                // passes in.
                view.accessTokenFailed(true);

            }


        });

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }
}
