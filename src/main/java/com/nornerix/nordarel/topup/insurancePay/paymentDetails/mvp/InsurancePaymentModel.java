/*
 * Wraps the app's Retrofit NetworkService and local DAO session for insurance payments. It fetches
 * policy details, tootle details and a PDF, submits insurance and tootle payments, and updates a
 * service's favourite flag locally. Each network method checks connectivity first, reads the
 * bearer token from the first stored TokenResponse, enqueues an asynchronous call and reports
 * through a listener interface declared at the bottom of the class. Non-2xx responses are parsed
 * with Utility.getErrorObjectFromResponse: an OauthError becomes onAccessTokenExpired(true), an
 * ErrorResponse passes its message on, and anything else yields a fixed message. Each outcome
 * branch calls one listener method, either at once when offline or later from Retrofit.
 */
package com.nornerix.nordarel.topup.insurancePay.paymentDetails.mvp;

import android.content.Context;

import com.google.gson.JsonObject;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.insurancePay.InsurancePayResponse;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyDetails;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyResponse;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootleDetails;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootlePayment;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.Utility;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InsurancePaymentModel {
    /**
     * Local database session; it supplies the stored token rows and the ServiceDetail table used
     * by setFavourite.
     */
    private final DaoSession daoSession;
    /**
     * Source of the stored MPIN that tootlepay sends with a payment.
     */
    private TmkSharedPreferences tmkSharedPreferences;
    private final Context context;
    /**
     * Shared instance from NetworkUtil, kept because error bodies are converted through it as well
     * as being used to build networkService.
     */
    private final Retrofit retrofit;
    private NetworkService networkService;


    /**
     * Builds the service proxy eagerly, so NetworkUtil's Retrofit must be ready before this model
     * is created.
     */
    public InsurancePaymentModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = context;
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        this.networkService = this.retrofit.create(NetworkService.class);
    }

    /**
     * Looks up policy details for a bill type and identifier, with a type. On success only the
     * body's details object is passed on, not the whole response. A transport failure gives
     * "Network Connection Error", and being offline gives the retry prompt.
     */
    public void getInsurancePolicy(String billType, String uniqueIdentifier, String type, final InsurancePolicyCallback
            insurancePolicyCallback) {
        if (Utility.isNetworkConnected()) {
            // Requires at least one stored TokenResponse; with an empty table get(0) throws
            // IndexOutOfBoundsException before any request is made. Only the first row is used,
            // whatever else is stored.
            String token = Utility.getToken(((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0)));
            this.networkService.getInsurancePolicy(token, billType, uniqueIdentifier, type).enqueue(new Callback<InsurancePolicyResponse>() {
                public void onResponse(Call<InsurancePolicyResponse> call, Response<InsurancePolicyResponse> response) {
                    if (response.isSuccessful()) {
                        InsurancePolicyDetails packageList = response.body().getDetails();
                        insurancePolicyCallback.onPackagesReceived(packageList);
                        return;
                    }
                    // Reached only for non-2xx responses because of the return above. The
                    // OauthError test runs first, so an expired token is signalled instead of
                    // being shown as a message.
                    Object errorObject = Utility.getErrorObjectFromResponse(response, InsurancePaymentModel.this.retrofit);
                    if (errorObject instanceof OauthError) {
                        insurancePolicyCallback.onAccessTokenExpired(true);
                    } else if (errorObject instanceof ErrorResponse) {
                        insurancePolicyCallback.onPackagesFailed(((ErrorResponse) errorObject).getMessage());
                    } else {
                        insurancePolicyCallback.onPackagesFailed("error");
                    }
                }

                public void onFailure(Call<InsurancePolicyResponse> call, Throwable t) {
                    insurancePolicyCallback.onPackagesFailed("Network Connection Error");
                }
            });
            // Returning here keeps the offline message below from also firing.
            return;
        }
        insurancePolicyCallback.onPackagesFailed("Please check you internet and try again.");
    }

    /**
     * Fetches tootle details for an owner id, a power id and an amount, which is lower-cased
     * before sending, e.g. "ABC" goes out as "abc". A 2xx reply still counts as failed, with
     * "Fetch Failed", unless its status equals "success" ignoring case.
     */
    public void getTootleDetails(String ownerId, String powerId, String amount, final onTootleDetailsFetched onTootleDetailsFetched) {
        if (Utility.isNetworkConnected()) {
            // Same stored-token requirement as the policy lookups.
            String token = Utility.getToken((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.getTootleDetails(token, ownerId, powerId, amount.toLowerCase()).enqueue(new Callback<TootleDetails>() {
                @Override
                public void onResponse(Call<TootleDetails> call, Response<TootleDetails> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("success")) {
                            onTootleDetailsFetched.onTootleDetailsFetched(response.body());
                        } else {
                            onTootleDetailsFetched.onTootleDetailsFailed("Fetch Failed");
                        }
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            onTootleDetailsFetched.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            onTootleDetailsFetched.onTootleDetailsFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            onTootleDetailsFetched.onTootleDetailsFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<TootleDetails> call, Throwable t) {
                    onTootleDetailsFetched.onTootleDetailsFailed("Network Connection Error");
                }
            });
        } else {
            // Offline, the message here is the bare "Error", unlike the retry prompt used by the
            // policy and payment methods.
            onTootleDetailsFetched.onTootleDetailsFailed("Error");
        }


    }

    /**
     * Submits a tootle payment with the given JSON body. The MPIN is read from shared preferences
     * at call time rather than passed in. Any 2xx response counts as success, with no status
     * check, unlike getTootleDetails.
     */
    public void tootlepay(String payoutCode, String parterDocID, String pacakageName, JsonObject body, final OnTootlePayCallBack onTootlePayCallBack) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.getTootlePayment(token, body, payoutCode, pacakageName, parterDocID, tmkSharedPreferences.getMpin()).enqueue(new Callback<TootlePayment>() {
                @Override
                public void onResponse(Call<TootlePayment> call, Response<TootlePayment> response) {
                    if (response.isSuccessful()) {
                        onTootlePayCallBack.onTootlePaySuccess(response.body());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof OauthError) {
                            onTootlePayCallBack.onAccessTokenExpired(true);
                        } else if (errorObject instanceof ErrorResponse) {
                            onTootlePayCallBack.onTootlePayFailed(((ErrorResponse) errorObject).getMessage());
                        } else {
                            onTootlePayCallBack.onTootlePayFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<TootlePayment> call, Throwable t) {
                    onTootlePayCallBack.onTootlePayFailed("Network Connection Error");
                }
            });
        } else {
            onTootlePayCallBack.onTootlePayFailed("Error");
        }
    }

    /**
     * Same flow as getInsurancePolicy but for a lookup that takes no type, sent through
     * getInsurancePolicy1 and reported on its own callback interface.
     */
    public void getInsurancePolicy1(String billType, String uniqueIdentifier, final InsurancePolicyCallback1
            insurancePolicyCallback1) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken(((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0)));
            this.networkService.getInsurancePolicy1(token, billType, uniqueIdentifier).enqueue(new Callback<InsurancePolicyResponse>() {
                public void onResponse(Call<InsurancePolicyResponse> call, Response<InsurancePolicyResponse> response) {
                    if (response.isSuccessful()) {
                        InsurancePolicyDetails packageList = response.body().getDetails();
                        insurancePolicyCallback1.onPackagesReceived(packageList);
                        return;
                    }
                    Object errorObject = Utility.getErrorObjectFromResponse(response, InsurancePaymentModel.this.retrofit);
                    if (errorObject instanceof OauthError) {
                        insurancePolicyCallback1.onAccessTokenExpired(true);
                    } else if (errorObject instanceof ErrorResponse) {
                        insurancePolicyCallback1.onPackagesFailed(((ErrorResponse) errorObject).getMessage());
                    } else {
                        insurancePolicyCallback1.onPackagesFailed("error");
                    }
                }

                public void onFailure(Call<InsurancePolicyResponse> call, Throwable t) {
                    insurancePolicyCallback1.onPackagesFailed("Network Connection Error");
                }
            });
            return;
        }
        insurancePolicyCallback1.onPackagesFailed("Please check you internet and try again.");
    }

    /**
     * Like getInsurancePolicy, with the type forwarded to the getInsurancePolicy2 endpoint and
     * results going to InsurancePolicyCallback2.
     */
    public void getInsurancePolicy2(String billType, String uniqueIdentifier, String type, final InsurancePolicyCallback2
            insurancePolicyCallback2) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken(((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0)));
            this.networkService.getInsurancePolicy2(token, billType, uniqueIdentifier, type).enqueue(new Callback<InsurancePolicyResponse>() {
                public void onResponse(Call<InsurancePolicyResponse> call, Response<InsurancePolicyResponse> response) {
                    if (response.isSuccessful()) {
                        InsurancePolicyDetails packageList = response.body().getDetails();
                        insurancePolicyCallback2.onPackagesReceived(packageList);
                        return;
                    }
                    Object errorObject = Utility.getErrorObjectFromResponse(response, InsurancePaymentModel.this.retrofit);
                    if (errorObject instanceof OauthError) {
                        insurancePolicyCallback2.onAccessTokenExpired(true);
                    } else if (errorObject instanceof ErrorResponse) {
                        insurancePolicyCallback2.onPackagesFailed(((ErrorResponse) errorObject).getMessage());
                    } else {
                        insurancePolicyCallback2.onPackagesFailed("error");
                    }
                }

                public void onFailure(Call<InsurancePolicyResponse> call, Throwable t) {
                    insurancePolicyCallback2.onPackagesFailed("Network Connection Error");
                }
            });
            return;
        }
        insurancePolicyCallback2.onPackagesFailed("Please check you internet and try again.");
    }

    /**
     * Pays an insurance bill from the chosen account. The service is sent as its unique identifier
     * and the account as its account number, along with the tpin, MPIN and extra details map. Both
     * objects must be non-null, since their getters run before the request is built.
     */
    public void payInsuranceBill(String commissionType, String uniqueIdentifier, ServiceDetail serviceDetail, AccountDetail accountDetail, String tpin,
                                 String mpinNumber, HashMap<String, String> additionalInfo, final InsurancePayCallback insurancePayCallback) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0));
            this.networkService.payInsurance(token, commissionType, uniqueIdentifier, serviceDetail.getUniqueIdentifier(), accountDetail
                    .getAccountNumber(), tpin, mpinNumber, additionalInfo).enqueue(new Callback<InsurancePayResponse>() {
                public void onResponse(Call<InsurancePayResponse> call, Response<InsurancePayResponse> response) {
                    if (response.isSuccessful()) {
                        insurancePayCallback.onInsurancePaySuccess(response.body());
                    } else {
                        // Here ErrorResponse is tested before OauthError, the reverse of the
                        // policy lookups. An unrecognised error body gives a generic retry
                        // message, and a transport failure gives "Unable to perform top up".
                        Object errorObject = Utility.getErrorObjectFromResponse(response, InsurancePaymentModel.this.retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            insurancePayCallback.onInsurancePayFailed(((ErrorResponse) errorObject).getMessage());
                        } else if (errorObject instanceof OauthError) {
                            insurancePayCallback.onAccessTokenExpired(true);
                        } else {
                            insurancePayCallback.onInsurancePayFailed("Something went wrong. Please try again.");
                        }
                    }
                }

                public void onFailure(Call<InsurancePayResponse> call, Throwable t) {
                    insurancePayCallback.onInsurancePayFailed("Unable to perform top up");
                }
            });
            return;
        }
        insurancePayCallback.onInsurancePayFailed("Please check you internet and try again.");
    }

    /**
     * Variant without a caller-supplied unique identifier, calling payInsurance1. Otherwise it is
     * handled exactly like payInsuranceBill.
     */
    public void payInsuranceBill1(String commissionType, ServiceDetail serviceDetail, AccountDetail accountDetail,
                                  String tpin, String mpinNumber, HashMap<String, String> additionalInfo, final InsurancePayCallback1 insurancePayCallback1) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0));
            this.networkService.payInsurance1(token, commissionType, serviceDetail.getUniqueIdentifier(), accountDetail
                    .getAccountNumber(), tpin, mpinNumber, additionalInfo).enqueue(new Callback<InsurancePayResponse>() {
                public void onResponse(Call<InsurancePayResponse> call, Response<InsurancePayResponse> response) {
                    if (response.isSuccessful()) {
                        insurancePayCallback1.onInsurancePaySuccess(response.body());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, InsurancePaymentModel.this.retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            insurancePayCallback1.onInsurancePayFailed(((ErrorResponse) errorObject).getMessage());
                        } else if (errorObject instanceof OauthError) {
                            insurancePayCallback1.onAccessTokenExpired(true);
                        } else {
                            insurancePayCallback1.onInsurancePayFailed("Something went wrong. Please try again.");
                        }
                    }
                }

                public void onFailure(Call<InsurancePayResponse> call, Throwable t) {
                    insurancePayCallback1.onInsurancePayFailed("Unable to perform top up");
                }
            });
            return;
        }
        insurancePayCallback1.onInsurancePayFailed("Please check you internet and try again.");
    }

    /**
     * Same arguments as payInsuranceBill, but sent to payInsurance2 and reported on
     * InsurancePayCallback2.
     */
    public void payInsuranceBill2(String commissionType, String uniqueIdentifier, ServiceDetail serviceDetail
            , AccountDetail accountDetail, String tpin, String mpinNumber, HashMap<String, String> additionalInfo,
                                  final InsurancePayCallback2 insurancePayCallback2) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0));
            this.networkService.payInsurance2(token, commissionType, uniqueIdentifier, serviceDetail
                    .getUniqueIdentifier(), accountDetail.getAccountNumber(), tpin, mpinNumber, additionalInfo).
                    enqueue(new Callback<InsurancePayResponse>() {
                        public void onResponse(Call<InsurancePayResponse> call, Response<InsurancePayResponse> response) {
                            if (response.isSuccessful()) {
                                insurancePayCallback2.onInsurancePaySuccess(response.body());
                            } else {
                                Object errorObject = Utility.getErrorObjectFromResponse(response, InsurancePaymentModel.this.retrofit);
                                if (errorObject instanceof ErrorResponse) {
                                    insurancePayCallback2.onInsurancePayFailed(((ErrorResponse) errorObject).getMessage());
                                } else if (errorObject instanceof OauthError) {
                                    insurancePayCallback2.onAccessTokenExpired(true);
                                } else {
                                    insurancePayCallback2.onInsurancePayFailed("Something went wrong. Please try again.");
                                }
                            }
                        }

                        public void onFailure(Call<InsurancePayResponse> call, Throwable t) {
                            insurancePayCallback2.onInsurancePayFailed("Unable to perform top up");
                        }
                    });
            return;
        }
        insurancePayCallback2.onInsurancePayFailed("Please check you internet and try again.");
    }

    /**
     * Offline, or when the request fails in transport, the failure is reported on the callback.
     */
    public void getPdf(String channel, final InsurancePdfCallback insurancePdfCallback) {
        // A reply counts as success only when its status equals "SUCCESS" ignoring case and both
        // the detail and its URL are non-null. The whole body is then handed on.
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken(((TokenResponse) this.daoSession.getTokenResponseDao().loadAll().get(0)));
            networkService.getPdf(token, channel).enqueue(new Callback<DownloadPdfResponseModel>() {
                @Override
                public void onResponse(Call<DownloadPdfResponseModel> call, Response<DownloadPdfResponseModel> response) {
                    if (response.isSuccessful()) {
                        if (response.body().getStatus().equalsIgnoreCase("SUCCESS")) {
                            if (response.body().getDetail() != null && response.body().getDetail().getURL() != null) {
                                insurancePdfCallback.onFetchPdfSuccess(response.body());
                            } else {
                                // Both rejection paths fall back to a fixed text when the server
                                // message is null. Every failure in this method uses the title
                                // "Failed".
                                insurancePdfCallback.onFailFetchedPdf("Failed", response.body().getMessage() != null ? response.body().getMessage() : "Error , On Fetching pdf");
                            }
                        } else {
                            insurancePdfCallback.onFailFetchedPdf("Failed", response.body().getMessage() != null ? response.body().getMessage() : "Error , On Fetching pdf");
                        }
                    } else {
                        Object retrofitError = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (retrofitError instanceof ErrorResponse) {
                            insurancePdfCallback.onFailFetchedPdf("Failed", ((ErrorResponse) retrofitError).getMessage());
                        } else if (retrofitError instanceof OauthError) {
                            // An OauthError here reports expiry with no title or message.
                            insurancePdfCallback.onAccessTokenExpired(true);
                        } else {
                            String errorBody = response.errorBody().toString();
                            insurancePdfCallback.onFailFetchedPdf("Failed", errorBody);
                        }
                    }
                }

                @Override
                public void onFailure(Call<DownloadPdfResponseModel> call, Throwable t) {
                    insurancePdfCallback.onFailFetchedPdf("Failed", "Network Connection Error");
                }
            });
        } else {
            insurancePdfCallback.onFailFetchedPdf("Failed", "Please check you internet and try again.");
        }

    }

    /**
     * Marks a service as favourite or not in the local database only; no network call is made. It
     * scans all stored services for one with a matching id, then updates the passed-in object, not
     * the stored copy it found, and reports success. If none matches, including when the table is
     * empty, the failure callback runs.
     */
    public void setFavourite(ServiceDetail selectedService, boolean isFavourite, FavouriteCallback callback) {
        List<ServiceDetail> serviceList = daoSession.getServiceDetailDao().loadAll();
        for (ServiceDetail serviceDetail : serviceList) {
            if (selectedService.getId() == serviceDetail.getId()) {
                selectedService.setFavourite(isFavourite);
                daoSession.getServiceDetailDao().update(selectedService);
                callback.onFavourite("Your favourite list has been successfully update.");
                return;
            }
        }
        callback.onFavouriteFailed("Failed to update favourites");
    }

    /**
     * Package-private, unlike the other listeners, so only classes in this package can implement
     * it. Success delivers the whole response model, while failures carry a title and a message.
     */
    interface InsurancePdfCallback {
        public void onFetchPdfSuccess(DownloadPdfResponseModel downloadPdfResponseModel);

        public void onFailFetchedPdf(String title, String message);

        public void onAccessTokenExpired(boolean isExpired);
    }


    /**
     * The three policy callback interfaces declare the same methods; each numbered lookup accepts
     * only its own type.
     */
    public interface InsurancePolicyCallback {
        public void onPackagesReceived(InsurancePolicyDetails insurancePolicyDetails);

        public void onPackagesFailed(String message);

        public void onAccessTokenExpired(boolean isExpired);
    }

    public interface InsurancePolicyCallback1 {
        public void onPackagesReceived(InsurancePolicyDetails insurancePolicyDetails);

        public void onPackagesFailed(String message);

        public void onAccessTokenExpired(boolean isExpired);
    }

    public interface InsurancePolicyCallback2 {
        public void onPackagesReceived(InsurancePolicyDetails insurancePolicyDetails);

        public void onPackagesFailed(String message);

        public void onAccessTokenExpired(boolean isExpired);
    }

    /**
     * Same pattern for the three payment listeners; this class only ever passes true to
     * onAccessTokenExpired.
     */
    public interface InsurancePayCallback {
        public void onInsurancePaySuccess(InsurancePayResponse insurancePayResponse);

        public void onInsurancePayFailed(String message);

        public void onAccessTokenExpired(boolean isExpired);
    }

    public interface InsurancePayCallback1 {
        public void onInsurancePaySuccess(InsurancePayResponse insurancePayResponse);

        public void onInsurancePayFailed(String message);

        public void onAccessTokenExpired(boolean isExpired);
    }

    public interface InsurancePayCallback2 {
        public void onInsurancePaySuccess(InsurancePayResponse insurancePayResponse);

        public void onInsurancePayFailed(String message);

        public void onAccessTokenExpired(boolean isExpired);
    }

    /**
     * Listener for getTootleDetails; its method of the same name receives the full response body
     * once the status check passes.
     */
    public interface onTootleDetailsFetched {
        void onTootleDetailsFetched(TootleDetails tootleDetails);

        void onTootleDetailsFailed(String s);

        void onAccessTokenExpired(boolean value);
    }

    /**
     * Listener for tootlepay; success receives the response body as is.
     */
    public interface OnTootlePayCallBack {
        void onTootlePaySuccess(TootlePayment body);

        void onTootlePayFailed(String s);

        void onAccessTokenExpired(boolean b);

    }

    /**
     * Receives the success or failure message from setFavourite.
     */
    public interface FavouriteCallback {
        public void onFavourite(String message);

        public void onFavouriteFailed(String message);

        public void onAccessTokenExpired(boolean isExpired);
    }

}
