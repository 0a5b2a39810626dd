/*
 * Ties the passenger detail screen to its presenter: the presenter is asked to fetch user details
 * and returns them through setUpUserDetails.
 */
package com.nornerix.nordarel.airlines.passengerDetail;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.profile.model.Details;

public interface PassengerDetailContract {

    interface View extends BaseView<Presenter> {

        void setUpUserDetails(Details details);

    }

    interface Presenter extends BasePresenter {

        void getUsetDetails();

    }

}
