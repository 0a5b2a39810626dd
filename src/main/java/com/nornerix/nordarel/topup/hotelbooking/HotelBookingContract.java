/*
 * Pairs the hotel search screen with its presenter: the view shows results and validates dates,
 * and the presenter runs the search; both expose isValid, and the presenter's version asks the
 * view.
 */
package com.nornerix.nordarel.topup.hotelbooking;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.oyo.HotelListDetails;

public interface HotelBookingContract {

    interface View extends BaseView<HotelBookingContract.Presenter> {
        void setUpHotelList(HotelListDetails response);

        boolean isValid();
    }

    interface Presenter extends BasePresenter {
        void getHotelList(String numOfRoom, String checkIn, String checkOut, String numOfAdult, String numOfChild, String selectedCity);

        boolean isValid();
    }
}
