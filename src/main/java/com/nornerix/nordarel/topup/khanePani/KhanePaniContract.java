/*
 * Pairs a View and a Presenter for the Khane Pani bill flow. The presenter requests counters, a
 * bill, accounts, payment and a favourite change. Results return through matching View methods,
 * such as a counter list to setUpKhanePaniCounter and a bill to setUpKhanePaniBill.
 */
package com.nornerix.nordarel.topup.khanePani;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.khanePani.KhanePaniBill;
import com.nornerix.nordarel.model.khanePani.KhanePaniCounter;

import java.util.ArrayList;
import java.util.List;

public interface KhanePaniContract {

    interface View extends BaseView<Presenter> {

        void setUpKhanePaniCounter(List<KhanePaniCounter> counters);

        boolean isValid();

        void setUpKhanePaniBill(KhanePaniBill khanePaniBill);

        void setUpAccounts(ArrayList<AccountDetail> list);

        void showSuccess(NeaPayResponse neaPayResponse);
    }

    interface Presenter extends BasePresenter {
        void getKhanePaniCounters();
        /**
         * Takes the counter as an int, while payKhanePaniBill takes a counterCode string, so a
         * caller needs both forms of the chosen counter.
         */
        void getKhanePaniBill(String accessToken, String customerId, int counterIndex);
        void getAccounts();
        void payKhanePaniBill(double amount, String accessToken, String customerId,  String pin, String counterCode);
        void setFavourite(ServiceDetail serviceDetail, boolean isFavourite);

        boolean isValid();
    }
}
