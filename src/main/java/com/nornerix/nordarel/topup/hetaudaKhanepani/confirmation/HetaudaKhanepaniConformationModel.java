/*
 * Handles the data side of a Hetauda Khanepani bill confirmation screen: it loads the user's
 * accounts and sends the bill payment request. Both calls read the first stored token row and use
 * the shared Retrofit instance. Results come back only through the two callback interfaces
 * declared at the end of the file, on Retrofit's asynchronous enqueue path. Error bodies are
 * mapped three ways: a server message, an expired OAuth token, or a raw error text.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani.confirmation;

import android.content.Context;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniPaymentResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill.HetaudaKhanepaniPaymentData;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Package-private, so only the presenter in this package builds and drives it.
 */
class HetaudaKhanepaniConformationModel implements BaseModel {

    private final DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    private final Retrofit retrofit;
    private NetworkService networkService;
    private final Context context;

    public HetaudaKhanepaniConformationModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;

        this.context = context;
        // The Retrofit instance is kept as a field, not only used to create the service, because
        // error bodies are later converted against it in Utility.getErrorObjectFromResponse.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void getAccount(final AccountCallback callback) {
        final AccountDetailDao accountDao = daoSession.getAccountDetailDao();
        ArrayList<AccountDetail> accounts = (ArrayList<AccountDetail>) accountDao.loadAll();
        // Accounts are served from the local DAO unless the table is empty or the first-call flag
        // is set in preferences; only in those cases is the network hit.
        if (accounts.isEmpty() || tmkSharedPreferences.isAccountsFirstCall()) {
            // Assumes at least one stored token row; get(0) throws IndexOutOfBoundsException on an
            // empty token table.
            TokenResponse token = daoSession.getTokenResponseDao().loadAll().get(0);
            // The client value comes from the first stored SMS token detail when
            // Constant.IS_GOODWILL is set, otherwise from Constant.CLIENT_ID.
            Call<AccountResponse> call = networkService.getAccounts(Utility.getToken(token), Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID);
            call.enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        AccountResponse accountResponse = response.body();
                        ArrayList<AccountDetail> accounts = accountResponse.getDetails();
                        // Fetched accounts are written in one transaction, replacing rows with the
                        // same key, so later calls can be served from the cache at the else
                        // branch.
                        accountDao.insertOrReplaceInTx(accounts);
                        callback.onAccountFetched(accounts);
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) errorObject;
                            callback.onAccountFailed(errorResponse.getMessage());
                        } else if (errorObject instanceof OauthError) {
                            // An OAuth error always reports false here; the view decides how to
                            // react.
                            callback.onAccessTokenExpired(false);
                        } else {
                            callback.onAccountFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    // Any transport failure collapses to a fixed message; the Throwable is not
                    // passed on.
                    callback.onAccountFailed("Network Connection Error");
                }
            });
        } else {
            callback.onAccountFetched(accounts);
        }
    }

    public void payKhanepaniBill(String accountNum, String sourceAccount, HetaudaKhanepaniPaymentData model, String mobilenum, String ref_no, String token_no, final KhanePaniBillCallback callback) {
        // Checks connectivity before touching the token table, so an offline user gets the failure
        // callback without any request being queued.
        if (Utility.isNetworkConnected()) {
            TokenResponse token = daoSession.getTokenResponseDao().loadAll().get(0);
            // Every numeric field of the payment data is sent as text via String.valueOf. The
            // month argument is the two characters at indexes 5 and 6 of the payment-till date,
            // which needs that string to be at least 7 characters long. The bill count is the size
            // of the selected bills list.
            Call<HetaudaKhanepaniPaymentResponse> call = networkService.payHetaudaKhanepaniBill(Utility.getToken(token),
                    accountNum,                                         //acount num
                    String.valueOf(model.getTotalPayableCost()),        //amount
                    model.getPaymentTillDate(),            //payment date
                    model.getCustomerDetails().getOpening(),         //opening
                    String.valueOf(model.getAdvance()),                 //advance
                    String.valueOf(model.getDiscount()),                //discount
                    sourceAccount,
                    model.getPaymentTillDate().substring(5, 7),
                    String.valueOf(model.getBills().size()),
                    String.valueOf(model.getFine()),
                    String.valueOf(model.getBillsPayable()),
                    ref_no,
                    token_no
                   );
            call.enqueue(new Callback<HetaudaKhanepaniPaymentResponse>() {
                @Override
                public void onResponse(Call<HetaudaKhanepaniPaymentResponse> call, Response<HetaudaKhanepaniPaymentResponse> response) {
                    if (response.isSuccessful()) {
                        HetaudaKhanepaniPaymentResponse result = response.body();
                        callback.onPaymentSuccess(result);
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) errorObject;
                            callback.onPaymentFailed(errorResponse.getMessage());
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(false);
                        } else {
                            callback.onPaymentFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HetaudaKhanepaniPaymentResponse> call, Throwable t) {
                    callback.onPaymentFailed("Network Connection Error");
                }
            });
        } else {
            callback.onPaymentFailed("Please check you internet and try again.");
        }
    }

    /**
     * Callback for getAccount; exactly one method fires per call.
     */
    interface AccountCallback {
        void onAccountFetched(ArrayList<AccountDetail> accounts);

        void onAccessTokenExpired(boolean isExpired);

        void onAccountFailed(String msg);
    }

    /**
     * Callback for payKhanepaniBill; exactly one method fires per call, including the offline
     * case.
     */
    interface KhanePaniBillCallback {
        void onPaymentSuccess(HetaudaKhanepaniPaymentResponse response);

        void onAccessTokenExpired(boolean isExpired);

        void onPaymentFailed(String msg);
    }
}
