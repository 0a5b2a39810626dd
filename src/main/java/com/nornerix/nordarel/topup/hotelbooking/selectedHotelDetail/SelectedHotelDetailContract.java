/*
 * Declares the contract for the selected-hotel detail screen. The View shows hotel details, the
 * price bill, the booking result and the account list. The Presenter loads details, prices and
 * accounts, books a room, and asks the View whether its inputs are valid.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.oyo.SelectedHotelBookDetails;
import com.nornerix.nordarel.model.oyo.SelectedHotelDetail;
import com.nornerix.nordarel.model.oyo.SelectedHotelPriceDetails;

import java.util.ArrayList;

public interface SelectedHotelDetailContract {
    interface View extends BaseView<Presenter>{

        void setUpHotelDetail(SelectedHotelDetail hotelDetail);

        void setUpHotelBill(SelectedHotelPriceDetails priceDetails);

        void bookedRoom(SelectedHotelBookDetails hotelBookDetails);

        boolean isvalid();

        boolean isvalidforbooking();

        void setUpAccounts(ArrayList<AccountDetail> accounts);

    }

    interface Presenter extends BasePresenter{

        void getHotelDetail(String imgurl, String hotelId);

        void getHotelPrice(String email, String username, String hotelId, String roomNos);

        /**
         * All ten arguments are strings taken by position, so a swapped pair still compiles;
         * callers and implementations must keep exactly this order.
         */
        void bookHotelRoom(String hotelId, String email, String username, String mobile, String totalprice, String content, String fromAccount, String fromName, String roomno, String mpin);

        boolean isvalid();

        void getAccount();

        boolean isvalidforbooking();
    }
}
