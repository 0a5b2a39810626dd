/*
 * Sits between the list fragment and the interactor: getInsuranceList delegates to the interactor,
 * which calls back setInsuranceList, and that forwards the list to the view. The constructor
 * builds the interactor with this object as its callback, then registers itself with the view and
 * calls initViews, so the view can use its presenter as soon as construction returns.
 */
package com.nornerix.nordarel.topup.insurance.insurancelist.mvp;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.insurance.insurancelist.model.InsuranceListModel;

import java.util.ArrayList;

public class InsuranceListPresnenterImpl implements InsuranceListInterface.Presenter, InsuranceListInterface.InsuranceListCallBack {

    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    InsuranceListInterface.View view;
    InsuranceListInterctor insuranceListInterctor;


    public InsuranceListPresnenterImpl(TmkSharedPreferences tmkSharedPreferences, DaoSession daoSession, InsuranceListInterface.View view) {
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.daoSession = daoSession;
        this.view = view;
        this.insuranceListInterctor = new InsuranceListInterctor(tmkSharedPreferences, daoSession, this);
        // setPresenter comes before initViews so the view's presenter field is already set when
        // initViews runs.
        this.view.setPresenter(this);
        this.view.initViews();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void getInsuranceList() {
        insuranceListInterctor.getInsuranceList();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void setInsuranceList(ArrayList<InsuranceListModel> insuranceListModels) {
        view.setInsuranceList(insuranceListModels);
    }
}
