/*
 * Stores a new messaging device token in shared preferences and, when a token response is saved in
 * the database, also sends the device token to the backend. registerToken writes the preference
 * first, so the local copy is set whether or not the later network call succeeds. The Retrofit
 * call runs asynchronously, and its outcome is only logged or written again.
 */
package com.nordarel.centralfinance.firebase.instanceId;

import android.util.Log;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MyFirebaseModel {
    private NetworkService networkServices;
    private DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    
    private static final String TAG = "FIREBASE SERVICE";

    public MyFirebaseModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        // Uses the shared Retrofit instance from NetworkUtil, so the service carries that
        // instance's base URL and HTTP client.
        Retrofit retrofit = NetworkUtil.getInstance().getRetrofit();
        networkServices = retrofit.create(NetworkService.class);
    }

    public void registerToken(final String deviceToken) {
        tmkSharedPreferences.setDeviceToken(deviceToken);
        List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
        // With no stored token response there is nothing to pass as the first argument, so the
        // device token is only saved locally.
        if (null != tokenResponses && !tokenResponses.isEmpty()) {
            // When several rows are stored, only the first one supplies the token.
            String token = Utility.getToken(tokenResponses.get(0));
            networkServices.registerDeviceToken(token,deviceToken, Constant.FCM_PROJECT).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.isSuccessful()) {
                        // Repeats the write made at the top of the method. A failed response
                        // leaves that earlier value in place.
                        tmkSharedPreferences.setDeviceToken(deviceToken);
                    } else {
                        Log.e(TAG, "Device token registration failed");
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e(TAG, "Device token registration failed");
                }
            });
        }else {
            tmkSharedPreferences.setDeviceToken(deviceToken);
        }
    }
}
