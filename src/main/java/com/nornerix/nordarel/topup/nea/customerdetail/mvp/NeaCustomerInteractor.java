/*
 * Loads the account list, from the local database or from the server, and submits bill payments
 * over Retrofit. Both requests read the first stored token response to get the auth token.
 * Accounts fetched from the server are written back to the database and then passed to the
 * callback given at construction. Payment results go to a callback passed with each call. Server
 * errors are parsed into ErrorResponse or OauthError and sent to the matching failure method.
 */
package com.nornerix.nordarel.topup.nea.customerdetail.mvp;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.SmsTokenDetails;
import com.nornerix.nordarel.model.SmsTokenDetailsDao;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.TokenResponseDao;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NeaCustomerInteractor {
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final CustomerDetailInterface.NeaCustomerDetailsCallback customerDetailsCallback;
    private Retrofit retrofit;
    private NetworkService networkService;
    public NeaCustomerInteractor(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, CustomerDetailInterface.NeaCustomerDetailsCallback customerDetailsCallback) {
        this.daoSession=daoSession;
        this.tmkSharedPreferences=tmkSharedPreferences;
        this.customerDetailsCallback=customerDetailsCallback;
        // The shared Retrofit instance is kept so that error bodies can later be converted with it
        // in Utility.getErrorObjectFromResponse.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Serves cached accounts unless the cache is empty or the preferences flag a first accounts
     * call. In those two cases the list is fetched, stored and then delivered.
     */
    public void getAccounts() {
        final AccountDetailDao accountDao=daoSession.getAccountDetailDao();
        final ArrayList<AccountDetail>accountDetails= (ArrayList<AccountDetail>) accountDao.loadAll();
        if(accountDetails.isEmpty()||tmkSharedPreferences.isAccountsFirstCall()) {
            final TokenResponseDao tokenResponseDao= daoSession.getTokenResponseDao();
            ArrayList<TokenResponse> tokenResponses= (ArrayList<TokenResponse>) tokenResponseDao.loadAll();

            // Needs at least one stored token response; an empty table throws here before any
            // request is made.
            TokenResponse tokenResponse= tokenResponses.get(0);
            final String finalToken= Utility.getToken(tokenResponse);

            String clientId = Constant.CLIENT_ID;
            // When Constant.IS_GOODWILL is set, the client id comes from the first stored SMS
            // token record instead of Constant.CLIENT_ID. That record must then exist.
            if (Constant.IS_GOODWILL) {
                SmsTokenDetailsDao smsTokenDetailsDao=daoSession.getSmsTokenDetailsDao();
                ArrayList<SmsTokenDetails>smsTokenDetails= (ArrayList<SmsTokenDetails>) smsTokenDetailsDao.loadAll();
                SmsTokenDetails smsTokenDetail= smsTokenDetails.get(0);
                clientId = smsTokenDetail.getClient();
            }
            networkService.getAccounts(finalToken,clientId).enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        AccountResponse accountResponse = response.body();
                        ArrayList<AccountDetail> accountDetails= accountResponse.getDetails();

                        // When the body has no details list, nothing is stored and no callback is
                        // made for this load.
                        if(accountDetails!=null){
                            // insertOrReplaceInTx updates rows that already exist, so fetching
                            // again does not duplicate accounts in the cache.
                            accountDao.insertOrReplaceInTx(accountDetails);
                            customerDetailsCallback.setUpAccounts(accountDetails);
                        }


                    } else {
                        // An ErrorResponse shows the server's message, an OauthError is treated as
                        // an expired session, and any other body falls back to the raw error body
                        // text.
                        Object object = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (object instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) object;
                            customerDetailsCallback.onAccountFetchedFailed("Info !!!", errorResponse.getMessage());
                        } else if (object instanceof OauthError) {
                            customerDetailsCallback.onSessionExpired("Session Expired");
                        } else {
                            customerDetailsCallback.onAccountFetchedFailed("Failed", response.errorBody().toString());
                        }
                    }
                }
                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    // Transport failures, such as no connection or a timeout, are reported with
                    // the throwable's message under the title Failed.
                    customerDetailsCallback.onAccountFetchedFailed("Failed",t.getMessage());

                }
            });
        }else
            customerDetailsCallback.setUpAccounts(accountDetails);
    }

    /**
     * The third parameter is sent to the server in the same position that the presenter calls
     * hashValue. Results arrive through the given callBack, not through the callback held by this
     * interactor.
     */
    public void payNeaBill(String scpc, String hashdata, String apiusername,String custmacode, String amount, HashMap<String,String> otherparams,String channel,String clientId ,final CustomerDetailInterface.NeaPayCallBack callBack) {
        // Without a connection, nothing is sent and the failure callback is called at once with a
        // fixed message.
        if (Utility.isNetworkConnected()) {

            final TokenResponseDao tokenResponseDao = daoSession.getTokenResponseDao();
            ArrayList<TokenResponse> tokenResponses = (ArrayList<TokenResponse>) tokenResponseDao.loadAll();
            // As with accounts, the first stored token response must exist.
            TokenResponse tokenResponse = tokenResponses.get(0);
            final String token = Utility.getToken(tokenResponse);
            networkService.neaPay(token, scpc, hashdata, apiusername,custmacode, amount, otherparams,channel,clientId).enqueue(new Callback<NeaPayResponse>() {
                @Override
                public void onResponse(Call<NeaPayResponse> call, Response<NeaPayResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful response with an empty body makes no callback, so the
                        // caller's progress indicator stays up.
                        if (response.body() != null) {

                            // The pretty-printed JSON copy is only used for the debug log; the
                            // callback gets the original body object.
                            Gson gson = new GsonBuilder().setPrettyPrinting().create();
                            String jsonStr = gson.toJson(response.body());
                            Log.d("ResponseDetails@", jsonStr);


                            callBack.onNeaBillPayed(response.body());
                        }
                    } else {
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            callBack.onNeaPayFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            // An OAuth error is reported only as a flag, without the server
                            // message.
                            callBack.onAccessTokenExpired(true);
                        } else {
                            callBack.onNeaPayFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<NeaPayResponse> call, Throwable t) {
                    // Any transport failure is shown with the same fixed text, and the throwable
                    // is not passed on.
                    callBack.onNeaPayFailed("Network Connection Error");
                }
            });
        } else
            callBack.onNeaPayFailed("Service not available");
    }
}
