/*
 * Defines the contract between the bus booking screen and its presenter. The presenter takes
 * requests for routes, buses, seat booking, seat payment and accounts, and the view receives each
 * outcome through a matching callback.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentRequest;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentResponse;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails;
import com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookResponse;

import java.util.ArrayList;
import java.util.List;

public interface BusInterface {

    interface View extends BaseView<Presenter> {


        void onBusListFetched(List<BusDetails> details);

        void onBookSuccess(BusBookResponse details);


        void setUpRoutes(List<String> routes);

        void setUpAccounts(ArrayList<AccountDetail> lstAccunts);

        void onPaymentSuccess(BusSeatPaymentResponse response);

        /**
         * BusPresenter fills this with the literal "Failed", then the failure message, then the
         * requested time for bus-list failures or an empty string otherwise.
         */
        void showErrorMessageWithDate(String fail, String redirectToHome, String date);
    }

    interface Presenter extends BasePresenter {

        void payBusTickets(BusSeatPaymentRequest request);

        void bookBus(Double id, String code, List<String> strings);

        void getBuses(String origin, String daste, String time, String code);


        void getRoutes();

        void getAccounts();

    }
}
