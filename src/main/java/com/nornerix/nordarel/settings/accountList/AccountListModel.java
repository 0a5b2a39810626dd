/*
 * Fetches the user's accounts for the account list presenter, choosing between the server and the
 * local database. When the device is online it reads the stored access token and asks
 * NetworkService for the accounts, turning the Retrofit response into one of the three
 * AccountsCallback calls. When offline it falls back to the AccountDetail rows saved in the
 * DaoSession. Results come out only through the callback, and on the network path that happens
 * asynchronously once Retrofit answers.
 */
package com.nornerix.nordarel.settings.accountList;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.SmsTokenDetails;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class AccountListModel {
    private DaoSession daoSession;
    private NetworkService networkService;
    /**
     * Kept so that error bodies can be converted into the app's error types by
     * Utility.getErrorObjectFromResponse.
     */
    private final Retrofit retrofit;


    public AccountListModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        this.networkService = retrofit.create(NetworkService.class);
    }


    public void getAccounts(AccountsCallback callback) {
        boolean connected = Utility.isNetworkConnected();
        // Read on both paths but used only when offline; the online path reports whatever the
        // server returns.
        List<AccountDetail> accountDetails = daoSession.getAccountDetailDao().loadAll();
        if (connected) {
            // Expects at least one stored TokenResponse row; get(0) on an empty table throws
            // IndexOutOfBoundsException.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            if (Constant.IS_GOODWILL) {
                // In this branch the client id sent comes from the first stored SmsTokenDetails
                // row, which must exist; the other branch sends the fixed Constant.CLIENT_ID.
                SmsTokenDetails smsTokenDetails = daoSession.getSmsTokenDetailsDao().loadAll().get(0);
                String clientId = smsTokenDetails.getClient();
                networkService.getAccounts(token, Constant.IS_GOODWILL ? clientId : Constant.CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                    @Override
                    public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                        if (response.isSuccessful()) {
                            AccountResponse accountResponse = response.body();
                            callback.onAccountSuccess(accountResponse.getDetails());
                        } else {
                            // A failed HTTP status is sorted by the parsed error body's type: an
                            // ErrorResponse passes its message on, an OauthError is taken as an
                            // expired token, and anything else reports the error body's toString
                            // text.
                            Object object = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (object instanceof ErrorResponse) {
                                ErrorResponse errorResponse = (ErrorResponse) object;
                                callback.onAccountFailed(errorResponse.getMessage());
                            } else if (object instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.onAccountFailed(response.errorBody().toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountResponse> call, Throwable t) {
                        // Any exception from the call itself, as opposed to an error status, gives
                        // the same generic message.
                        callback.onAccountFailed("Failed to get accounts");
                    }
                });
            } else {
                // Same request and response handling as the branch above, but always with
                // Constant.CLIENT_ID.
                networkService.getAccounts(token, Constant.CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                    @Override
                    public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                        if (response.isSuccessful()) {
                            AccountResponse accountResponse = response.body();
                            callback.onAccountSuccess(accountResponse.getDetails());
                        } else {
                            Object object = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (object instanceof ErrorResponse) {
                                ErrorResponse errorResponse = (ErrorResponse) object;
                                callback.onAccountFailed(errorResponse.getMessage());
                            } else if (object instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.onAccountFailed(response.errorBody().toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<AccountResponse> call, Throwable t) {
                        callback.onAccountFailed("Failed to get accounts");
                    }
                });
            }
        } else {
            // Offline, a non-empty cache is returned as success; an empty one is reported with the
            // same failure message the network path uses.
            if (!accountDetails.isEmpty()) {
                callback.onAccountSuccess((ArrayList<AccountDetail>) accountDetails);
            } else {
                callback.onAccountFailed("Failed to get accounts");
            }
        }

    }

    /**
     * Implemented by the caller; each path through getAccounts ends in one of these three calls.
     */
    interface AccountsCallback {
        void onAccountSuccess(ArrayList<AccountDetail> accountDetails);

        void onAccountFailed(String message);

        void onAccessTokenExpired(boolean expired);
    }
}
