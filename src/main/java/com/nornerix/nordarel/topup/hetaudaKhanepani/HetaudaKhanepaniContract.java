/*
 * Pairs a view that validates the form, fills an account spinner and shows a fetched bill with a
 * presenter that requests that bill by customer id and mobile number, loads accounts, validates
 * input and switches a service's favourite flag.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetails;

import java.util.ArrayList;

public interface HetaudaKhanepaniContract {
    interface View extends BaseView<Presenter> {
        boolean validate();

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        void setUpBill(HetaudaKhanepaniDetails hetaudaKhanepaniDetails);

    }

    interface Presenter extends BasePresenter {
        void getBill(String customerId, String mobile);

        void getAccount();

        boolean validate();
        void setFavourite(ServiceDetail serviceDetail, boolean favourite);


    }
}
