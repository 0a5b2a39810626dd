/*
 * Groups the three contracts of the insurer-list screen: the view receives the list, the presenter
 * is asked to fetch it, and the callback is how the interactor hands it back to the presenter.
 */
package com.nornerix.nordarel.topup.insurance.insurancelist.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.topup.insurance.insurancelist.model.InsuranceListModel;

import java.util.ArrayList;

public class InsuranceListInterface {
    public interface View extends BaseView<Presenter> {
        void setInsuranceList(ArrayList<InsuranceListModel> insuranceListModels);

    }

    public interface Presenter extends BasePresenter {
        void getInsuranceList();

    }

    public interface InsuranceListCallBack {
        void setInsuranceList(ArrayList<InsuranceListModel> insuranceListModels) ;

    }
}
