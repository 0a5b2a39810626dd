/*
 * Sends the PIN change request to the server through Retrofit, authenticated with the first stored
 * token, and reports the outcome through ChangePinCallback. With no network connection it fails
 * immediately without making a request. A successful response notifies the callback first and then
 * stores the confirm PIN in preferences, plain and AES-encrypted. Error bodies are parsed so that
 * server messages, OAuth errors and anything else each take a different callback path.
 */
package com.nornerix.nordarel.settings.changePin;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.Utility;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ChangePinModel {
    private final NetworkService networkService;
    private final Retrofit retrofit;
    private DaoSession daoSession;
    private TmkSharedPreferences preferences;

    /**
     * Each changePin call ends in exactly one of these three methods.
     */
    interface  ChangePinCallback {
        void onPinChange(String message);

        void onPinFailed(String errorMsg);

        void onAccessTokenExpired(boolean isTokenExpired);
    }

    public ChangePinModel(DaoSession daoSession,TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences=preferences;
        // Kept as a field because error-body parsing in onResponse needs the Retrofit instance.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        this.networkService = retrofit.create(NetworkService.class);
    }


    public void changePin(final String oldPin, String newPin, final String confirmPin, final ChangePinCallback callback) {
        if (Utility.isNetworkConnected()) {
            // At least one stored token is required; with an empty table, get(0) throws before any
            // request is sent.
            List<TokenResponse> tokenResponseList = daoSession.getTokenResponseDao().loadAll();
            String token = Utility.getToken(tokenResponseList.get(0));
            // The request runs asynchronously, so changePin returns before any callback method
            // fires.
            networkService.changePin(token,oldPin,newPin,confirmPin)
                    .enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                // The callback runs before the preference writes below, so
                                // anything it reads from preferences still sees the old PIN.
                                callback.onPinChange("Pin changed successfully");
                              // confirmPin is stored here; it equals newPin only because the view
                              // has already checked that they match.
                              preferences.setMpin(confirmPin);
                                try {
                                    preferences.setMpinForEnableBiometric(AESHelper.encrypt(confirmPin));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                Object object = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (object instanceof ErrorResponse) {
                                    ErrorResponse errorResponse = (ErrorResponse) object;
                                    callback.onPinFailed(errorResponse.getMessage());
                                } else if (object instanceof OauthError) {
                                    // An OAuth-shaped error is always treated as an expired token.
                                    callback.onAccessTokenExpired(true);
                                } else {
                                    // Any other parsed object falls back to the error body's
                                    // toString() as the message.
                                    callback.onPinFailed(response.errorBody().toString());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Transport failures (no HTTP response) get a fixed message and the
                            // Throwable is dropped.
                            callback.onPinFailed("Failed to change pin");
                        }
                    });
        } else {
            // Without a network connection the request is refused outright.
            callback.onPinFailed("Change pin unavailable in SMS mode");
        }
    }


}
