/*
 * Carries out the network and local database work behind the package payment screen. Each request
 * method checks connectivity and builds an auth token from the first stored TokenResponse. It then
 * sends the call through Retrofit asynchronously and reports through its own callback interface.
 * Success delivers a parsed body, an OauthError body gives onAccessTokenExpired, an ErrorResponse
 * gives the server's message, and anything else gives a fixed text. setFavourite works only on the
 * local service table and answers synchronously.
 */
package com.nornerix.nordarel.topup.internetPay.paymentDetails.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.internetPay.InternetPayResponse;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageDetails;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageResponse;
import com.nornerix.nordarel.utility.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PaymentModel {

    private final DaoSession daoSession;
    private final Context context;
    /**
     * Kept after building networkService because every error branch parses the error body against
     * it.
     */
    private final Retrofit retrofit;
    private TmkSharedPreferences tmkSharedPreferences;
    private NetworkService networkService;

    public PaymentModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = context;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Looks up packages for a customer under packageUrl. With no connection, the failure callback
     * runs at once on the calling thread before any request. Otherwise each outcome below ends in
     * one of the three callback methods.
     */
    public void getPaymentPackages(String packageUrl, String customerId, InternetPackageCallback internetPackageCallback) {
        if (Utility.isNetworkConnected()) {
            // Requires at least one stored TokenResponse row; with an empty table, get(0) throws
            // IndexOutOfBoundsException before any request is made.
            String authToken = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            Call<InternetPackageResponse> call = networkService.getInternetPackages(authToken, packageUrl, customerId);
            call.enqueue(new Callback<InternetPackageResponse>() {
                @Override
                public void onResponse(Call<InternetPackageResponse> call, Response<InternetPackageResponse> response) {
                    // Only the details part of the reply is passed on; the InternetPackageResponse
                    // wrapper is dropped.
                    if (response.isSuccessful()) {
                        InternetPackageDetails internetPackageDetails = response.body().getDetails();
                        internetPackageCallback.onPackagesReceived(internetPackageDetails);

                    } else {
                        // An OauthError body is reported as an expired token, always with true, so
                        // the caller can handle it apart from ordinary errors. A body that parses
                        // as neither type gives the bare text error.
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            internetPackageCallback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            internetPackageCallback.onPackagesFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            internetPackageCallback.onPackagesFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<InternetPackageResponse> call, Throwable t) {
                    // Reached on network errors or when the reply cannot be processed, not on HTTP
                    // error codes; the Throwable is not passed on.
                    internetPackageCallback.onPackagesFailed("Network Connection Error");
                }
            });

        } else {
            internetPackageCallback.onPackagesFailed("Please check you internet and try again.");
        }
    }

    /**
     * Same flow as getPaymentPackages, but sends customerName through the four-argument
     * getInternetPackages overload and reports through InternetPackageCallback1.
     */
    public void getPackages1(String packageUrl, String customerId, String customerName, InternetPackageCallback1 internetPackageCallback) {
        if (Utility.isNetworkConnected()) {
            String authToken = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            Call<InternetPackageResponse> call = networkService.getInternetPackages(authToken, packageUrl, customerId, customerName);
            call.enqueue(new Callback<InternetPackageResponse>() {
                @Override
                public void onResponse(Call<InternetPackageResponse> call, Response<InternetPackageResponse> response) {
                    if (response.isSuccessful()) {
                        InternetPackageDetails internetPackageDetails = response.body().getDetails();
                        internetPackageCallback.onPackagesReceived(internetPackageDetails);
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            internetPackageCallback.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            internetPackageCallback.onPackagesFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            internetPackageCallback.onPackagesFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<InternetPackageResponse> call, Throwable t) {
                    internetPackageCallback.onPackagesFailed("Network Connection Error");
                }
            });

        } else {
            internetPackageCallback.onPackagesFailed("Please check you internet and try again.");
        }
    }

    /**
     * Sends a payment from the given account for the service's unique identifier. Arguments go to
     * networkService.internetPay in this order: token, service id, csn, amount, account number,
     * mobile, hashResponse. That order must match the method's parameters.
     */
    public void payInternet(ServiceDetail serviceDetail, AccountDetail accountDetail, String csn, String mAmount, String customerMobile, HashMap<String, String> hashResponse, InternetPayCallback internetPay) {
        if (Utility.isNetworkConnected()) {
            String authToken = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            Call<InternetPayResponse> call = networkService.internetPay(authToken,
                    serviceDetail.getUniqueIdentifier(),
                    csn,
                    mAmount,
                    accountDetail.getAccountNumber(),
                    customerMobile,
                    hashResponse);

            call.enqueue(new Callback<InternetPayResponse>() {
                @Override
                public void onResponse(Call<InternetPayResponse> call, Response<InternetPayResponse> response) {
                    // Copies the request's csn and amount onto the response, so the receiver has
                    // them alongside the server's fields.
                    if (response.isSuccessful()) {
                        response.body().setServiceTo(csn);
                        response.body().setmAmount(mAmount);
                        internetPay.onInternetPaySuccess(response.body());
                    } else {
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        // For non-success replies, a server message is checked first, then an
                        // expired-token signal, and otherwise a generic retry text is sent.
                        if (error instanceof ErrorResponse) {
                            internetPay.onInternetPayFailed(((ErrorResponse) error).getMessage());
                        } else if (error instanceof OauthError) {
                            internetPay.onAccessTokenExpired(true);
                        } else {
                            internetPay.onInternetPayFailed("Something went wrong. Please try again.");
                        }
                    }
                }

                @Override
                public void onFailure(Call<InternetPayResponse> call, Throwable t) {
                    // Every transport failure gives the same fixed text, and the cause is
                    // discarded.
                    internetPay.onInternetPayFailed("Unable to perform top up");
                }
            });
        } else {
            internetPay.onInternetPayFailed("Please check you internet and try again.");
        }
    }

    /**
     * Variant that also sends the customer mobile and name. Its argument order to internetPay1
     * differs from payInternet, with mobile before amount, so keep it matched to
     * NetworkService.internetPay1 when changing it.
     */
    public void payInternet1(ServiceDetail serviceDetail, AccountDetail accountDetail, String customerId, String customerMobile, String mAmount, String customerName, HashMap<String, String> hashResponse, InternetPayCallback1 internetPay) {
        if (Utility.isNetworkConnected()) {
            String authToken = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            Call<InternetPayResponse> call = networkService.internetPay1(authToken,
                    serviceDetail.getUniqueIdentifier(),
                    customerId,
                    customerMobile,
                    mAmount,
                    accountDetail.getAccountNumber(),
                    customerName,
                    hashResponse);

            call.enqueue(new Callback<InternetPayResponse>() {
                @Override
                public void onResponse(Call<InternetPayResponse> call, Response<InternetPayResponse> response) {
                    // On success the customer id goes into serviceTo, the mobile into the
                    // response's customerId field, and the amount into mAmount before the body is
                    // delivered.
                    if (response.isSuccessful()) {
                        response.body().setServiceTo(customerId);
                        response.body().setCustomerId(customerMobile);
                        response.body().setmAmount(mAmount);
                        internetPay.onInternetPaySuccess(response.body());
                    } else {
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof ErrorResponse) {
                            internetPay.onInternetPayFailed(((ErrorResponse) error).getMessage());
                        } else if (error instanceof OauthError) {
                            internetPay.onAccessTokenExpired(true);
                        } else {
                            internetPay.onInternetPayFailed("Something went wrong. Please try again.");
                        }
                    }
                }

                @Override
                public void onFailure(Call<InternetPayResponse> call, Throwable t) {
                    internetPay.onInternetPayFailed("Unable to perform top up");
                }
            });
        } else {
            internetPay.onInternetPayFailed("Please check you internet and try again.");
        }
    }

    /**
     * Marks a stored service as favourite or not. It scans every ServiceDetail row for one whose
     * id matches, writes the passed-in object back, reports success and stops at the first match.
     * If nothing matches, including when the table is empty, it reports failure. It all runs on
     * the calling thread, and onAccessTokenExpired is never called here.
     */
    public void setFavourite(ServiceDetail serviceDetail, boolean isFavourite, FavouriteCallback favouriteCallback) {
        //Update Favourite;
        List<ServiceDetail> serviceDetails = daoSession.getServiceDetailDao().loadAll();
        boolean success = false;
        for (ServiceDetail mServiceDetail : serviceDetails) {
            if (serviceDetail.getId() == mServiceDetail.getId()) {
                // The caller's object, not the loaded row, is changed and written back, so its
                // other field values are stored as well.
                serviceDetail.setFavourite(isFavourite);
                daoSession.getServiceDetailDao().update(serviceDetail);
                favouriteCallback.onFavourite("Your favourite list has been successfully update.");
                success = true;
                break;
            }
        }
        if (!success) {
            favouriteCallback.onFavouriteFailed("Failed to update favourites");
        }
    }

    /**
     * Results of getPaymentPackages; each request ends in one of these three calls.
     */
    public interface InternetPackageCallback {
        void onPackagesReceived(InternetPackageDetails internetPackageResponse);

        void onPackagesFailed(String error);

        void onAccessTokenExpired(boolean accessTokenExpired);
    }

    /**
     * Same methods as InternetPackageCallback; getPackages1 takes this type.
     */
    public interface InternetPackageCallback1 {
        void onPackagesReceived(InternetPackageDetails internetPackageResponse);

        void onPackagesFailed(String error);

        void onAccessTokenExpired(boolean accessTokenExpired);
    }

    /**
     * Results of payInternet: success with a response carrying csn and amount, a failure message,
     * or an expired token.
     */
    public interface InternetPayCallback {
        void onInternetPaySuccess(InternetPayResponse internetPayResponse);

        void onInternetPayFailed(String error);

        void onAccessTokenExpired(boolean accessTokenExpired);

    }

    /**
     * Same methods as InternetPayCallback, used by payInternet1.
     */
    public interface InternetPayCallback1 {
        void onInternetPaySuccess(InternetPayResponse internetPayResponse);

        void onInternetPayFailed(String error);

        void onAccessTokenExpired(boolean accessTokenExpired);
    }

    /**
     * Results of setFavourite; this class only calls onFavourite and onFavouriteFailed.
     */
    public interface FavouriteCallback {
        void onFavourite(String favouriteMessage);

        void onFavouriteFailed(String error);

        void onAccessTokenExpired(boolean accessTokenExpired);
    }
}
