/*
 * Fetches the data behind the insurance payment screen and submits the top-up. Each method reads
 * the first stored OAuth token from the DAO session, calls a Retrofit NetworkService endpoint
 * asynchronously and reports back through its own callback interface, which the presenter
 * implements. Accounts are the only data cached: they are served from the local table when
 * possible and written there after a fetch. Failures are split into a server error message, an
 * expired OAuth token, or a fixed network error text.
 */
package com.nornerix.nordarel.topup.insurance.insuranceContainer.mvp;

import android.content.Context;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.TokenResponseDao;
import com.nornerix.nordarel.model.insurance.InsuranceNameResponse;
import com.nornerix.nordarel.model.insurance.InsuranceTopUpResponse;
import com.nornerix.nordarel.model.insurance.PolicyCategoriesResponse;
import com.nornerix.nordarel.model.insurance.SearchDetail;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class InsurancePaymentModel implements BaseModel {
    /**
     * Consulted only in getAccount, to decide between the cached accounts and a fresh fetch.
     */
    private TmkSharedPreferences tmkSharedPreferences;
    private final DaoSession daoSession;
    private final Retrofit retrofit;
    private final Context context;
    private NetworkService networkService;

    public InsurancePaymentModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = context;
        // The shared Retrofit instance is kept as a field because every failure branch converts
        // the error body with it.
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }


    /**
     * Serves the cached accounts when the table is non-empty and the preference flag says this is
     * not the first call; otherwise it fetches from the server. Unlike the other methods, no
     * connectivity check is made, so being offline surfaces through onFailure.
     */
    public void getAccount(final AccountsCallback callback) {
        final AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        final ArrayList<AccountDetail> accountDetails = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        if ((!accountDetails.isEmpty()) && !tmkSharedPreferences.isAccountsFirstCall()) {
            callback.accountsSuccess(accountDetails);
        } else {
            TokenResponseDao tokenResponseDao = daoSession.getTokenResponseDao();
            List<TokenResponse> tokenResponses = tokenResponseDao.loadAll();
            // Assumes at least one stored token: get(0) throws if the token table is empty. The
            // same holds in each method below.
            String token = Utility.getToken(tokenResponses.get(0));
            // The client argument comes from the first stored SMS token row when
            // Constant.IS_GOODWILL is set, otherwise from Constant.CLIENT_ID.
            networkService.getAccounts(token, Constant.IS_GOODWILL
                    ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient()
                    : Constant.CLIENT_ID).enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<AccountDetail> accountDetails = response.body().getDetails();
                        // Writing the fetched list back refreshes the cache so the next call can
                        // take the local branch; insertOrReplace overwrites rows with the same key
                        // instead of duplicating them.
                        accountDetailDao.insertOrReplaceInTx(accountDetails);
                        callback.accountsSuccess(accountDetails);
                    } else {
                        // The error body is parsed into either an app ErrorResponse, whose message
                        // is shown, or an OauthError, which means the token is no longer accepted;
                        // anything else falls back to the error body's text.
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            callback.accountsFailed(((ErrorResponse) o).getMessage());
                        } else if (o instanceof OauthError) {
                            // Every expiry path in this model passes false.
                            callback.onAccessTokenExpired(false);
                        } else {
                            callback.accountsFailed(response.errorBody().toString());
                        }
                    }
                }


                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    // onFailure covers transport problems such as timeouts or an unreachable host,
                    // reported with a fixed message.
                    callback.accountsFailed("Network Connection Error");
                }
            });
        }
    }

    /**
     * Loads the list of insurance companies; nothing is cached, and when the device is offline the
     * callback fails at once without sending a request.
     */
    public void getInsuranceName(final InsuranceNameCallback callback) {
        if (Utility.isNetworkConnected()) {
            TokenResponseDao tokenResponseDao = daoSession.getTokenResponseDao();
            List<TokenResponse> tokenResponses = tokenResponseDao.loadAll();
            String token = Utility.getToken(tokenResponses.get(0));
            networkService.getInsuranceName(token).enqueue(new Callback<InsuranceNameResponse>() {
                @Override
                public void onResponse(Call<InsuranceNameResponse> call, Response<InsuranceNameResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<SearchDetail> insuranceDetails = response.body().getDetails();
                        // The details list is passed straight through; a successful status is
                        // expected to carry a body.
                        callback.oninsuranceNameRetrived(insuranceDetails);
                    } else {
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            callback.oninsuranceNameFailed(((ErrorResponse) o).getMessage());
                        } else if (o instanceof OauthError) {
                            callback.onAccessTokenExpired(false);
                        }else {
                            callback.oninsuranceNameFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<InsuranceNameResponse> call, Throwable t) {
                    callback.oninsuranceNameFailed("Network Connection Error");
                }
            });
        } else {
            callback.oninsuranceNameFailed("Unable to get data.Please check your internet.");
        }
    }

    /**
     * Loads the policy categories for one company, identified by the code the view passes in; the
     * whole response object is handed on, not just a list.
     */
    public void getPolicyCategories(String code, final PolicyCategoriesCallback callback) {
        if (Utility.isNetworkConnected()) {
            TokenResponseDao tokenResponseDao = daoSession.getTokenResponseDao();
            List<TokenResponse> tokenResponses = tokenResponseDao.loadAll();
            String token = Utility.getToken(tokenResponses.get(0));
            networkService.getPolicyCategories(token, code).enqueue(new Callback<PolicyCategoriesResponse>() {
                @Override
                public void onResponse(Call<PolicyCategoriesResponse> call, Response<PolicyCategoriesResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onPolicyCategoriesRetrived(response.body());
                    } else {
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            callback.onPolicyCaterogiesFailed(((ErrorResponse) o).getMessage());
                        } else if (o instanceof OauthError) {
                            callback.onAccessTokenExpired(false);
                        } else {
                            callback.onPolicyCaterogiesFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<PolicyCategoriesResponse> call, Throwable t) {
                    callback.onPolicyCaterogiesFailed("Network Connection Error");
                }
            });
        } else {
            callback.onPolicyCaterogiesFailed("Unable to get data.Please check your internet.");
        }
    }

    /**
     * Submits the payment. The ten string values are forwarded unchanged and in the same order to
     * NetworkService.topupInsurance, so a new field must be added at every layer in the same
     * position.
     */
    public void topUpInsurance(String statusCode,
                               String companyCode,
                               String insuranceCode,
                               String premiumAmount,
                               String serviceId,
                               String policyNumber,
                               String dob,
                               String clientReferenceId,
                               String paymentMode,
                               String fy,
                               final TopUpInsuranceCallback callback) {
        if (Utility.isNetworkConnected()) {
            TokenResponseDao tokenResponseDao = daoSession.getTokenResponseDao();
            List<TokenResponse> tokenResponses = tokenResponseDao.loadAll();
            String token = Utility.getToken(tokenResponses.get(0));
            networkService.topupInsurance(token, statusCode, companyCode, insuranceCode,
                    premiumAmount, serviceId, policyNumber, dob, clientReferenceId, paymentMode, fy)
                    .enqueue(new Callback<InsuranceTopUpResponse>() {
                        @Override
                        public void onResponse(Call<InsuranceTopUpResponse> call, Response<InsuranceTopUpResponse> response) {
                            if (response.isSuccessful()) {
                                // The parsed body goes to the presenter as is; the presenter then
                                // clears the form and reports success.
                                callback.onSuccess(response.body());
                            }else {
                                Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (o instanceof ErrorResponse) {
                                    callback.onFailure(((ErrorResponse) o).getMessage());
                                } else if (o instanceof OauthError) {
                                    callback.onAccessTokenExpired(false);
                                } else {
                                    callback.onFailure(response.errorBody().toString());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<InsuranceTopUpResponse> call, Throwable t) {
                            callback.onFailure("Network Connection Error");
                        }
                    });
        } else {
            // The connectivity check runs before any token lookup, so no request is made; the
            // message here differs from the one used by the fetch methods.
            callback.onFailure("Unable to proceed.Please check your internet.");
        }
    }

    /**
     * Each callback interface pairs a success method, a failure method taking a user-facing
     * message, and an expiry method for OAuth errors.
     */
    public interface AccountsCallback {
        void accountsSuccess(ArrayList<AccountDetail> accountDetails);

        void accountsFailed(String msg);

        void onAccessTokenExpired(boolean isTokenExpired);
    }

    public interface InsuranceNameCallback {
        void oninsuranceNameRetrived(ArrayList<SearchDetail> insurncDetails);

        void oninsuranceNameFailed(String msg);

        void onAccessTokenExpired(boolean isTokenExpired);
    }

    public interface PolicyCategoriesCallback {
        void onPolicyCategoriesRetrived(PolicyCategoriesResponse policyCategoriesResponses);

        void onPolicyCaterogiesFailed(String msg);

        void onAccessTokenExpired(boolean isTokenExpired);
    }

    public interface TopUpInsuranceCallback {
        void onSuccess(InsuranceTopUpResponse insuranceTopUpResponse);

        void onFailure(String msg);

        void onAccessTokenExpired(boolean isTokenExpired);
    }

}
