/*
 * Drives the broker payment screen. Each of the three calls checks connectivity, sends one
 * Retrofit request with the token that Utility.getToken builds from the first stored token row,
 * and reports the reply to the view. A good reply goes to that call's own view callback. Every
 * other reply goes to onError, which sorts the error body into token expiry, a server message or a
 * generic text. Fetched accounts are also cached in the local database, so they can be shown
 * offline; charge and payment refuse to run offline.
 */
package com.nornerix.nordarel.brokerpayment.payment.mvp;

import com.nornerix.nordarel.brokerpayment.payment.model.BrokerChargeResponse;
import com.nornerix.nordarel.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.connectIps.BankTransferResponse;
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
 * Loads the paying accounts, asks the charge of a broker payment and makes the payment.
 */
public class BrokerPaymentPresenter implements BrorkerPaymentInterface.Presenter {

    private final DaoSession daoSession;
    private final BrorkerPaymentInterface.View view;
    /**
     * Kept beside the service because onError needs it to convert error bodies.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public BrokerPaymentPresenter(DaoSession daoSession, TmkSharedPreferences preferences, BrorkerPaymentInterface.View view) {
        this.daoSession = daoSession;
        this.view = view;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
        // Registers with the view last, once the service exists, so the view can call back at
        // once.
        view.setPresenter(this);
    }

    private String token() {
        // Needs at least one stored token row; with none, get(0) throws IndexOutOfBoundsException.
        // The rows are read again on every call, so a newly stored token is picked up.
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    @Override
    public void getAccounts() {
        if (!Utility.isNetworkConnected()) {
            // Offline, shows whatever an earlier successful fetch cached (possibly an empty list),
            // sends no request and shows no error.
            view.onAccountFectchedSuccess(new ArrayList<>(daoSession.getAccountDetailDao().loadAll()));
            return;
        }
        // With IS_GOODWILL set, the client id comes from the first stored SMS token detail row,
        // which must exist; otherwise the fixed CLIENT_ID is used.
        String clientId = Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID;
        networkService.getAccounts(token(), clientId).enqueue(new Callback<AccountResponse>() {
            @Override
            public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Caches before notifying the view, replacing rows with the same key, so the
                    // offline branch always sees the latest fetched list.
                    daoSession.getAccountDetailDao().insertOrReplaceInTx(response.body().getDetails());
                    view.onAccountFectchedSuccess(response.body().getDetails());
                } else {
                    onError(response);
                }
            }

            @Override
            public void onFailure(Call<AccountResponse> call, Throwable t) {
                view.showErrorMsg("Error", "Network Connection Error");
            }
        });
    }

    @Override
    public void getCharge(String brokerCode, String amount) {
        if (!Utility.isNetworkConnected()) {
            view.showErrorMsg("Error", "Broker payment is unavailable offline");
            return;
        }
        // Shown only after the offline check, so every request that shows it reaches a callback,
        // and each callback hides it first.
        view.showProgress("Please wait", "Fetching charge...");
        networkService.getBrokerCharge(token(), brokerCode, amount).enqueue(new Callback<BrokerChargeResponse>() {
            @Override
            public void onResponse(Call<BrokerChargeResponse> call, Response<BrokerChargeResponse> response) {
                view.hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    // The charge is null when the reply lacks "details"; it is passed on
                    // unchanged.
                    view.onChargeFetchedSuccess(response.body().getDetails());
                } else {
                    onError(response);
                }
            }

            @Override
            public void onFailure(Call<BrokerChargeResponse> call, Throwable t) {
                view.hideProgress();
                view.showErrorMsg("Error", "Network Connection Error");
            }
        });
    }

    @Override
    public void proceedBrokerPayment(BorkerPaymentRequestParam param) {
        if (!Utility.isNetworkConnected()) {
            view.showErrorMsg("Error", "Broker payment is unavailable offline");
            return;
        }
        view.showProgress("Please wait", "Paying broker...");
        // Sends the param exactly as given, so setCharge and setmPin must already have been called
        // if those fields should be in the body.
        networkService.payBroker(token(), param).enqueue(new Callback<BankTransferResponse>() {
            @Override
            public void onResponse(Call<BankTransferResponse> call, Response<BankTransferResponse> response) {
                view.hideProgress();
                if (response.isSuccessful() && response.body() != null) {
                    view.showOnPaymentSuccess(response.body());
                } else {
                    onError(response);
                }
            }

            @Override
            public void onFailure(Call<BankTransferResponse> call, Throwable t) {
                view.hideProgress();
                view.showErrorMsg("Error", "Network Connection Error");
            }
        });
    }

    /**
     * Handles every unsuccessful reply, and every successful reply whose body is null, for all
     * three calls.
     */
    private void onError(Response<?> response) {
        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
        // OauthError is checked first, so a rejected token always reaches
        // onAccessTokenExpired(true) rather than a message; a null or unknown error object falls
        // to the generic text.
        if (error instanceof OauthError) {
            view.onAccessTokenExpired(true);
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
