/*
 * Presenter for the fund transfer screens that calls the server directly through a Retrofit
 * NetworkService. With no network, getAccounts falls back to the accounts stored in the local
 * database; online, it refreshes that store from the server's list. getBalanceInfo needs the
 * network and opens the limits dialog on success. Both requests send the first stored access
 * token, and both pass unsuccessful responses to onError.
 */
package com.nornerix.nordarel.bankingTab.fundTransfer;

import android.app.Activity;

import com.nornerix.nordarel.balanceLimit.LimitResponse;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Loads the paying accounts (the stored ones when offline) and an account's limits.
 */
public class FundTransferPresenter implements FundTransferContract.Presenter {

    private final FundTransferContract.View view;
    private final DaoSession daoSession;
    /**
     * Kept so that onError converts error bodies with the same Retrofit instance that made the
     * call.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public FundTransferPresenter(FundTransferContract.View view, DaoSession daoSession, Activity activity) {
        this.view = view;
        this.daoSession = daoSession;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
        view.setPresenter(this);
    }

    private String token() {
        // Reads the first stored TokenResponse. With no stored token, get(0) throws
        // IndexOutOfBoundsException, so both requests need a signed-in session.
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    @Override
    public void getAccounts() {
        if (!Utility.isNetworkConnected()) {
            // Offline, the view gets whatever the last successful fetch saved, which may be an
            // empty list, and no error is shown.
            view.setUpAccounts(new ArrayList<>(daoSession.getAccountDetailDao().loadAll()));
            return;
        }
        // With IS_GOODWILL set, the client id comes from the first stored SMS token record;
        // otherwise the fixed Constant.CLIENT_ID is sent.
        String clientId = Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID;
        view.showProgress("Please wait", "Loading accounts...");
        networkService.getAccounts(token(), clientId).enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                // Progress is hidden before the body is checked, so every outcome closes the
                // dialog.
                view.hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    ArrayList<AccountDetail> accounts = response.body().getDetails();
                    // insertOrReplace keeps the offline copy in step with the server. Accounts
                    // that the server stops returning stay in the store.
                    daoSession.getAccountDetailDao().insertOrReplaceInTx(accounts);
                    view.setUpAccounts(accounts);
                } else {
                    onError(response);
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                // onFailure covers transport errors only; HTTP error codes arrive in onResponse
                // and go to onError.
                view.hideProgress();
                view.showErrorMsg("Error", "Network Connection Error");
            }
        });
    }

    @Override
    public void getBalanceInfo(Constant.profileType profileType, String accountNumber) {
        if (!Utility.isNetworkConnected()) {
            // Unlike accounts, limits have no stored copy, so the offline case ends here with an
            // error.
            view.showErrorMsg("Error", "Balance and limits are unavailable offline");
            return;
        }
        view.showProgress("Please wait", "Loading limits...");
        networkService.getBalanceLimit(token(), profileType.toString(), accountNumber).enqueue(new Callback<LimitResponse>() {
            @Override
            public void onResponse(Call<LimitResponse> call, Response<LimitResponse> response) {
                view.hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    view.showBalaceLimitDialog(response.body().getDetails());
                } else {
                    onError(response);
                }
            }

            @Override
            public void onFailure(Call<LimitResponse> call, Throwable t) {
                view.hideProgress();
                view.showErrorMsg("Error", "Network Connection Error");
            }
        });
    }

    private void onError(Response<?> response) {
        // Utility.getErrorObjectFromResponse turns the error body into a typed object. An
        // OauthError means the token was rejected and leads to accessTokenFailed, an ErrorResponse
        // shows its server message, and anything else gets the generic text.
        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
        if (error instanceof OauthError) {
            view.accessTokenFailed(true);
        } else if (error instanceof ErrorResponse) {
            view.showErrorMsg("Error", ((ErrorResponse) error).getMessage());
        } else {
            view.showErrorMsg("Error", "Something went wrong. Please try again.");
        }
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void initToolbar() {
        view.initToolbar();
    }

    @Override
    public void onDestroy() {
    }
}
