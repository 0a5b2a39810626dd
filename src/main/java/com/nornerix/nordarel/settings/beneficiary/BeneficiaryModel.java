/*
 * Gets and deletes beneficiaries by combining a local DAO table with the remote NetworkService.
 * Loading is cache-first: stored rows are returned directly, and the server is asked only when the
 * table is empty and the device is online, after which the returned rows are cached. Deleting
 * always goes to the server, and on success the whole table is replaced with the list the server
 * sends back. Network requests need at least one stored TokenResponse and, when
 * Constant.IS_GOODWILL is set, one SmsTokenDetails whose client id is sent in place of
 * Constant.CLIENT_ID. Results reach the caller only through BeneficiaryCallback: asynchronously
 * for network requests and directly otherwise.
 */
package com.nornerix.nordarel.settings.beneficiary;

import com.nornerix.nordarel.model.BeneficiariesResponse;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.BeneficiaryDetailDao;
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

public class BeneficiaryModel {

    private final DaoSession daoSession;
    /**
     * Kept alongside networkService because Utility.getErrorObjectFromResponse needs it to read
     * error bodies.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;

    /**
     * Takes the shared Retrofit instance from NetworkUtil and builds the service once for each
     * model.
     */
    public BeneficiaryModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * The first three methods report loading results and token expiry, and the last two report
     * deletion. onAccessTokenExpired is used by both operations, always with true.
     */
    interface BeneficiaryCallback {
        void beneficiariesSuccess(ArrayList<BeneficiaryDetail> details);

        void beneficiariesFailed(String message);

        void onAccessTokenExpired(boolean isTokenExpired);

        void beneficiaryDeleted(ArrayList<BeneficiaryDetail> details);

        void beneficiaryDeleteFailed(String message);
    }

    /**
     * Reports through beneficiariesSuccess or beneficiariesFailed, or through onAccessTokenExpired
     * when the server returns an OAuth error. For example, with three rows stored, those three are
     * returned at once with no request, whatever the network state. With no rows stored and no
     * connection, the call fails with "Unable to get beneficiaries".
     */
    public void getBeneficiaries(final boolean isFirst, final BeneficiaryCallback callback) {
        final BeneficiaryDetailDao beneficiaryDetailDao = daoSession.getBeneficiaryDetailDao();
        // The local rows are read first so that the decision below rests on the cache.
        List<BeneficiaryDetail> beneficiaryDetails = beneficiaryDetailDao.loadAll();
        if (Utility.isNetworkConnected() && beneficiaryDetails.isEmpty()) {
            List<TokenResponse> tokenResponseList = daoSession.getTokenResponseDao().loadAll();
            // Uses the first stored token, so at least one token row must exist before a network
            // request.
            TokenResponse tokenResponse = tokenResponseList.get(0);
            // Utility.getToken builds, from the stored response, the token string sent with the
            // request.
            String token = Utility.getToken(tokenResponse);
            if (Constant.IS_GOODWILL) {
                List<SmsTokenDetails> smsTokenDetailsList = daoSession.getSmsTokenDetailsDao().loadAll();
                // The client id comes from the first stored SmsTokenDetails row, which must exist
                // in this mode.
                SmsTokenDetails smsTokenDetails = smsTokenDetailsList.get(0);
                String clientId = smsTokenDetails.getClient();
                // Inside this branch IS_GOODWILL is true, so the conditional always picks the
                // stored client id.
                networkService.getBeneficiaries(token, !Constant.IS_GOODWILL ? Constant.CLIENT_ID : clientId)
                        .enqueue(new Callback<BeneficiariesResponse>() {
                            @Override
                            public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                                if (response.isSuccessful()) {
                                    // body() is read only when the response is successful.
                                    ArrayList<BeneficiaryDetail> beneficiaryDetailList = response.body().getDetails();
                                    // A null details list is not stored but is still passed on;
                                    // the fragment then treats it as empty and hides the list.
                                    if (beneficiaryDetailList != null) {
                                        // The table was empty when this request started, so after
                                        // the insert it holds the server's rows plus anything
                                        // stored in the meantime.
                                        beneficiaryDetailDao.insertOrReplaceInTx(beneficiaryDetailList);
                                    }
                                    callback.beneficiariesSuccess(beneficiaryDetailList);
                                } else {
                                    // The error body is converted with the shared Retrofit
                                    // instance, and the type of the result decides which callback
                                    // fires.
                                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                    if (error instanceof ErrorResponse) {
                                        ErrorResponse errorResponse = (ErrorResponse) error;
                                        callback.beneficiariesFailed(errorResponse.getMessage());
                                    } else if (error instanceof OauthError) {
                                        // An OAuth error is reported as an expired token instead
                                        // of as a load failure.
                                        callback.onAccessTokenExpired(true);
                                    } else {
                                        // Neither known error type matched, so the error body
                                        // object's text is passed on as the message.
                                        callback.beneficiariesFailed(response.errorBody().toString());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                                // Every exception from the call leads to the same fixed message.
                                callback.beneficiariesFailed("Network Connection Error");
                            }
                        });
            } else {
                // Handled the same way as the branch above; only the client id differs, here the
                // fixed Constant.CLIENT_ID.
                networkService.getBeneficiaries(token, Constant.CLIENT_ID)
                        .enqueue(new Callback<BeneficiariesResponse>() {
                            @Override
                            public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                                if (response.isSuccessful()) {
                                    ArrayList<BeneficiaryDetail> beneficiaryDetailList = response.body().getDetails();
                                    if (beneficiaryDetailList != null) {
                                        beneficiaryDetailDao.insertOrReplaceInTx(beneficiaryDetailList);
                                    }
                                    callback.beneficiariesSuccess(beneficiaryDetailList);
                                } else {
                                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                    if (error instanceof ErrorResponse) {
                                        ErrorResponse errorResponse = (ErrorResponse) error;
                                        callback.beneficiariesFailed(errorResponse.getMessage());
                                    } else if (error instanceof OauthError) {
                                        callback.onAccessTokenExpired(true);
                                    } else {
                                        callback.beneficiariesFailed(response.errorBody().toString());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                                callback.beneficiariesFailed("Network Connection Error");
                            }
                        });
            }
        } else {
            // Reached when the device is offline or rows are cached; only an empty table leads to
            // a failure.
            if (!beneficiaryDetails.isEmpty()) {
                callback.beneficiariesSuccess((ArrayList<BeneficiaryDetail>) beneficiaryDetails);
            } else {
                callback.beneficiariesFailed("Unable to get beneficiaries");
            }
        }
    }

    /**
     * Reports through beneficiaryDeleted, beneficiaryDeleteFailed or onAccessTokenExpired; local
     * rows change only after the server request succeeds.
     */
    public void deleteBeneficiary(long id, final BeneficiaryCallback callback) {
        if (Utility.isNetworkConnected()) {
            List<TokenResponse> tokenResponseList = daoSession.getTokenResponseDao().loadAll();
            TokenResponse tokenResponse = tokenResponseList.get(0);
            String token = Utility.getToken(tokenResponse);
            if (Constant.IS_GOODWILL) {
                List<SmsTokenDetails> smsTokenDetailsList = daoSession.getSmsTokenDetailsDao().loadAll();
                SmsTokenDetails smsTokenDetails = smsTokenDetailsList.get(0);
                String clientId = smsTokenDetails.getClient();
                // The long id is sent as its decimal string, so 42 becomes "42".
                networkService.deleteBeneficiary(token, !Constant.IS_GOODWILL ? Constant.CLIENT_ID : clientId, "" + id)
                        .enqueue(new Callback<BeneficiariesResponse>() {
                            @Override
                            public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                                if (response.isSuccessful()) {
                                    ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                                    // A null list is turned into an empty one, so the insert below
                                    // always gets a list and the table ends up empty.
                                    beneficiaryDetails = beneficiaryDetails == null ? new ArrayList<BeneficiaryDetail>() : beneficiaryDetails;
                                    // Clearing before inserting makes the table a copy of the
                                    // server's list instead of a merge. With four rows stored and
                                    // id 7 deleted, a reply of three rows leaves exactly those
                                    // three.
                                    daoSession.getBeneficiaryDetailDao().deleteAll();
                                    daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                                    callback.beneficiaryDeleted(beneficiaryDetails);
                                } else {
                                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                    if (error instanceof ErrorResponse) {
                                        ErrorResponse errorResponse = (ErrorResponse) error;
                                        callback.beneficiaryDeleteFailed(errorResponse.getMessage());
                                    } else if (error instanceof OauthError) {
                                        callback.onAccessTokenExpired(true);
                                    } else {
                                        callback.beneficiaryDeleteFailed(response.errorBody().toString());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                                callback.beneficiaryDeleteFailed("Network Connection Error");
                            }
                        });
            } else {
                // Same flow as the branch above, with Constant.CLIENT_ID sent as the client id.
                networkService.deleteBeneficiary(token, Constant.CLIENT_ID, "" + id)
                        .enqueue(new Callback<BeneficiariesResponse>() {
                            @Override
                            public void onResponse(Call<BeneficiariesResponse> call, Response<BeneficiariesResponse> response) {
                                if (response.isSuccessful()) {
                                    ArrayList<BeneficiaryDetail> beneficiaryDetails = response.body().getDetails();
                                    // The same null guard as in the other branch.
                                    if (beneficiaryDetails == null) {
                                        beneficiaryDetails = new ArrayList<>();
                                    }
                                    daoSession.getBeneficiaryDetailDao().deleteAll();
                                    daoSession.getBeneficiaryDetailDao().insertOrReplaceInTx(beneficiaryDetails);
                                    callback.beneficiaryDeleted(beneficiaryDetails);
                                } else {
                                    Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                    if (error instanceof ErrorResponse) {
                                        ErrorResponse errorResponse = (ErrorResponse) error;
                                        callback.beneficiaryDeleteFailed(errorResponse.getMessage());
                                    } else if (error instanceof OauthError) {
                                        callback.onAccessTokenExpired(true);
                                    } else {
                                        callback.beneficiaryDeleteFailed(response.errorBody().toString());
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<BeneficiariesResponse> call, Throwable t) {
                                callback.beneficiaryDeleteFailed("Network Connection Error");
                            }
                        });
            }
        } else {
            // Without a connection, no request is made and the failure is reported at once.
            callback.beneficiaryDeleteFailed("Delete beneficiary unavailable in SMS mode");
        }
    }
}
