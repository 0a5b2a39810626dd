/*
 * Runs two authenticated network requests for the tootle top-up: a client-detail lookup and a
 * payment. Each method first checks connectivity. It then reads the first stored token through the
 * DaoSession, queues the Retrofit call asynchronously and turns the outcome into one
 * TootleDetailsCallBack call. The Retrofit instance is kept in a field because both response
 * handlers pass it to Utility.getErrorObjectFromResponse to decode unsuccessful bodies.
 */
package com.nornerix.nordarel.topup.ride.tootleDetails.mvp;

import android.util.Log;

import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.ride.tootleDetails.TootlePackageResponse;
import com.nornerix.nordarel.topup.ride.tootleDetails.model.TootleTopupParam;
import com.nornerix.nordarel.utility.Utility;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ToootleModel {
    private final DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    private TootleDetailsCallBack tootleDetailsCallBack;
    private Retrofit retrofit;
    private  NetworkService networkService;
    public ToootleModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences){
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.networkService = networkService;
        // The service is created from the shared Retrofit instance here, after the earlier
        // assignment, so both request methods use this service.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Without a network the caller is told at once through onCallFailed.
     */
    public void getTootleClientDetail(String companId,String clientId,String amount,TootleDetailsCallBack callBack){
        if(Utility.isNetworkConnected()){
            // At least one TokenResponse must be stored; with an empty table get(0) throws before
            // any request is sent and no callback is called.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            Call<TootlePackageResponse> call = networkService.getTootleClientDetail(token,companId,clientId,amount);
            // enqueue returns at once, so the callback methods run later, after
            // getTootleClientDetail has already returned.
            call.enqueue(new Callback<TootlePackageResponse>() {
                @Override
                public void onResponse(Call<TootlePackageResponse> call, Response<TootlePackageResponse> response) {
                    // A successful response with a null body is reported as a failure, and so is
                    // the server's error message. Any other unsuccessful status is reported as
                    // onTokenExpired.
                    if (response.isSuccessful()){
                        if(response.body()!=null){
                                callBack.onCallSuccess(response.body());
                        } else {
                            callBack.onCallFailed("Failed", "No details were returned.");
                        }
                    }
                    else{
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            callBack.onCallFailed("Failed", ((ErrorResponse) error).getMessage());
                        } else {
                            callBack.onTokenExpired();
                        }
                    }
                }

                @Override
                public void onFailure(Call<TootlePackageResponse> call, Throwable t) {
                                // Reached when no HTTP response arrives at all, for example on an
                                // I/O error; the message passed on is the throwable's own and may
                                // be null.
                                callBack.onCallFailed("Failed",t.getMessage());
                }
            });
        } else {
            callBack.onCallFailed("Failed", "Please check you internet and try again.");
        }
    }

    /**
     * Follows the same connectivity, token and error handling as getTootleClientDetail, but
     * success is reported through onMakeSuccess instead of onCallSuccess.
     */
    public void makeTootlePayment(String companyId, String hash, String account, String total, String mobileNumber, String productIdentity, final TootleDetailsCallBack callBack){
        if(Utility.isNetworkConnected()){
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);
            // The product identity goes first to match the TootleTopupParam constructor, even
            // though this method takes the mobile number before it.
            TootleTopupParam param = new TootleTopupParam(productIdentity,mobileNumber);
            Call<TootlePackageResponse> call = networkService.makeTootlePayment(token,companyId,hash,account,total,param);
            call.enqueue(new Callback<TootlePackageResponse>() {
                @Override
                public void onResponse(Call<TootlePackageResponse> call, Response<TootlePackageResponse> response) {
                    if(response.isSuccessful()){
                        if(response.body()!=null){
                            // The response body is not handed to the caller; it only confirms
                            // success and is logged afterwards.
                            callBack.onMakeSuccess();
                            Log.i("TOOTLE-MAKE-RES",response.body().toString());
                        } else {
                            callBack.onCallFailed("Failed", "The payment result was not returned.");
                        }
                    }
                    else{
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            callBack.onCallFailed("Failed", ((ErrorResponse) error).getMessage());
                        } else {
                            callBack.onTokenExpired();
                        }
                    }
                }

                @Override
                public void onFailure(Call<TootlePackageResponse> call, Throwable t) {
                        callBack.onCallFailed("Failed",t.getMessage());
                }
            });
        } else {
            callBack.onCallFailed("Failed", "Please check you internet and try again.");
        }
    }



    /**
     * getTootleClientDetail ends in onCallSuccess when it succeeds and makeTootlePayment in
     * onMakeSuccess. Both methods report their other outcomes through onCallFailed or
     * onTokenExpired.
     */
    public interface TootleDetailsCallBack{
        void onCallSuccess(TootlePackageResponse response);
        void onCallFailed(String header,String message);
        void onTokenExpired();
        void onMakeSuccess();
    }
}
