/*
 * Data source behind the presenter. It fetches a bill for a customer id and mobile number over
 * Retrofit, loads accounts from the local DAO or the network, and updates a service's favourite
 * flag in the DAO. Results return only through the nested callback interfaces: network answers
 * arrive later in Retrofit callbacks, while a cached account list and the favourite update answer
 * synchronously. Both network calls take the access token from the first stored TokenResponse row,
 * so such a row must exist. Error responses are mapped the same way in both: an ErrorResponse
 * yields its message, an OauthError is reported as token expiry, and anything else falls back to
 * the error body's toString.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani;

import android.content.Context;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.SmsTokenDetails;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniDetails;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HetaudaKhanepaniModel implements BaseModel {
    private final Retrofit retrofit;
    private NetworkService networkService;
    private final DaoSession daoSession;
    private final Context context;
    private TmkSharedPreferences tmkSharedPreferences;

    /**
     * Creates the NetworkService once from the shared Retrofit instance; retrofit is also kept for
     * decoding error bodies.
     */
    public HetaudaKhanepaniModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context applicationContext) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = applicationContext;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void getHetaudaKhanepanibill(String customerid, String mobileNum, final HetaudaKhanepaniCallback callback) {
        // When offline, the request fails at once with a message and never reads the token store.
        if (Utility.isNetworkConnected()) {
            final TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0); //get access token
            String accessToken = Utility.getToken(tokenResponse);
            networkService.getHetaudaKhanepaniBill(accessToken, customerid, mobileNum).enqueue(new Callback<HetaudaKhanepaniResponse>() {
                @Override
                public void onResponse(Call<HetaudaKhanepaniResponse> call, Response<HetaudaKhanepaniResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful status forwards body().getDetails() unchanged, so onSuccess
                        // may receive null details.
                        callback.onSuccess(response.body().getDetails());
                    } else {
                        Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorResponse instanceof ErrorResponse) {
                            callback.onFailure(((ErrorResponse) errorResponse).getMessage());
                        } else if (errorResponse instanceof OauthError) {
                            // An OAuth error is reported as token expiry with false, not as a
                            // failure message.
                            callback.onAccessTokenExpired(false);

                        } else {
                            callback.onFailure(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HetaudaKhanepaniResponse> call, Throwable t) {
                    // Every transport or conversion error becomes one fixed message; the Throwable
                    // is not passed on.
                    callback.onFailure("Network Connection Error");
                }
            });
        } else {
            callback.onFailure("Please check your internet connection.");
        }
    }

    /**
     * Answers synchronously from the DAO when it holds accounts and preferences no longer mark the
     * first accounts call. Otherwise it fetches from the network, stores the result, then returns
     * it. For example, with 3 cached accounts and the flag false, no request is made and those 3
     * come back at once.
     */
    public void getAccount(final AccountCallback callback) {
        final AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        ArrayList<AccountDetail> details = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        if (!details.isEmpty() && !tmkSharedPreferences.isAccountsFirstCall()) {
            callback.onAccountFetched(details);
        } else {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0); //get access token
            String accessToken = Utility.getToken(tokenResponse);
            // There is no connectivity check here; an offline request ends in onFailure. When
            // Constant.IS_GOODWILL is set, the client is taken from the first SmsTokenDetails row,
            // which must then exist; otherwise Constant.CLIENT_ID is used.
            networkService.getAccounts(accessToken, Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID).enqueue(new Callback<AccountResponse>() { //get accounts
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<AccountDetail> accountDetails = response.body().getDetails();
                        // insertOrReplaceInTx overwrites rows with matching keys in one
                        // transaction; rows the server no longer returns stay in the table.
                        accountDetailDao.insertOrReplaceInTx(accountDetails);
                        callback.onAccountFetched(accountDetails);
                    } else {
                        Object accountResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (accountResponse instanceof ErrorResponse) {
                            callback.onAccountFailed(((ErrorResponse) accountResponse).getMessage());
                        } else if (accountResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(false);
                        } else {
                            callback.onAccountFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    callback.onAccountFailed("Network Connection Error");
                }
            });
        }
    }


    /**
     * Looks the service up by id among the stored services. On a match it sets the flag on the
     * passed object, writes that object (all of its fields) with update, and reports success. With
     * no match it reports failure without writing.
     */
    public void setFavourite(ServiceDetail serviceDetail, boolean isChecked, FavouriteCallback callback) {
        List<ServiceDetail> serviceDetailList = daoSession.getServiceDetailDao().loadAll();
        boolean isfavourite = false;

        for (ServiceDetail topupDetail : serviceDetailList) {
            if (serviceDetail.getId() == topupDetail.getId()) {
                serviceDetail.setFavourite(isChecked);
                daoSession.getServiceDetailDao().update(serviceDetail);
                isfavourite = true;
                break;
            }
        }
        if (isfavourite) {
            callback.onFavourite("Your favourite list has been successfully update.");
        } else {
            callback.onFavouriteFailed("Failed to update favourites");

        }

    }

    /**
     * Bill result channel; each getHetaudaKhanepanibill call ends in exactly one of these methods.
     */
    interface HetaudaKhanepaniCallback {
        void onSuccess(HetaudaKhanepaniDetails hetaudaKhanepaniDetails);

        void onAccessTokenExpired(boolean logout);

        void onFailure(String string);
    }

    /**
     * Account result channel; each getAccount call ends in exactly one of these methods.
     */
    interface AccountCallback {
        void onAccountFetched(ArrayList<AccountDetail> response);

        void onAccessTokenExpired(boolean logout);

        void onAccountFailed(String string);
    }


    interface FavouriteCallback {
        void onFavourite(String message);

        void onAccessTokenExpired(boolean logout);

        void onFavouriteFailed(String string);
    }
}
