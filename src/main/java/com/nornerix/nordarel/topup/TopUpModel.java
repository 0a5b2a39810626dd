/*
 * Runs the app's payment and bill requests against a remote service through Retrofit and reports
 * each result to a caller-supplied callback interface, one interface per operation. Every
 * authenticated call reads the bearer token from the first stored token row, so that table must
 * hold at least one row beforehand. Non-successful HTTP replies follow one pattern: a decoded
 * ErrorResponse passes its server message on, an OauthError triggers onAccessTokenExpired, and
 * anything else yields a fallback text. Accounts, Nea offices and KhanePani counters are also kept
 * in the local DaoSession and served from there under the conditions each method sets. A plain
 * top-up sent while offline is sent as an SMS instead.
 */
package com.nornerix.nordarel.topup;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.CashBackResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.KhanePaniCounterDao;
import com.nornerix.nordarel.model.NeaBillResponse;
import com.nornerix.nordarel.model.NeaDetails;
import com.nornerix.nordarel.model.NeaOffice;
import com.nornerix.nordarel.model.NeaOfficeCodeResponse;
import com.nornerix.nordarel.model.NeaOfficeDao;
import com.nornerix.nordarel.model.NeaPayResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TopUpResponse;
import com.nornerix.nordarel.model.WlinkPackageDetail;
import com.nornerix.nordarel.model.WlinkPackageResponse;
import com.nornerix.nordarel.model.khanePani.KhanePaniBill;
import com.nornerix.nordarel.model.khanePani.KhanePaniBillResponse;
import com.nornerix.nordarel.model.khanePani.KhanePaniCounter;
import com.nornerix.nordarel.model.khanePani.KhanePaniCounterRespone;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.sms.SmsHelper;
import com.nornerix.nordarel.topup.wlink.WLinkPayResponse;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * All results arrive through callbacks. They may come synchronously, when served from local
 * storage or an offline branch, or later from Retrofit's enqueue, so callers must handle both.
 */
public class TopUpModel implements BaseModel {

    /**
     * Used both to build networkService and to convert error bodies in
     * Utility.getErrorObjectFromResponse, so both must share the same converter setup.
     */
    private final Retrofit retrofit;
    /**
     * Source of the token, stored accounts, service details and the cached offices and counters.
     * It is also handed to SmsHelper for the offline top-up.
     */
    private final DaoSession daoSession;
    private NetworkService networkService;
    /**
     * Only getAccounts reads this, to check whether the accounts still need their first fetch.
     */
    private TmkSharedPreferences tmkSharedPreferences;
    /**
     * Only needed to build the SmsHelper in topUp's offline branch.
     */
    private final Context context;

    /**
     * The Retrofit instance comes from the NetworkUtil singleton, so every TopUpModel shares its
     * configuration. The service proxy is created once here and reused for every request.
     */
    public TopUpModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = context;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * Shared by topUp and topUpSubisu. Only topUp's offline branch calls topUpSmsSend, and both
     * methods pass true to onAccessTokenExpired.
     */
    public interface TopUpCallback {
        void topUpSuccess(TopUpResponse topUpResponse);

        void topUpFailed(String message);

        void onAccessTokenExpired(boolean b);

        void topUpSmsSend(String message);
    }

    /**
     * When the device is connected, this posts the top-up with the service's unique identifier and
     * the paying account's number. Otherwise it composes and sends an SMS carrying the same
     * details. serviceTo and amount are final because the response callback copies them onto the
     * reply.
     */
    public void topUp(ServiceDetail serviceDetail, AccountDetail accountDetail, final String serviceTo, final String amount, String remarks, final TopUpCallback callback) {
        if (Utility.isNetworkConnected()) {
            // loadAll().get(0) throws IndexOutOfBoundsException if no token row is stored, before
            // any callback fires.
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.topUp(token, serviceDetail.getUniqueIdentifier(), amount, accountDetail.getAccountNumber(), serviceTo, remarks).enqueue(new Callback<TopUpResponse>() {
                @Override
                public void onResponse(Call<TopUpResponse> call, retrofit2.Response<TopUpResponse> response) {
                    if (response.isSuccessful()) {
                        response.body().setServiceTo(serviceTo);//Used in success page
                        response.body().setAmount(amount);// used in Success page
                        callback.topUpSuccess(response.body());
                    } else {
                        // Utility turns the error body into one of the known error types. The
                        // instanceof chain then picks which callback runs; an unrecognised object
                        // falls to the last branch.
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.topUpFailed(((ErrorResponse) errorObject).getMessage());//This message is sent from Server And can be shown to user
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.topUpFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TopUpResponse> call, Throwable t) {
                    // Retrofit calls this for transport errors and failures while processing the
                    // reply, so every such case gets the same retry message.
                    callback.topUpFailed("Network Connection Error");//Network Failure User Should Be Requested To Try again
                }
            });
        } else {

            // Offline branch: no token is needed here, because the request travels as a text
            // message built from the same arguments.
            SmsHelper smsHelper = new SmsHelper(daoSession, context);
            try {
                // valueOf throws IllegalArgumentException when the identifier matches no
                // Constant.Service constant. The catch below turns that into the same failure
                // message as an empty SMS.
                Constant.Service service = Constant.Service.valueOf(serviceDetail.getUniqueIdentifier());
                String smsText = smsHelper.composeTopUpSMS(daoSession, service, accountDetail, remarks, amount, serviceTo);
                // An empty composed text means no SMS format exists for this service and input, so
                // nothing is sent.
                if (!smsText.isEmpty()) {
                    smsHelper.sendSMS(smsText, new SmsHelper.SmsCallback() {
                        @Override
                        public void onSmsSent(String smsText) {
                            // Only the SMS text comes back, not a TopUpResponse, so the caller
                            // cannot show a server result on this path.
                            callback.topUpSmsSend(smsText);
                        }

                        @Override
                        public void onSmsFailed(String message) {
                            callback.topUpFailed(message);
                        }
                    });
                } else {
                    callback.topUpFailed("Unable to send Top up SMS");
                }
            } catch (IllegalArgumentException ex) {
                callback.topUpFailed("Unable to send Top up SMS");
            }

        }

    }


    /**
     * onAccessTokenExpired receives false from getAccounts, unlike the true most other operations
     * pass.
     */
    public interface AccountsCallback {
        void accountsSuccess(ArrayList<AccountDetail> accountDetails);

        void accountsFailed(String message);

        void onAccessTokenExpired(boolean b);
    }

    /**
     * Serves stored accounts when at least one is stored and the first-call flag is off. Example:
     * two stored rows with the flag false give an immediate synchronous accountsSuccess and no
     * request. With zero rows or the flag on, it fetches from the server and stores the reply.
     */
    public void getAccounts(final AccountsCallback callback) {
        AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        ArrayList<AccountDetail> accountDetails = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        if (!accountDetails.isEmpty() && !tmkSharedPreferences.isAccountsFirstCall()) {
            callback.accountsSuccess(accountDetails);
        } else {
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
//        Only For Goodwill
            String client = Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID;
            networkService.getAccounts(token, client).enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<AccountDetail> accountDetails = response.body().getDetails();
                        // insertOrReplaceInTx upserts by key in one transaction. Rows the server
                        // no longer returns are not deleted, so they appear in later cached reads.
                        accountDetailDao.insertOrReplaceInTx(accountDetails);
                        callback.accountsSuccess(accountDetails);
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.accountsFailed(((ErrorResponse) errorObject).getMessage());//This message is sent from Server And can be shown to user
                        } else if (errorObject instanceof OauthError) {
                            // The false flag is passed through as is; what it means is up to the
                            // callback implementation.
                            callback.onAccessTokenExpired(false);
                        } else {
                            callback.accountsFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    callback.accountsFailed("Network Connection Error");//Network Failure
                }
            });
        }
    }

    /**
     * setFavourite never calls onAccessTokenExpired, because it makes no request.
     */
    public interface FavouriteCallback {
        void onFavourite(String success);

        void onFavouriteFailed(String failed);

        void onAccessTokenExpired(boolean isInternal);
    }

    /**
     * Purely local: it looks for a stored service with the same id as the one given, then writes
     * the favourite flag back. The callback is always invoked synchronously, with success or
     * failure.
     */
    public void setFavourite(ServiceDetail serviceDetail, boolean isChecked, final FavouriteCallback callback) {
        ServiceDetail serviceN = null;
        for (ServiceDetail serviceDetailT : daoSession.getServiceDetailDao().loadAll()) {
            if (serviceDetail.getId() == serviceDetailT.getId()) {
                // The caller's object, not the stored row, is kept. The update below therefore
                // writes all of that object's current fields, not only the favourite flag.
                serviceN = serviceDetail;
                break;
            }
        }

        if (serviceN != null) {
            serviceN.setFavourite(isChecked);
            // update matches on the primary key, so the id checked in the loop decides which row
            // changes.
            daoSession.getServiceDetailDao().update(serviceN);
            callback.onFavourite("Your favourite list has been successfully update.");

        } else {
            callback.onFavouriteFailed("Failed to update favourites");
        }

    }


    /**
     * Receives a single WlinkPackageDetail, not a list. onAccessTokenExpired gets true.
     */
    public interface WlinkPackagesCallback {
        void onWlinkPackagesReceived(WlinkPackageDetail details);

        void onWlinkPackagesFailed(String message);

        void onAccessTokenExpired(boolean b);
    }

    /**
     * No connectivity check is made, so an offline call ends in onFailure's message. packageType
     * and tvNumber go to the server unchanged.
     */
    public void getWlinkPackages(String packageType, String tvNumber, final WlinkPackagesCallback callback) {
        String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
        networkService.getWlinkPackages(token, packageType, tvNumber).enqueue(new Callback<WlinkPackageResponse>() {
            @Override
            public void onResponse(Call<WlinkPackageResponse> call, Response<WlinkPackageResponse> response) {
                if (response.isSuccessful()) {
                    WlinkPackageDetail details = response.body().getDetails();
                    callback.onWlinkPackagesReceived(details);
                } else {
                    Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                    // Unlike the other methods, OauthError is tested before ErrorResponse. The
                    // result is the same, since an error object is at most one of the two types.
                    if (errorObject instanceof OauthError) {
                        callback.onAccessTokenExpired(true);
                    } else if (errorObject instanceof ErrorResponse) {
                        callback.onWlinkPackagesFailed(((ErrorResponse) errorObject).getMessage());
                    } else {
                        callback.onWlinkPackagesFailed("error");
                    }

                }
            }

            @Override
            public void onFailure(Call<WlinkPackageResponse> call, Throwable t) {
                callback.onWlinkPackagesFailed("Network Connection Error");
            }
        });

    }

    /**
     * Success hands back a WLinkPayResponse, with the tv number and amount copied onto it.
     */
    public interface WlinkTopUpCallback {
        void onWlinkTopUpSuccess(WLinkPayResponse wLinkPayResponse);

        void onWlinkTopUpFailed(String message);

        void onAccessTokenExpired(boolean b);
    }


    /**
     * Like topUp but always online, with no SMS fallback. metaInfo is sent along with the request.
     */
    public void topUpWlink(ServiceDetail serviceDetail, AccountDetail accountDetail, final String tvNumber, final String amount, String remarks, HashMap<String, String> metaInfo, final WlinkTopUpCallback callback) {
        String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
        networkService.worldLinPay(token, serviceDetail.getUniqueIdentifier(), tvNumber, amount, accountDetail.getAccountNumber(), remarks, metaInfo).enqueue(new Callback<WLinkPayResponse>() {
            @Override
            public void onResponse(Call<WLinkPayResponse> call, retrofit2.Response<WLinkPayResponse> response) {
                if (response.isSuccessful()) {
                    response.body().setServiceTo(tvNumber);//Used in success page
                    // The amount setter on this type is setmAmount, unlike setAmount on
                    // TopUpResponse.
                    response.body().setmAmount(amount);// used in Success page
                    callback.onWlinkTopUpSuccess(response.body());
                } else {
                    Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                    if (errorObject instanceof ErrorResponse) {
                        callback.onWlinkTopUpFailed(((ErrorResponse) errorObject).getMessage());//This message is sent from Server And can be shown to user
                    } else if (errorObject instanceof OauthError) {
                        callback.onAccessTokenExpired(true);
                    } else {
                        // Unrecognised errors get a fixed user-facing sentence here instead of the
                        // error body's string form.
                        callback.onWlinkTopUpFailed("Something went wrong. Please try again.");
                    }
                }
            }

            @Override
            public void onFailure(Call<WLinkPayResponse> call, Throwable t) {
                // Retrofit-level failures get this generic message.
                callback.onWlinkTopUpFailed("Unable to perform top up");//Network Failure User Should Be Requested To Try again
            }
        });
    }

    /**
     * When connected, this sends both cableId and number. number, not cableId, becomes serviceTo
     * on the reply. When offline it fails at once with "Service not available", with no SMS
     * fallback.
     */
    public void topUpSubisu(ServiceDetail serviceDetail, AccountDetail accountDetail, String cableId, final String number, final String amount, String remarks, final TopUpCallback callback) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.subisuPay(token, serviceDetail.getUniqueIdentifier(), amount, accountDetail.getAccountNumber(), cableId, number, remarks).enqueue(new Callback<TopUpResponse>() {

                @Override
                public void onResponse(Call<TopUpResponse> call, Response<TopUpResponse> response) {
                    if (response.isSuccessful()) {
                        response.body().setServiceTo(number);//Used in success page
                        response.body().setAmount(amount);// used in Success page
                        callback.topUpSuccess(response.body());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.topUpFailed(((ErrorResponse) errorObject).getMessage());//This message is sent from Server And can be shown to user
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.topUpFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<TopUpResponse> call, Throwable t) {
                    callback.topUpFailed("Network Connection Error");//Network Failure User Should Be Requested To Try again
                }
            });
        } else {
            callback.topUpFailed("Service not available");
        }
    }


    /**
     * Has no onAccessTokenExpired, because the office list request carries no token.
     */
    public interface NeaOfficeCodeCallback {
        void onNeaOfficeCodeFetched(ArrayList<NeaOffice> neaOffices);

        void onNeaOfficeCodeFailed(String message);
    }


    /**
     * The stored office list is used only when the device is offline and the list is non-empty.
     * While online it always fetches, and an offline call with an empty store still goes to the
     * network and fails there.
     */
    public void getNeaOfficeCodes(NeaOfficeCodeCallback callback) {
        NeaOfficeDao neaOfficeDao = daoSession.getNeaOfficeDao();
        List<NeaOffice> neaOffices = neaOfficeDao.loadAll();
        if (!Utility.isNetworkConnected() && neaOffices != null && !neaOffices.isEmpty()) {
            callback.onNeaOfficeCodeFetched((ArrayList<NeaOffice>) neaOfficeDao.loadAll());
        } else {
            networkService.getNeaOffices().enqueue(new Callback<NeaOfficeCodeResponse>() {
                @Override
                public void onResponse(Call<NeaOfficeCodeResponse> call, Response<NeaOfficeCodeResponse> response) {

                    // Only a non-null body is acted on; isSuccessful is not checked. A response
                    // without a body, and a network failure, are reported through
                    // onNeaOfficeCodeFailed.
                    if (response.body() != null) {
                        ArrayList<NeaOffice> neaOfficeArrayList = response.body().getDetails();
                        // The callback runs before the store is refreshed. It receives the list
                        // even when that list is null or empty.
                        callback.onNeaOfficeCodeFetched(neaOfficeArrayList);
                        // The store is replaced only with a non-empty list, so an empty reply
                        // leaves the previous offices in place. deleteAll runs before insertInTx,
                        // so the old rows are gone before the new ones are written.
                        if (neaOfficeArrayList != null && neaOfficeArrayList.size() > 0) {
                            neaOfficeDao.deleteAll();
                            neaOfficeDao.insertInTx(neaOfficeArrayList);
                        }
                    } else {
                        callback.onNeaOfficeCodeFailed("Unable to get offices");
                    }
                }

                @Override
                public void onFailure(Call<NeaOfficeCodeResponse> call, Throwable t) {
                    callback.onNeaOfficeCodeFailed("Network Connection Error");
                }
            });
        }
    }

    /**
     * onNeaBillReceived gets only the details part of the reply.
     */
    public interface NeaBillCallback {
        void onNeaBillReceived(NeaDetails neaDetails);

        void onNeaBillFailed(String message);

        void onAccessTokenExpired(boolean b);
    }

    /**
     * Needs a connection and a stored token. companyCode, requestNumber, minYear and month are
     * passed to fetchNeaBill as given.
     */
    public void getNeaBill(String companyCode, String requestNumber, String minYear, String month, NeaBillCallback callback) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.fetchNeaBill(token, companyCode, requestNumber, minYear, month).enqueue(new Callback<NeaBillResponse>() {
                @Override
                public void onResponse(Call<NeaBillResponse> call, Response<NeaBillResponse> response) {
                    if (response.isSuccessful()) {
                        // The details are read from the body, which must be non-null whenever the
                        // reply is successful.
                        NeaBillResponse mNeaBillResponse = response.body();
                        callback.onNeaBillReceived(mNeaBillResponse.getDetails());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.onNeaBillFailed(((ErrorResponse) errorObject).getMessage());//This message is sent from Server And can be shown to user
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onNeaBillFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<NeaBillResponse> call, Throwable t) {
                    callback.onNeaBillFailed("Network Connection Error");//Network Failure User Should Be Requested To Try again
                }
            });
        } else {
            callback.onNeaBillFailed("Service not available");
        }
    }


    public void payNeaBill(String companyCode, String requestNo, String yearMin, String monthMax, String amount, HashMap<String, String> metaResponses, String remarks, String mobileNo, NeaPayCallBack callBack) {
    }

    public interface NeaPayCallBack {

        void onNeaBillPayed(String billedUpto, NeaPayResponse response);

        void onNeaPayFailed(String message);

        void onAccessTokenExpired(boolean b);
    }


    /**
     * Counters arrive as a List, either from the store or from the reply.
     */
    public interface KhanePaniCounterCallback {

        void onKhanePaniCountersFetched(List<KhanePaniCounter> khanepaniCounters);

        void onKhanePaniCountersFailed(String message);

        void onAccessTokenExpired(boolean b);
    }

    /**
     * Same cache rule as getNeaOfficeCodes: stored counters are served only when offline and
     * present. This request also carries no token.
     */
    public void getKhanePaniCounters(KhanePaniCounterCallback callback) {
        KhanePaniCounterDao khanePaniCounterDao = daoSession.getKhanePaniCounterDao();
        List<KhanePaniCounter> khanePaniCounters = khanePaniCounterDao.loadAll();
        if (!Utility.isNetworkConnected() && khanePaniCounters != null && !khanePaniCounters.isEmpty()) {
            callback.onKhanePaniCountersFetched(khanePaniCounters);
        } else {
            networkService.getKhanePaniCounters().enqueue(new Callback<KhanePaniCounterRespone>() {
                @Override
                public void onResponse(Call<KhanePaniCounterRespone> call, Response<KhanePaniCounterRespone> response) {
                    if (response.isSuccessful()) {

                        KhanePaniCounterRespone khanepaniCounters = response.body();

                        if (khanepaniCounters != null) {
                            List<KhanePaniCounter> counters = khanepaniCounters.getDetails();
                            // Here the store is refreshed before the callback runs, and an empty
                            // or null list is reported as a failure, not passed on.
                            if (counters != null && !counters.isEmpty()) {
                                khanePaniCounterDao.deleteAll();
                                khanePaniCounterDao.insertInTx(counters);
                                callback.onKhanePaniCountersFetched(counters);
                            } else {
                                callback.onKhanePaniCountersFailed("Unable to get counters");
                            }
                        } else {
                            callback.onKhanePaniCountersFailed("Unable to get counters");

                        }
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.onKhanePaniCountersFailed(((ErrorResponse) errorObject).getMessage());
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onKhanePaniCountersFailed(response.errorBody().toString());
                        }
                    }

                    // Runs after every onResponse branch, including errors. For a non-successful
                    // reply the body is null, so Gson logs the text "null".
                    Log.i("ResponseDetails@", new Gson().toJson(response.body()));
                }

                @Override
                public void onFailure(Call<KhanePaniCounterRespone> call, Throwable t) {
                    callback.onKhanePaniCountersFailed("Network Connection Error");
                }
            });
        }
    }

    /**
     * The bill comes back as the details object of the reply, which may be null if the server
     * omits it.
     */
    public interface KhanePaniBillCallback {


        void onKhanePaniBillFetched(KhanePaniBill khanePaniBill);

        void onKhanePaniBillFailed(String message);

        void onAccessTokenExpired(boolean b);
    }


    /**
     * Needs a connection and a stored token. billIndex is sent as an int alongside the company
     * code and request number.
     */
    public void getKhanePaniBull(String companyCode, String requestNo, int billIndex, KhanePaniBillCallback callback) {


        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.getKhanePaniBill(token, companyCode, requestNo, billIndex).enqueue(new Callback<KhanePaniBillResponse>() {
                @Override
                public void onResponse(Call<KhanePaniBillResponse> call, Response<KhanePaniBillResponse> response) {
                    if (response.isSuccessful()) {
                        KhanePaniBillResponse billResponse = response.body();
                        // A successful reply with no body is turned into the failure callback
                        // instead of a crash.
                        if (billResponse != null) {
                            KhanePaniBill bill = billResponse.getDetails();
                            callback.onKhanePaniBillFetched(bill);
                        } else {
                            callback.onKhanePaniBillFailed("Unable to get bill");
                        }
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.onKhanePaniBillFailed(((ErrorResponse) errorObject).getMessage());
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onKhanePaniBillFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<KhanePaniBillResponse> call, Throwable t) {
                    callback.onKhanePaniBillFailed("Network Connection Error");
                }
            });
        } else {
            callback.onKhanePaniBillFailed("Service not available");
        }
    }


    /**
     * A successful payment gets a NeaPayResponse, the same type as the Nea payment callback.
     */
    public interface KhanePaniPaymentCallback {
        void onKhanePaniPaid(NeaPayResponse responseBody);

        void onAccessTokenExpired(boolean b);

        void onKhanePaniPayFailed(String message);
    }


    /**
     * Posts a KhanePani payment with the stored token.
     */
    public void payKhanePaniBill(double amount, String customerId, String companyCode, String billNumber, String remarks, final KhanePaniPaymentCallback callback) {

        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            // The double amount is sent as text through String.valueOf. For example, 150 becomes
            // "150.0" and 12345678.0 becomes "1.2345678E7".
            networkService.payKhanePaniBill(token, String.valueOf(amount), customerId, companyCode, billNumber, remarks).enqueue(new Callback<NeaPayResponse>() {
                @Override
                public void onResponse(Call<NeaPayResponse> call, Response<NeaPayResponse> response) {
                    if (response.isSuccessful()) {
                        callback.onKhanePaniPaid(response.body());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.onKhanePaniPayFailed(((ErrorResponse) errorObject).getMessage());
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onKhanePaniPayFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<NeaPayResponse> call, Throwable t) {
                    // Retrofit-level failures get this message.
                    callback.onKhanePaniPayFailed("Unable to complete request");
                }
            });
        }
    }

    /**
     * onCashBackSuccess receives the cashback as a double taken from the reply's details.
     */
    public interface CashbackCallback {
        void onCashBackSuccess(double cashBack);

        void onCashBackFailed(String message);

        void onAccessTokenExpired(boolean b);
    }

    /**
     * With a connection, this asks for the cashback of accountNumber. dateN is passed to the
     * service as it is.
     */
    public void getCashBack(final CashbackCallback callback, String accountNumber, Long dateN) {
        if (Utility.isNetworkConnected()) {
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.getCashBack(token, accountNumber, dateN).enqueue(new Callback<CashBackResponse>() {
                @Override
                public void onResponse(Call<CashBackResponse> call, Response<CashBackResponse> response) {
                    if (response.isSuccessful()) {
                        // The body is used directly, so a successful reply is expected to carry
                        // one.
                        callback.onCashBackSuccess(response.body().getDetails());
                    } else {
                        Object errorObject = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorObject instanceof ErrorResponse) {
                            callback.onCashBackFailed(((ErrorResponse) errorObject).getMessage());//This message is sent from Server And can be shown to user
                        } else if (errorObject instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onCashBackFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<CashBackResponse> call, Throwable t) {
                    // Retrofit-level failures get this message.
                    callback.onCashBackFailed("requested failed");
                }
            });
        }
    }
}
