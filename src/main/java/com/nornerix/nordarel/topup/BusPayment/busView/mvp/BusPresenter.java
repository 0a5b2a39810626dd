/*
 * Connects the bus screen to two models. Each request method shows the view's progress indicator
 * and passes this presenter as the callback to BusViewModel or, for accounts, to
 * TrafficPaymentModel. Each callback then hides the progress and forwards the result or the error
 * to the view. The constructor registers the presenter on the view and builds both models before
 * any request can be made.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentRequest;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentResponse;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails;
import com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookResponse;
import com.nornerix.nordarel.traffic.mvp.TrafficPaymentModel;

import java.util.ArrayList;
import java.util.List;

public class BusPresenter implements BusInterface.Presenter, BasePresenter, BusViewModel.routeCallback, BusViewModel.BusListCallback
        , BusViewModel.BusBookCallback, TrafficPaymentModel.AccountsCallback, BusViewModel.BusPaymentCallback {
    BusInterface.View view;
    DaoSession daoSession;
    BusViewModel busViewModel;
    TmkSharedPreferences preferences;
    TrafficPaymentModel trafficPaymentModel;

    public BusPresenter(BusInterface.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
       this.daoSession =daoSession;
       this.preferences =preferences;
       this.view =view;
       // The view is handed this presenter during construction, so the view can issue requests as
       // soon as the presenter exists.
       this.view.setPresenter(this);
       // BusViewModel reads the stored token in its constructor, so at least one TokenResponse
       // must already be saved in daoSession or construction fails.
       busViewModel =new BusViewModel(daoSession ,preferences);
       trafficPaymentModel =new TrafficPaymentModel(daoSession ,preferences);

    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void getAccounts() {
        // Only the accounts request shows progress text; the bus requests pass empty strings.
        view.showProgress("Please wait", "Loading...");
        trafficPaymentModel.getAccounts(this);
    }


    @Override
    public void payBusTickets(BusSeatPaymentRequest request) {
         view.showProgress("","");
         busViewModel.payBusSeats(request ,this);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getRoutes() {
        view.showProgress("","");
        busViewModel.getAllRoutes(this);

    }

    @Override
    public void getBuses(String origin, String daste, String time, String code) {
            view.showProgress("" ,"");
            busViewModel.getBuses(origin ,daste ,time ,code ,this);

    }

    @Override
    public void bookBus(Double id, String code, List<String> strings) {
            view.showProgress("" ,"");
            busViewModel.bookBus(id ,code ,strings ,this);
    }

    @Override
    public void onRouteFetched(List<String> routes) {

        view.hideProgress();
        view.setUpRoutes(routes);
    }

    @Override
    public void onBusListFetched(List<BusDetails> buses) {

        view.hideProgress();
        view.onBusListFetched(buses);
    }

    @Override
    public void onBusBookSuccess(BusBookResponse response) {
        view.hideProgress();
        view.onBookSuccess(response);

    }

    @Override
    public void onPaymentSuccess(BusSeatPaymentResponse response) {

        view.hideProgress();
        view.onPaymentSuccess(response);
    }


    /**
     * All four BusViewModel callback interfaces declare this method, so route, bus-list, booking
     * and payment failures all land here; date carries the requested time only for bus-list
     * failures.
     */
    @Override
    public void onRouteFailed(String message ,String date) {
        view.hideProgress();
        view.showErrorMessageWithDate("Failed", message ,date);

    }
    /**
     * BusViewModel also calls this with true when the device is offline, so a lost connection
     * reaches the view as accessTokenFailed.
     */
    @Override
    public void onAccesstokenFailed(Boolean tokenFailed) {
        view.hideProgress();
        view.accessTokenFailed(tokenFailed);
    }

    @Override
    public void accountsSuccess(ArrayList<AccountDetail> accounts) {
        view.hideProgress();
        view.setUpAccounts(accounts);
    }

    @Override
    public void accountsFailed(String message) {

        view.hideProgress();
        view.showErrorMsg("Error", message);
    }

    /**
     * Comes from the accounts path and goes to the same view method as onAccesstokenFailed.
     */
    @Override
    public void onAccessTokenExpired(boolean expired) {
        view.hideProgress();
        view.accessTokenFailed(expired);

    }
}
