/*
 * Declares the view-presenter contract for the ride top-up screen: the presenter loads the user's
 * accounts, validates a mobile number and submits a payment built from a string map, and the view
 * receives each successful result through its matching method.
 */
package com.nornerix.nordarel.topup.ride.pathao.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoPaymentResponse;
import com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoValidationResponseMain;

import java.util.ArrayList;
import java.util.HashMap;

public interface PathaoInterface {

    interface View extends BaseView<Presenter> {

        void setUpAccounts(ArrayList<AccountDetail> list);

        void onMobileValidated(PathaoValidationResponseMain main);

        void onPaymentSuccess(PathaoPaymentResponse response);


    }

    interface Presenter extends BasePresenter {

        void getAccounts();

        void validateMobile(String mobile);

        void payPathao( HashMap<String,String> map);

    }
}
