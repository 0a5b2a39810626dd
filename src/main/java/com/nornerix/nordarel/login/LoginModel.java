/*
 * Performs sign-in in two network steps and stores the results through the DaoSession and the
 * preferences. login sends an OAuth password-grant request with the app's client credentials. On
 * success it replaces the stored token, saves the mobile number and mPIN, clears the expired flag,
 * then calls keepSetup with the new token. keepSetup replaces the stored branches and SMS token
 * details. It reports success whether or not that second call works, so only the token step
 * decides the outcome.
 */
package com.nornerix.nordarel.login;

import android.util.Base64;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.nio.charset.StandardCharsets;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Signs in against the bank's OAuth server and keeps the session on the device.
 */
public class LoginModel implements BaseModel {

    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    private final Retrofit retrofit;
    private final NetworkService networkService;

    /**
     * Package-private, so only code in this package supplies it; exactly one method is called per
     * login.
     */
    interface LoginCallback {
        void onLoginSuccess();

        void onLoginFailed(String message);
    }

    public LoginModel(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /** Keeps the bank's branches and the SMS-banking registration, then reports the sign-in. */
    private void keepSetup(String token, final LoginCallback callback) {
        // Runs only after a token has been stored; token is the header value built from that
        // token.
        networkService.getLoginSetup(token).enqueue(new Callback<LoginSetupResponse>() {
            @Override
            public void onResponse(Call<LoginSetupResponse> call, Response<LoginSetupResponse> response) {
                // The tables are rewritten only when the reply carries details; otherwise the rows
                // stored earlier stay.
                if (response.isSuccessful() && response.body() != null && response.body().getDetails() != null) {
                    LoginSetupResponse.Details details = response.body().getDetails();
                    // Delete then insert, so branches missing from the new list do not linger.
                    daoSession.getBranchDetailDao().deleteAll();
                    daoSession.getBranchDetailDao().insertOrReplaceInTx(details.getBranches());
                    daoSession.getSmsTokenDetailsDao().deleteAll();
                    // The old SMS token row is removed even when the reply has none, which leaves
                    // that table empty.
                    if (details.getSmsTokenDetails() != null) {
                        daoSession.getSmsTokenDetailsDao().insert(details.getSmsTokenDetails());
                    }
                }
                // The token is already stored, so sign-in is reported as successful whatever the
                // setup reply held.
                callback.onLoginSuccess();
            }

            @Override
            public void onFailure(Call<LoginSetupResponse> call, Throwable t) {
                callback.onLoginSuccess();
            }
        });
    }

    public void login(final String mobileNumber, final String mPin, final LoginCallback callback) {
        String credentials = Constant.CLIENT_ID + ":" + Constant.CLIENT_SECRET;
        // NO_WRAP keeps the Base64 text on one line, because a header value cannot contain line
        // breaks.
        String basic = "Basic " + Base64.encodeToString(credentials.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        // The Basic header identifies the app; the grant type, number and mPIN identify the
        // customer.
        networkService.getToken(basic, "password", mobileNumber, mPin).enqueue(new Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Only one token row is kept, and LoadToEsewaModel reads it with
                    // loadAll().get(0).
                    daoSession.getTokenResponseDao().deleteAll();
                    daoSession.getTokenResponseDao().insert(response.body());
                    preferences.setMobileNumber(mobileNumber);
                    preferences.setMpin(mPin);
                    try {
                        preferences.setMpinForEnableBiometric(AESHelper.encrypt(mPin));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Resets the expired-session flag now that a fresh token exists.
                    preferences.setTokenExpired(false);
                    keepSetup(Utility.getToken(response.body()), callback);
                } else {
                    Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                    // An OauthError carries its text in the error description and an ErrorResponse
                    // in its message; anything else gets a generic text.
                    if (errorObject instanceof OauthError) {
                        callback.onLoginFailed(((OauthError) errorObject).getErrorDescription());
                    } else if (errorObject instanceof ErrorResponse) {
                        callback.onLoginFailed(((ErrorResponse) errorObject).getMessage());
                    } else {
                        callback.onLoginFailed("Unable to sign in. Please try again.");
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                // Covers failures where no HTTP response arrived at all.
                callback.onLoginFailed("Network Connection Error");
            }
        });
    }
}
