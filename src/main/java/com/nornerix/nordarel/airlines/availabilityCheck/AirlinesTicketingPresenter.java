/*
 * Drives the flight search screen through AirlinesModel. It loads the form's sector list and then
 * its nationality list one after the other, runs an availability search, and updates the service's
 * favourite flag in the local database. Every model callback ends in one of three outcomes:
 * success, a failure message, or an expired access token. Each outcome first hides the progress
 * dialog that its call opened, so no path leaves the dialog showing.
 */
package com.nornerix.nordarel.airlines.availabilityCheck;

import android.content.Context;

import com.nornerix.nordarel.airlines.AirlinesModel;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.AirlinesNationality;
import com.nornerix.nordarel.model.airlines.AirlinesSector;
import com.nornerix.nordarel.model.airlines.FlightAvailability;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.utility.Utility;

import java.util.List;

/**
 * Loads the flight search form's sectors and nationalities, searches flights and keeps the
 * service's favourite mark.
 */
public class AirlinesTicketingPresenter implements AirlinesTicketingContract.Presenter {

    private final AirlinesTicketingContract.View view;
    /**
     * Used only for the favourite update; the model is built over the same session.
     */
    private final DaoSession daoSession;
    private final AirlinesModel model;

    public AirlinesTicketingPresenter(Context context, AirlinesTicketingContract.View view, DaoSession daoSession) {
        this.view = view;
        this.daoSession = daoSession;
        model = new AirlinesModel(daoSession);
        // The presenter registers itself here, so the view can call back into it as soon as the
        // constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void onListARSFormData() {
        view.showProgress("Please wait", "Loading...");
        // Nationalities are requested only after sectors arrive. One progress dialog therefore
        // covers both calls and stays up until the second call ends or the first one fails.
        model.getSectors(new AirlinesModel.AirlinesCallback<List<AirlinesSector>>() {
            @Override
            public void onSuccess(List<AirlinesSector> sectors) {
                // Sectors reach the view while the dialog is still showing, before nationalities
                // are requested.
                view.onARSSectorCodeListRetrieved(sectors);
                model.getNationalities(new AirlinesModel.AirlinesCallback<List<AirlinesNationality>>() {
                    @Override
                    public void onSuccess(List<AirlinesNationality> nationalities) {
                        view.hideProgress();
                        view.onARSNationalityListRetrieved(nationalities);
                    }

                    @Override
                    public void onFailure(String message) {
                        view.hideProgress();
                        view.showNationalityFailure("Alert", message);
                    }

                    @Override
                    public void onAccessTokenExpired() {
                        view.hideProgress();
                        view.accessTokenFailed(true);
                    }
                });
            }

            @Override
            public void onFailure(String message) {
                view.hideProgress();
                view.showNationalityFailure("Alert", message);
            }

            @Override
            public void onAccessTokenExpired() {
                view.hideProgress();
                view.accessTokenFailed(true);
            }
        });
    }

    @Override
    public void checkAvailableFlights(final FlightAvailabilityRequest searchData) {
        view.showProgress("Please wait", "Searching flights...");
        model.checkAvailability(searchData, new AirlinesModel.AirlinesCallback<FlightAvailability>() {
            @Override
            public void onSuccess(FlightAvailability availability) {
                view.hideProgress();
                // The view gets the request that produced these flights as well as the
                // availability result.
                view.onAvailableFlightsRetrieved(searchData, availability);
            }

            @Override
            public void onFailure(String message) {
                view.hideProgress();
                view.showErrorMsg("Alert", message);
            }

            @Override
            public void onAccessTokenExpired() {
                view.hideProgress();
                view.accessTokenFailed(true);
            }
        });
    }

    @Override
    public void setFavourite(ServiceDetail favourite, boolean isAddToFavourite) {
        // Utility.setFavouriteService reports success as a boolean. Only a false result reaches
        // the user; a success is silent.
        if (!Utility.setFavouriteService(favourite, isAddToFavourite, daoSession)) {
            view.showErrorMsg("Alert", "Unable to update favourite.");
        }
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    /**
     * Nothing is released here, and a request still in flight is not cancelled.
     */
    @Override
    public void onDestroy() {
    }
}
