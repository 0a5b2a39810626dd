/*
 * Pairs the hotel payment screen with its presenter: the presenter loads accounts and submits
 * payments, while the view lists accounts, validates input and reports the payment result.
 */
package com.nornerix.nordarel.topup.hotelbooking.hotelprice;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.oyo.SelectedHotelPaymentDetails;

import java.util.ArrayList;

public interface SelectedHotelPriceContract {
    interface Presenter extends BasePresenter {

       /**
        * All arguments are strings, and the activity passes the charge as the displayed text of
        * its charge label.
        */
       void payHotelRoom(String sessionId, String hotelId, String tvcharge, String selectedAccount, String pin);
        void getAccount();
        boolean isvalid();

    }

    interface View extends BaseView<Presenter> {
        boolean isValid();

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

       void setUpPaymemnt(SelectedHotelPaymentDetails selectedHotelPriceDetails);
    }
}
