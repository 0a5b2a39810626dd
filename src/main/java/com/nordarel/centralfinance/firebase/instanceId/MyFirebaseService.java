/*
 * Receives token refresh callbacks from the older Firebase instance ID service and passes each new
 * token to a presenter. onCreate builds a MyFirebasePresenter, whose constructor calls back
 * setPresenter, so the presenter field is filled before onTokenRefresh uses it. The Android
 * service lifecycle runs onCreate before any such callback.
 */
package com.nordarel.centralfinance.firebase.instanceId;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

public class MyFirebaseService extends FirebaseInstanceIdService implements MyFirebaseContract.View {

    private static final String TAG = "DEVICE TOKEN";

    private MyFirebaseContract.Presenter presenter;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        TmkSharedPreferences preferences = new TmkSharedPreferences(getApplicationContext());
        new MyFirebasePresenter(this, daoSession, preferences);
    }

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        Log.i(TAG, "Device token refreshed");
        presenter.registerDeviceToken(deviceToken);
    }

    @Override
    public void setPresenter(MyFirebaseContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
