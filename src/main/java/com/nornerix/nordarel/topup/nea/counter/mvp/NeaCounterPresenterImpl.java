/*
 * Connects the counter View to NeaCounterIntractor. Its constructor creates the interactor with
 * itself as callback and registers itself on the view, so it has to exist before the view calls
 * requeestCounterList. Each request shows progress first, and each outcome hides it before passing
 * the list or an error message to the view.
 */
package com.nornerix.nordarel.topup.nea.counter.mvp;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NeaOffice;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import java.util.ArrayList;

public class NeaCounterPresenterImpl implements NeaCounterInterface.NeacounterCallBack, NeaCounterInterface.Presener{
    NeaCounterInterface.View view;
    NeaCounterIntractor intractor;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;

    public NeaCounterPresenterImpl(NeaCounterInterface.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences){
        this.view = view;
        this.daoSession = daoSession;
        this.tmkSharedPreferences=tmkSharedPreferences;
        this.intractor = new NeaCounterIntractor(this,daoSession,tmkSharedPreferences);
        // Registration comes last, so the interactor already exists by the time the view can call
        // the presenter.
        view.setPresenter(this);
    }
    @Override
    public void initToolbar() {

    }

    @Override
    public void initViews() {

    }

    @Override
    public void requeestCounterList() {
        // Progress is shown before the interactor runs because the offline path can report back,
        // and hide progress, before getCounters returns.
        view.showProgress("Loading", "Please , wait....");
        intractor.getCounters();
    }

    @Override
    public void onNeaOfficeCodeFetched(ArrayList<NeaOffice> neaOffices) {
        view.hideProgress();
        view.onNeaOfficeCodeFetched(neaOffices);
    }

    @Override
    public void onNeaOfficeCodeFailed(String msg) {
        view.hideProgress();
        view.showErrorMsg("Failed", msg);
    }

    @Override
    public void onDestroy() {

    }
}
