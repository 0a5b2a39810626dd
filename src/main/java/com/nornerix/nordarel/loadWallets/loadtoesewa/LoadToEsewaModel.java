/*
 * Fetches a service charge from the server and reports it through SchemeChargeCallback. The
 * constructor builds a NetworkService from the shared Retrofit instance. getServiceCharge checks
 * connectivity, reads the stored session token and queues the request. It maps the reply to one of
 * three callbacks: the charge, a failure message, or an expired-token signal. Except for the
 * offline case, the callback arrives after the method has returned.
 */
package com.nornerix.nordarel.loadWallets.loadtoesewa;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceChargeResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Looks up the charge (scheme charge) the bank adds to a payment.
 */
public class LoadToEsewaModel {

    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public LoadToEsewaModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        // Kept as a field because error bodies in onResponse are converted with this same
        // instance.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Exactly one of these methods is called per request; the shown code only ever passes true to
     * onAccessTokenExpired.
     */
    public interface SchemeChargeCallback {
        void onSchemeChargeFetched(double serviceCharge);

        void onSchemeChargeFetchedFailed(String message);

        void onAccessTokenExpired(boolean expired);
    }

    /**
     * The charge for a payment of hashValue (the amount) to the service named by hashKey.
     */
    public void getServiceCharge(final SchemeChargeCallback callback, String clientId, String hashKey, String hashValue) {
        // Without a connection nothing is queued, and the caller gets the failure at once on the
        // calling thread.
        if (!Utility.isNetworkConnected()) {
            callback.onSchemeChargeFetchedFailed("Service not available");
            return;
        }
        // Uses the first stored token row, and sign-in keeps only one. With no row stored, get(0)
        // throws before any request is made.
        String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
        networkService.getServiceCharge(token, clientId, hashKey, hashValue).enqueue(new Callback<ServiceChargeResponse>() {
            @Override
            public void onResponse(Call<ServiceChargeResponse> call, Response<ServiceChargeResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Success needs both a 2xx status and a parsed body; getDetails carries the
                    // charge as a double.
                    callback.onSchemeChargeFetched(response.body().getDetails());
                } else {
                    // Covers a non-2xx reply or an empty body. An OauthError is reported as an
                    // expired session rather than as a message.
                    Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (errorObject instanceof ErrorResponse) {
                        callback.onSchemeChargeFetchedFailed(((ErrorResponse) errorObject).getMessage());
                    } else if (errorObject instanceof OauthError) {
                        callback.onAccessTokenExpired(true);
                    } else {
                        callback.onSchemeChargeFetchedFailed("Unable to get the service charge");
                    }
                }
            }

            @Override
            public void onFailure(Call<ServiceChargeResponse> call, Throwable t) {
                // Every transport failure maps to the same text, and the Throwable is not passed
                // on.
                callback.onSchemeChargeFetchedFailed("Network Connection Error");
            }
        });
    }
}
