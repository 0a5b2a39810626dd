/*
 * Performs the network and local-storage work behind the ride top-up screen: reading linked
 * accounts, validating a mobile number and submitting a payment, each reported asynchronously
 * through its own small callback interface. The constructor builds the Retrofit service and reads
 * the stored auth token once, and every request reuses that token. Each request sorts its outcome
 * the same way: a successful response passes its body on, an ErrorResponse passes its message, an
 * OauthError reports an expired token, and a transport failure gives a fixed message. Accounts
 * come from the local database unless none are stored or a refresh flag is set, and fresh results
 * are written back.
 */
package com.nornerix.nordarel.topup.ride.pathao.mvp;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.SmsTokenDetails;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoPaymentResponse;
import com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoValidationResponseMain;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PathaoModel implements BaseModel {

    private final NetworkService networkService;
    private final Retrofit retrofit;
    DaoSession daoSession;
    TmkSharedPreferences tmkSharedPreferences;
    /**
     * Auth token taken from the first stored TokenResponse; it is set once in the constructor and
     * stays fixed for the life of this instance.
     */
    String token;

    public PathaoModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService =  retrofit.create(NetworkService.class);
        // Requires at least one stored TokenResponse; with an empty table get(0) throws and the
        // model cannot be built.
        token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    /**
     * Each callback interface has a success method, a failure-message method and
     * onAccessTokenExpired, which this class calls with true when the device has no connectivity
     * and with false when the error body parses as an OauthError.
     */
    public interface AccountsCallback{
        void accountsSuccess(ArrayList<AccountDetail> list);
        void accountsFailed(String msg);
        void onAccessTokenExpired(boolean isNetworkError);
    }

    public interface validationCallback{
        void onValidationSuccess(PathaoValidationResponseMain main);
        void onValidationFailed(String msg);
        void onAccessTokenExpired(boolean isNetworkError);
    }

    public interface paymentCallback{
        void onPaymentSuccess(PathaoPaymentResponse response);
        void onPaymentFailed(String msg);
        void onAccessTokenExpired(boolean isNetworkError);
    }

    public void validateMobile(String mobile,final validationCallback callback){
        // Without connectivity no request is made, and the caller hears about it through
        // onAccessTokenExpired(true) rather than onValidationFailed.
        if (Utility.isNetworkConnected()){
            networkService.validateMobile(token,mobile).enqueue(new Callback<PathaoValidationResponseMain>() {
                @Override
                public void onResponse(Call<PathaoValidationResponseMain> call, Response<PathaoValidationResponseMain> response) {
                   if (response.isSuccessful()){
                       callback.onValidationSuccess(response.body());
                   } else {
                       // Parses the error body with this model's Retrofit instance; the instanceof
                       // checks then pick the callback, and any other result falls through to the
                       // error body's toString().
                       Object object = Utility.getErrorObjectFromResponse(response,retrofit);
                       if (object instanceof ErrorResponse){
                           callback.onValidationFailed(((ErrorResponse)object).getMessage());
                       } else if(object instanceof OauthError){
                           callback.onAccessTokenExpired(false);
                       }
                       else{
                           callback.onValidationFailed(response.errorBody().toString());
                       }
                   }
                }

                @Override
                public void onFailure(Call<PathaoValidationResponseMain> call, Throwable t) {
                    // Any transport failure, such as a timeout, ends here with one fixed message
                    // whatever the Throwable was.
                    callback.onValidationFailed("Cannot validate at the moment. Please try again.");
                }
            });
        } else{
            callback.onAccessTokenExpired(true);
        }
    }

    public void payPathao( HashMap<String,String> map, final paymentCallback callback){
        if(Utility.isNetworkConnected()){
            // Sends the MPIN from shared preferences together with the token, and the caller's map
            // as the payment fields.
            networkService.payPathao(token,tmkSharedPreferences.getMpin(), map).enqueue(new Callback<PathaoPaymentResponse>() {
                @Override
                public void onResponse(Call<PathaoPaymentResponse> call, Response<PathaoPaymentResponse> response) {
                    if (response.isSuccessful()){
                        callback.onPaymentSuccess(response.body());
                    } else {
                        Object object = Utility.getErrorObjectFromResponse(response,retrofit);
                        if (object instanceof ErrorResponse){
                            callback.onPaymentFailed(((ErrorResponse)object).getMessage());
                        } else if (object instanceof OauthError){
                            // An OauthError is not passed on as a failure message; the presenter
                            // turns it into an access-token failure on the view.
                            callback.onAccessTokenExpired(false);
                        } else {
                            callback.onPaymentFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<PathaoPaymentResponse> call, Throwable t) {
                    // A transport failure does not show whether the server processed the payment,
                    // so the user is asked to check the payment status before trying again.
                    callback.onPaymentFailed("Payment status is unknown. Please check your transaction history before trying again.");
                }
            });
        } else {
            callback.onAccessTokenExpired(true);
        }
    }


    public void getAccounts(final AccountsCallback accountsCallback) {
        final AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        ArrayList<AccountDetail> list = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        // Fetch from the server when nothing is cached or a refresh is required
        if (list.isEmpty() || tmkSharedPreferences.isAccountsFirstCall()) {
            // The client value is taken from the first stored SmsTokenDetails when
            // Constant.IS_GOODWILL is true, otherwise from Constant.CLIENT_ID; in the first case
            // at least one SmsTokenDetails row must exist or get(0) throws.
            networkService.getAccounts(token, Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<AccountDetail> list = (ArrayList<AccountDetail>) response.body().getDetails();
                        // insertOrReplaceInTx writes the fresh list in a single transaction and
                        // replaces rows that have the same key, so a later call can serve the list
                        // from the cache when the refresh flag is off.
                        accountDetailDao.insertOrReplaceInTx(list);
                        accountsCallback.accountsSuccess(list);
                    }  else {
                        Object object = Utility.getErrorObjectFromResponse(response,retrofit);
                        if (object instanceof ErrorResponse){
                            accountsCallback.accountsFailed(((ErrorResponse)object).getMessage());
                        } else if(object instanceof OauthError){
                            accountsCallback.onAccessTokenExpired(false);
                        }  else {
                            accountsCallback.accountsFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    // Unlike validateMobile and payPathao, this method makes no connectivity check
                    // first, so being offline ends here as accountsFailed rather than as
                    // onAccessTokenExpired(true).
                    accountsCallback.accountsFailed("Network Connection Error");
                }
            });
        } else {
            // Cached accounts are delivered synchronously, before getAccounts returns, whereas the
            // network paths call back later from Retrofit.
            accountsCallback.accountsSuccess(list);
        }
    }
}
