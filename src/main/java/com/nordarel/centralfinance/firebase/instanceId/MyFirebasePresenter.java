/*
 * Connects a Firebase service view to a MyFirebaseModel. The constructor builds the model and then
 * hands itself to the view through setPresenter. registerDeviceToken forwards each token to the
 * model unchanged.
 */
package com.nordarel.centralfinance.firebase.instanceId;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

public class MyFirebasePresenter implements MyFirebaseContract.Presenter {

    private MyFirebaseContract.View view;
    private MyFirebaseModel model;

    public MyFirebasePresenter(MyFirebaseContract.View view, DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences){
        model = new MyFirebaseModel(daoSession, tmkSharedPreferences);
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void registerDeviceToken(String deviceToken) {
        model.registerToken(deviceToken);
    }
}
