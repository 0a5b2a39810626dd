/*
 * Sends add and update beneficiary requests with Retrofit, using the first stored access token and
 * a client id. It mirrors the returned beneficiary list into the local database through the
 * DaoSession before reporting to the callback. Each request has two branches chosen by
 * Constant.IS_GOODWILL; they differ in the client id sent and, for adds, in whether the stored
 * list is cleared first. Error bodies are sorted into a server message, an expired token or the
 * raw error body. Without a connection the call fails at once and no request is made.
 */
package com.nornerix.nordarel.settings.beneficiary.addBeneficiary;

import com.nornerix.nordarel.model.BeneficiariesResponse;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.SmsTokenDetails;
import com.nornerix.nordarel.model.TokenResponse;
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

/**
 * Holds the DaoSession passed in by the presenter, which the fragment takes from the application.
 */
public class AddBeneficiaryModel {
    private final Retrofit retrofit;
    DaoSession daoSession;
    private NetworkService networkService;

    public AddBeneficiaryModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        // The Retrofit instance is kept because getErrorObjectFromResponse is given it to parse
        // error bodies.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Results arrive through the enqueued Retrofit call once it completes, so this method returns
     * before any callback method runs.
     */
    public void addBeneficiary(BeneficiaryDetail beneficiaryDetail, final AddBeneficiaryCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            // Needs at least one stored TokenResponse row; only the first one is used to build the
            // token sent with the request.
            String token = Utility.getToken(tokenResponses.get(0));
            if (Constant.IS_GOODWILL) {
                List<SmsTokenDetails> tokenDetails = daoSession.getSmsTokenDetailsDao().loadAll();
                // In this branch the client id comes from the first stored SmsTokenDetails row, so
                // that table must not be empty.
                String clientId = tokenDetails.get(0).getClient();
                networkService.addBeneficiary(token, Constant.IS_GOODWILL ? clientId : Constant.CLIENT_ID, beneficiaryDetail).enqueue(new Callback<BeneficiariesResponse>() {
                    @Override
                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                        // A successful HTTP status is required; the body's details list is then
                        // read.
                        if (response.isSuccessful()) {
                            ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                            if (beneficiaryDetails != null) {
                                // The returned list is upserted into the stored beneficiaries
                                // here, so entries absent from the response stay in the table; a
                                // null list is skipped but is still passed to the callback.
                                daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                            }
                            callback.addBeneficiarySuccess(beneficiaryDetails);
                        } else {
                            // A server error message goes to addBeneficiaryFailed, an OAuth error
                            // is treated as an expired token, and anything else reports the error
                            // body's toString text.
                            Object resObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (resObject instanceof ErrorResponse) {
                                callback.addBeneficiaryFailed(((ErrorResponse) resObject).getMessage());
                            } else if (resObject instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.addBeneficiaryFailed(response.errorBody().toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                        // Every transport failure, such as an unreachable server, reports the same
                        // fixed message.
                        callback.addBeneficiaryFailed("Network Connection Error");
                    }
                });
            } else {
                networkService.addBeneficiary(token, Constant.CLIENT_ID, beneficiaryDetail).enqueue(new Callback<BeneficiariesResponse>() {
                    @Override
                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                        if (response.isSuccessful()) {
                            ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                            if (beneficiaryDetails != null) {
                                // Unlike the other branch, this clears the whole stored table
                                // before inserting, so afterwards the table holds exactly the list
                                // that the server returned.
                                daoSession.getBeneficiaryDetailDao().deleteAll();
                                daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                            }
                            callback.addBeneficiarySuccess(beneficiaryDetails);
                        } else {
                            Object resObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (resObject instanceof ErrorResponse) {
                                callback.addBeneficiaryFailed(((ErrorResponse) resObject).getMessage());
                            } else if (resObject instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.addBeneficiaryFailed(response.errorBody().toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                        callback.addBeneficiaryFailed("Network Connection Error");
                    }
                });
            }
        } else {
            // Without a connection no request is made and the failure message is reported straight
            // away.
            callback.addBeneficiaryFailed("Add beneficiary unavailable in SMS mode");
        }
    }

    /**
     * Follows the same flow as addBeneficiary, but success reports through
     * updateBeneficiarySuccess, and both IS_GOODWILL branches upsert without clearing the table
     * first.
     */
    public void updateBeneficiary(BeneficiaryDetail beneficiaryDetail, final AddBeneficiaryCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponses = daoSession.getTokenResponseDao().loadAll();
            String token = Utility.getToken(tokenResponses.get(0));
            if (Constant.IS_GOODWILL) {
                List<SmsTokenDetails> tokenDetails = daoSession.getSmsTokenDetailsDao().loadAll();
                String clientId = tokenDetails.get(0).getClient();
                // Sends the edited entry as the request body; the reply's details list is what
                // gets stored and delivered to the caller.
                networkService.updateBeneficiary(token, Constant.IS_GOODWILL ? clientId : Constant.CLIENT_ID, beneficiaryDetail).enqueue(new Callback<BeneficiariesResponse>() {
                    @Override
                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                        if (response.isSuccessful()) {
                            ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                            daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                            callback.updateBeneficiarySuccess(beneficiaryDetails);
                        } else {
                            Object resObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (resObject instanceof ErrorResponse) {
                                callback.updateBeneficiaryFailed(((ErrorResponse) resObject).getMessage());
                            } else if (resObject instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.updateBeneficiaryFailed(response.errorBody().toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                        callback.addBeneficiaryFailed("Network Connection Error");
                    }
                });
            } else {
                networkService.updateBeneficiary(token, Constant.CLIENT_ID, beneficiaryDetail).enqueue(new Callback<BeneficiariesResponse>() {
                    @Override
                    public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                        if (response.isSuccessful()) {
                            ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                            daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                            callback.updateBeneficiarySuccess(beneficiaryDetails);
                        } else {
                            Object resObject = Utility.getErrorObjectFromResponse(response, retrofit);
                            if (resObject instanceof ErrorResponse) {
                                callback.updateBeneficiaryFailed(((ErrorResponse) resObject).getMessage());
                            } else if (resObject instanceof OauthError) {
                                callback.onAccessTokenExpired(true);
                            } else {
                                callback.updateBeneficiaryFailed(response.errorBody().toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                        callback.addBeneficiaryFailed("Network Connection Error");
                    }
                });
            }
        } else {
            // No request is made without a connection; the message goes out through
            // addBeneficiaryFailed, which the presenter handles the same way as
            // updateBeneficiaryFailed.
            callback.addBeneficiaryFailed("Edit beneficiary unavailable in SMS mode");
        }

    }

    /**
     * Implemented by the presenter; each request ends in exactly one of these calls. The success
     * methods can receive a null list from addBeneficiary when the body has no details.
     */
    interface AddBeneficiaryCallback {
        void addBeneficiarySuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails);

        void addBeneficiaryFailed(String msg);

        void onAccessTokenExpired(boolean isTokenExpired);

        void updateBeneficiarySuccess(ArrayList<BeneficiaryDetail> beneficiaryDetails);

        void updateBeneficiaryFailed(String msg);
    }
}
