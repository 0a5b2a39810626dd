/*
 * Wraps the backend calls for the TV payment screen and a local favourite flag. Each network
 * method first checks connectivity, then reads the first stored token and queues an asynchronous
 * Retrofit request. It then routes the outcome to exactly one callback method: the data on
 * success, onAccessTokenExpired(true) when the error body parses as OauthError, the server message
 * for ErrorResponse, and a fixed message otherwise. The "1" methods repeat these flows with a
 * region or customerId added. setFavourite never touches the network and answers synchronously
 * from the local DaoSession.
 */
package com.nornerix.nordarel.topup.tvPayment.paymentDetails.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.tvPayment.TvPayResponse;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageDetails;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageResponse;
import com.nornerix.nordarel.utility.Utility;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class TvPaymentModel {
    private final DaoSession daoSession;
    private TmkSharedPreferences tmkSharedPreferences;
    /**
     * Kept so Utility.getErrorObjectFromResponse can turn an error body into OauthError or
     * ErrorResponse with the same Retrofit converters.
     */
    private final Retrofit retrofit;
    private NetworkService networkService;
    private final Context context;

    public TvPaymentModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = context;
        // Uses the shared Retrofit instance from NetworkUtil, and networkService is the request
        // interface built from it.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * For each getTvPayPackages call, exactly one of these methods runs: on the Retrofit callback
     * when a request was sent, or before the method returns when offline.
     */
    public interface InternetPackageCallback {
        void onPackagesReceived(TvPackageDetails packages);
        void onPackagesFailed(String message);
        void onAccessTokenExpired(boolean tokenExpired);
    }
    /**
     * Same shape as InternetPackageCallback, but this one is taken by getTvPayPackages1.
     */
    public interface InternetPackageCallback1 {
        void onPackagesReceived(TvPackageDetails packages);
        void onPackagesFailed(String message);
        void onAccessTokenExpired(boolean tokenExpired);
    }

    public void getTvPayPackages(String provider, String customerId, InternetPackageCallback callback) {
        if (Utility.isNetworkConnected()) {

            // Needs at least one stored token row, because with an empty table get(0) throws
            // before any request is built.
            String validToken = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));

            networkService.getTvPackages(validToken, provider, customerId).enqueue(new Callback<TvPackageResponse>() {
                @Override
                public void onResponse(Call<TvPackageResponse> call, Response<TvPackageResponse> response) {
                    if (response.isSuccessful()) {
                        // A successful response is expected to carry a body, and its details are
                        // passed on as they are.
                        TvPackageDetails details = response.body().getDetails();
                        callback.onPackagesReceived(details);
                    } else {
                        // Parses the error body, and an OauthError means the token is no longer
                        // accepted, so the caller is told to handle expiry instead of showing a
                        // message.
                        Object object = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (object instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (object instanceof ErrorResponse) {
                            callback.onPackagesFailed(((ErrorResponse) object).getMessage());
                        } else {
                            // Reached when the error body matches neither known type.
                            callback.onPackagesFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<TvPackageResponse> call, Throwable t) {
                    // Retrofit calls onFailure for I/O errors and for errors turning the response
                    // into TvPackageResponse; the throwable is dropped and only this fixed text
                    // goes up.
                    callback.onPackagesFailed("Network Connection Error");
                }
            });
        } else {
            // Offline, the callback runs synchronously inside this call, so a caller's progress
            // dialog is hidden before this method returns.
            callback.onPackagesFailed("Please check you internet and try again.");
        }
    }
    /**
     * Same flow as getTvPayPackages, but region goes to the four-argument getTvPackages request.
     */
    public void getTvPayPackages1(String provider, String customerId,String region, InternetPackageCallback1 callback) {
        if (Utility.isNetworkConnected()) {

            String validToken = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));

            networkService.getTvPackages(validToken, provider, customerId,region).enqueue(new Callback<TvPackageResponse>() {
                @Override
                public void onResponse(Call<TvPackageResponse> call, Response<TvPackageResponse> response) {
                    if (response.isSuccessful()) {
                        TvPackageDetails details = response.body().getDetails();
                        callback.onPackagesReceived(details);
                    } else {
                        Object object = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (object instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else if (object instanceof ErrorResponse) {
                            callback.onPackagesFailed(((ErrorResponse) object).getMessage());
                        } else {
                            callback.onPackagesFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<TvPackageResponse> call, Throwable t) {
                    callback.onPackagesFailed("Network Connection Error");
                }
            });
        } else {
            callback.onPackagesFailed("Please check you internet and try again.");
        }
    }

    /**
     * For each payTvBill call, exactly one method runs, in the same way as
     * InternetPackageCallback.
     */
    public interface InternetPayCallback {
        void onInternetPaySuccess(TvPayResponse response);
        void onInternetPayFailed(String message);
        void onAccessTokenExpired(boolean tokenExpired);
    }
    public interface InternetPayCallback1 {
        void onInternetPaySuccess(TvPayResponse response);
        void onInternetPayFailed(String message);
        void onAccessTokenExpired(boolean tokenExpired);
    }

    /**
     * Sends the service's unique identifier, the target, the amount, the paying account number,
     * the message and the extra postData fields in a single tvPay request.
     */
    public void payTvBill(ServiceDetail serviceDetail, AccountDetail accountDetail, String serviceTo, String amount, String message, HashMap<String, String> postData, final InternetPayCallback callback) {
        if (Utility.isNetworkConnected()) {
            String validToken = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));

            networkService.tvPay(validToken, serviceDetail.getUniqueIdentifier(),
                    serviceTo, amount, accountDetail.getAccountNumber(), message, postData).enqueue(new Callback<TvPayResponse>() {
                @Override
                public void onResponse(Call<TvPayResponse> call, Response<TvPayResponse> response) {
                    if (response.isSuccessful()) {
                        // The request values are written onto the returned body, so the view gets
                        // them with the result. For example, with amount "500", the response
                        // handed on holds "500" whatever the server put there.
                        response.body().setServiceTo(serviceTo);
                        response.body().setmAmount(amount);
                        callback.onInternetPaySuccess(response.body());
                    } else {
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.onInternetPayFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            // Fallback when the error body parses as neither ErrorResponse nor
                            // OauthError.
                            callback.onInternetPayFailed("Something went wrong. Please try again.");
                        }
                    }
                }

                @Override
                public void onFailure(Call<TvPayResponse> call, Throwable t) {
                    // Any transport or parsing failure gets this single message, and the throwable
                    // is not passed on.
                    callback.onInternetPayFailed("Unable to perform top up");
                }
            });
        } else {
            callback.onInternetPayFailed("Please check you internet and try again.");
        }
    }
    /**
     * Same as payTvBill, but customerId is sent to tvPay1 between serviceTo and amount, and it is
     * also written onto the success response.
     */
    public void payTvBill1(ServiceDetail serviceDetail, AccountDetail accountDetail, String serviceTo,String customerId, String amount, String message, HashMap<String, String> postData, final InternetPayCallback1 callback) {
        if (Utility.isNetworkConnected()) {
            String validToken = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));

            networkService.tvPay1(validToken, serviceDetail.getUniqueIdentifier(),
                    serviceTo, customerId,amount, accountDetail.getAccountNumber(), message, postData).enqueue(new Callback<TvPayResponse>() {
                @Override
                public void onResponse(Call<TvPayResponse> call, Response<TvPayResponse> response) {
                    if (response.isSuccessful()) {
                        response.body().setServiceTo(serviceTo);
                        response.body().setmAmount(amount);
                        response.body().setmCustomerId(customerId);
                        callback.onInternetPaySuccess(response.body());
                    } else {
                        Object errorObjectFromResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObjectFromResponse instanceof ErrorResponse) {
                            callback.onInternetPayFailed(((ErrorResponse) errorObjectFromResponse).getMessage());
                        } else if (errorObjectFromResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onInternetPayFailed("Something went wrong. Please try again.");
                        }
                    }
                }

                @Override
                public void onFailure(Call<TvPayResponse> call, Throwable t) {
                    callback.onInternetPayFailed("Unable to perform top up");
                }
            });
        } else {
            callback.onInternetPayFailed("Please check you internet and try again.");
        }
    }

    /**
     * setFavourite itself calls only onFavourite or onFavouriteFailed.
     */
    public interface FavouriteCallback {
        void onFavourite(String message);
        void onFavouriteFailed(String message);
        void onAccessTokenExpired(boolean tokenExpired);
    }

    /**
     * Scans every stored ServiceDetail for the first one whose id matches the given service. It
     * then changes and writes back the passed-in object, not the loaded row, and returns at once.
     */
    public void setFavourite(ServiceDetail serviceDetail, boolean shouldShow, FavouriteCallback callback) {
        for (ServiceDetail service : daoSession.getServiceDetailDao().loadAll()) {
            if (serviceDetail.getId() == service.getId()) {
                serviceDetail.setFavourite(shouldShow);
                daoSession.getServiceDetailDao().update(serviceDetail);
                callback.onFavourite("Your favourite list has been successfully update.");
                return;
            }
        }
        // Reached when no stored row matches, which includes an empty table.
        callback.onFavouriteFailed("Failed to update favourites");
    }
}
