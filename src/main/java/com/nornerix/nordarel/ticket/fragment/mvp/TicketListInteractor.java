/*
 * Fetches a page of ticket transactions for a type and PIN and reports every outcome to a
 * TicketInteractorCallback. When a network is connected, it calls the service with the first
 * stored token; on success it saves the last and current page numbers in shared preferences for
 * paging. Error bodies are sorted into a server message, a token-expiry signal or the raw body.
 * Offline, it instead composes and sends a statement-request SMS, and each result of that path
 * reaches the callback through onTransactionFailed.
 */
package com.nornerix.nordarel.ticket.fragment.mvp;

import androidx.appcompat.app.AppCompatActivity;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.TransactionResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.sms.SmsHelper;
import com.nornerix.nordarel.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TicketListInteractor {
    Retrofit retrofit;
    NetworkService networkService;
    private final DaoSession daoSession;
    private final TmkSharedPreferences tmkSharedPreferences;
    private final TicketListInterface.TicketInteractorCallback callback;
    private final AppCompatActivity appCompatActivity;

    public TicketListInteractor(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, TicketListInterface.TicketInteractorCallback transactionActivity, AppCompatActivity appCompatActivity) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.callback = transactionActivity;
        // The Retrofit instance is kept as a field because onResponse also needs it to convert
        // error bodies.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
        this.appCompatActivity = appCompatActivity;

    }
    public void getTransactionList(String type, String pin, String currentPage, String amount) {
        if (Utility.isNetworkConnected()) {
            //Whether network is available
            TokenResponse token1 = daoSession.getTokenResponseDao().loadAll().get(0);
            // Builds the auth value from the first row of the token table, loaded just above; with
            // no stored token, get(0) throws before any request is sent.
            String token = Utility.getToken(token1);
            networkService.getTransaction(token, type, pin, currentPage, amount).enqueue(new Callback<TransactionResponse>() {
                @Override
                public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                    if (response.isSuccessful()) {
                        //response true
                        callback.onTransactionSuccess(response.body().getDetails());
                        // The page numbers are saved after the callback has received the details,
                        // so code reading them inside onTransactionSuccess still sees the previous
                        // values.
                        tmkSharedPreferences.setLastPage(response.body().getDetails().getLastPage().toString());
                        tmkSharedPreferences.setCurrentPage(response.body().getDetails().getCurrentPage().toString());

                    } else {
                        //Error response received

                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        // The parsed error body decides the outcome: ErrorResponse carries a
                        // message for the user, OauthError is reported as token expiry, and
                        // anything else falls back to the raw error body.
                        if (error instanceof ErrorResponse) {
                            String errorResponse = ((ErrorResponse) error).getMessage();
                            callback.onTransactionFailed(errorResponse);
                        } else if (error instanceof OauthError) {
                            // Expiry is reported through its own callback rather than
                            // onTransactionFailed.
                            callback.onAccessTokenExpired(true);

                        } else {
                            callback.onTransactionFailed(response.errorBody().toString());
                        }
                    }
                }

                // Transport-level failures of any kind all map to the same fixed message.
                @Override
                public void onFailure(Call<TransactionResponse> call, Throwable t) {
                    //onFailure of Network call
                    callback.onTransactionFailed("Network Connection Error");
                }
            });

        } else {
            //When network is not available
            SmsHelper smsHelper = new SmsHelper(daoSession, appCompatActivity);
            // An empty body means no SMS could be composed for this type, and it is reported the
            // same way as a failed send.
            String smsBody = smsHelper.composeTransactionSms(daoSession, type);
            if (!smsBody.isEmpty()) {
                smsHelper.sendSMS(smsBody, new SmsHelper.SmsCallback() {
                    @Override
                    public void onSmsSent(String message) {

                        // Even a successful send ends in onTransactionFailed, carrying the
                        // helper's message, because no transaction data comes back on this path.
                        callback.onTransactionFailed(message);
                    }

                    @Override
                    public void onSmsFailed(String message) {
                        callback.onTransactionFailed("Unable to send statement request SMS.");
                    }
                });
            } else callback.onTransactionFailed("Unable to send statement request SMS.");
        }
    }
}
