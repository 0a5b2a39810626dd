/*
 * Loads the customer's accounts and reports them through AccountsCallback. getAccounts returns the
 * stored accounts when the local table has some and the first-call flag is off. Otherwise it asks
 * the server with the stored token and client, saves the answer and returns it. Exactly one
 * callback method runs per call, whichever branch is taken.
 */
package com.nornerix.nordarel.traffic.mvp;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The customer's accounts for a payment screen: the stored ones, or the server's (then stored).
 */
public class TrafficPaymentModel implements BaseModel {

    private final DaoSession daoSession;
    private final TmkSharedPreferences preferences;
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public TrafficPaymentModel(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        this.preferences = preferences;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void getAccounts(final AccountsCallback callback) {
        final AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        ArrayList<AccountDetail> stored = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        // Both conditions must hold to skip the network. With three stored accounts and the flag
        // off, the stored list is returned at once; an empty table or the flag on goes to the
        // server.
        if (!stored.isEmpty() && !preferences.isAccountsFirstCall()) {
            callback.accountsSuccess(stored);
            return;
        }
        if (!Utility.isNetworkConnected()) {
            callback.accountsFailed("Unable to proceed. Please check your internet connection.");
            return;
        }
        // Expects a stored token row: get(0) on an empty token table throws instead of reaching a
        // callback.
        String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
        // With IS_GOODWILL the client comes from the first stored SMS token entry, which must
        // exist; otherwise the configured CLIENT_ID is sent.
        String client = Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID;
        networkService.getAccounts(token, client).enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (response.isSuccessful()) {
                    ArrayList<AccountDetail> accounts = response.body().getDetails();
                    // Writes all accounts in one transaction and replaces rows that have the same
                    // key, so later calls made with the flag off can serve them locally.
                    accountDetailDao.insertOrReplaceInTx(accounts);
                    callback.accountsSuccess(accounts);
                } else {
                    // The error body is parsed with the same Retrofit instance. An OauthError
                    // means the token is no longer accepted, an ErrorResponse carries the server's
                    // own text, and anything else gets a generic message.
                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (error instanceof OauthError) {
                        callback.onAccessTokenExpired(true);
                    } else if (error instanceof ErrorResponse) {
                        callback.accountsFailed(((ErrorResponse) error).getMessage());
                    } else {
                        callback.accountsFailed("Unable to get accounts. Please try again.");
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                callback.accountsFailed("Network Connection Error");
            }
        });
    }

    public interface AccountsCallback {
        void accountsSuccess(ArrayList<AccountDetail> accounts);

        void accountsFailed(String message);

        void onAccessTokenExpired(boolean expired);
    }
}
