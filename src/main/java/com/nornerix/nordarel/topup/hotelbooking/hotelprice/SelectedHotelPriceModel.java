/*
 * Fetches the user's bank accounts and submits a hotel room payment for the hotel price screen,
 * reporting each outcome through one of two callback interfaces. Each request that goes to the
 * network reads the first stored token row through the DaoSession, turns it into a header value
 * with Utility.getToken, and enqueues an asynchronous Retrofit call. The reply is then sorted into
 * success, a parsed ErrorResponse message, an OauthError, or a transport failure. Both methods
 * need at least one token row to exist before they go to the network.
 */
package com.nornerix.nordarel.topup.hotelbooking.hotelprice;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.oyo.SelectedHotelPaymentDetails;
import com.nornerix.nordarel.model.oyo.SelectedHotelPaymentResponse;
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

public class SelectedHotelPriceModel {

    /**
     * Supplies cached accounts, the token row and, when Constant.IS_GOODWILL is set, the SMS token
     * row that provides the client value.
     */
    private DaoSession daoSession;
    private final Context context;
    private final NetworkService networkService;
    private Retrofit retrofit;

    public SelectedHotelPriceModel(DaoSession daoSession, Context context) {
        this.daoSession = daoSession;
        this.context = context;
        // Kept as a field because Utility.getErrorObjectFromResponse needs it later to turn error
        // bodies into error models.
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void getAccount(final AccountsCallback callback) {
        final boolean isNetworkConnected = Utility.isNetworkConnected();
        // Cached accounts are loaded first, and the branch depends on both connectivity and this
        // list. If connected with an empty cache, the accounts are fetched from the server. A
        // non-empty cache is returned as is, even when offline. If offline with an empty cache,
        // the call fails at once.
        final List<AccountDetail> accountDetails = daoSession.getAccountDetailDao().loadAll();
        if (isNetworkConnected && accountDetails.isEmpty()) {
            // get(0) throws IndexOutOfBoundsException when no token row is stored, so a token must
            // have been saved before this runs.
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            // The client argument is the client of the first SMS token row when
            // Constant.IS_GOODWILL is true, otherwise the fixed Constant.CLIENT_ID.
            Call<AccountResponse> callAccounts = networkService.getAccounts(token, Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID);
            callAccounts.enqueue(new Callback<AccountResponse>() {

                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        AccountResponse accountResponse = response.body();
                        ArrayList<AccountDetail> details = accountResponse.getDetails();
                        // The fetched list goes straight to the caller and is not written to the
                        // account table, so while that table stays empty every call goes back to
                        // the server.
                        callback.onAccountSuccess(details);
                    } else

                    {
                        // A non-2xx reply is converted into whichever error model matches. An
                        // ErrorResponse gives its message, an OauthError is reported as token
                        // expiry with false, and anything else falls back to the error body's
                        // toString().
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) o;
                            callback.onAccountFailed(errorResponse.getMessage());
                        } else if (o instanceof OauthError) {
                            callback.onAccessTokenExpired(false);

                        } else {
                            callback.onAccountFailed(response.errorBody().toString());

                        }

                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    // Reached only when no HTTP reply arrived at all; error statuses are handled
                    // in onResponse above.
                    callback.onAccountFailed("Failed to get accounts");
                }
            });
        }else if(!accountDetails.isEmpty()){
            callback.onAccountSuccess((ArrayList<AccountDetail>) accountDetails);
        }else{
            callback.onAccountFailed("Failed to get accounts");
        }

    }

    /**
     * The server call takes content, amount, email, username and mobileNo in that order, which
     * differs from this method's own parameter order, so keep the mapping below in step when
     * changing either signature.
     */
    public void oyopayment(String content, String email, String amount, String username, String mobileNo, final OyoPaymentCallback callback) {
        if (Utility.isNetworkConnected()) {
            Call<SelectedHotelPaymentResponse> paymentresponse;
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            paymentresponse = networkService.payHotelRoom(token, content, amount, email, username, mobileNo);
            paymentresponse.enqueue(new Callback<SelectedHotelPaymentResponse>() {
                @Override
                public void onResponse(Call<SelectedHotelPaymentResponse> call, Response<SelectedHotelPaymentResponse> response) {
                    if (response.isSuccessful()) {
                        SelectedHotelPaymentResponse oyoPaymentResponse = response.body();
                        SelectedHotelPaymentDetails paymentDetails = oyoPaymentResponse.getDetails();
                        callback.onSuccess(paymentDetails);
                    } else {
                        // Same error sorting as getAccount: an ErrorResponse message goes to
                        // onFailure and an OauthError goes to onAccessTokenExpired with false.
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) o;
                            callback.onFailure(errorResponse.getMessage());
                        } else if (o instanceof OauthError) {
                            callback.onAccessTokenExpired(false);

                        } else {
                            callback.onFailure(response.errorBody().toString());

                        }
                    }
                }

                @Override
                public void onFailure(Call<SelectedHotelPaymentResponse> call, Throwable t) {
                    callback.onFailure("Network Connection Error");
                }
            });

        } else {
            // The connectivity check comes before the token lookup, so when offline no token row
            // is read and nothing is sent.
            callback.onFailure("Please check your internet connection and try again");
        }
    }

    /**
     * Result of one payment request; each oyopayment call ends in one of these three methods.
     */
    interface OyoPaymentCallback {
        void onSuccess(SelectedHotelPaymentDetails details);

        void onFailure(String message);

        void onAccessTokenExpired(boolean fetchTokenFailed);
    }

    /**
     * Result of one account request; in this class onAccessTokenExpired is only reached from an
     * OauthError reply and is always passed false.
     */
    interface AccountsCallback {
        void onAccountSuccess(ArrayList<AccountDetail> accounts);

        void onAccountFailed(String errorMessage);

        void onAccessTokenExpired(boolean fetchTokenFailed);

    }
}
