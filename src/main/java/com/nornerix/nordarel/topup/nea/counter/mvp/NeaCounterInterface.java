/*
 * Defines the counter screen's contract. The View asks its Presener for the office list, the
 * interactor reports back through NeacounterCallBack, and the presenter passes the same two
 * outcomes on to the View.
 */
package com.nornerix.nordarel.topup.nea.counter.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.NeaOffice;

import java.util.ArrayList;

public interface NeaCounterInterface {
    interface Presener extends BasePresenter{
        void requeestCounterList();
    }
    interface View extends BaseView<NeaCounterInterface.Presener>{
        void onNeaOfficeCodeFetched(ArrayList<NeaOffice> neaOffices);
        void onNeaOfficeCodeFailed(String msg);
    }
    interface NeacounterCallBack{
        void onNeaOfficeCodeFetched(ArrayList<NeaOffice> neaOffices);
        void onNeaOfficeCodeFailed(String msg);
    }
}
