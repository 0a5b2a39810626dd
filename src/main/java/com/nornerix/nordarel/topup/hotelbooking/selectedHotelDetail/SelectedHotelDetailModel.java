/*
 * Handles the network side of the selected-hotel screen: hotel details, room pricing, room booking
 * and the user's accounts. Each request takes the first stored token row from the DaoSession,
 * builds a header with Utility.getToken, and enqueues a Retrofit call. The reply is sorted into
 * success, an ErrorResponse message, an OauthError, or a transport failure, and each outcome calls
 * exactly one callback method. The detail, price and booking flows check connectivity first and
 * report a rejected token with true. The account flow skips that check, reports a rejected token
 * with false, and stores the fetched accounts in the account table.
 */
package com.nornerix.nordarel.topup.hotelbooking.selectedHotelDetail;

import android.content.Context;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.oyo.SelectedHotelBookDetails;
import com.nornerix.nordarel.model.oyo.SelectedHotelBookResponse;
import com.nornerix.nordarel.model.oyo.SelectedHotelDetail;
import com.nornerix.nordarel.model.oyo.SelectedHotelPriceDetails;
import com.nornerix.nordarel.model.oyo.SelectedHotelPriceResponse;
import com.nornerix.nordarel.model.oyo.SelectedHotelResponse;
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

public class SelectedHotelDetailModel implements BaseModel {
    private final DaoSession daoSession;
    private final Context context;
    /**
     * Used only by getAccount, where isAccountsFirstCall() forces a server fetch even when
     * accounts are already cached.
     */
    private TmkSharedPreferences tmkSharedPreferences;
    private NetworkService networkService;
    /**
     * Passed to Utility.getErrorObjectFromResponse so that error bodies can be turned into
     * ErrorResponse or OauthError objects.
     */
    private final Retrofit retrofit;

    public SelectedHotelDetailModel(DaoSession daoSession, TmkSharedPreferences tmkSharedPreferences, Context context) {
        this.daoSession = daoSession;
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.context = context;

        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    /**
     * imgUrl and hotelId are sent as given; when offline, the failure is reported without reading
     * the token table.
     */
    public void gethotelDetail(String imgUrl, String hotelId, final HotelDetailCallback callback) {
        Call<SelectedHotelResponse> response;
        if (Utility.isNetworkConnected()) {
            // get(0) throws IndexOutOfBoundsException when no token row is stored; the same
            // precondition holds for every request in this class.
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            response = networkService.hoteldetail(token, hotelId, imgUrl);
            response.enqueue(new Callback<SelectedHotelResponse>() {
                @Override
                public void onResponse(Call<SelectedHotelResponse> call, Response<SelectedHotelResponse> response) {
                    if (response.isSuccessful()) {
                        SelectedHotelResponse selectedHotelResponse = response.body();
                        SelectedHotelDetail hotelDetail = selectedHotelResponse.getDetails();
                        callback.onHotalDetailFetched(hotelDetail);
                    } else {
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) o;
                            callback.onHotelDetailFetchedFailde(errorResponse.getMessage());
                        } else if (o instanceof OauthError) {
                            // A rejected token in the detail, price and booking flows is reported
                            // with true, while the account flow below passes false.
                            callback.onAccessTokenExpired(true);

                        } else {
                            // Used when the error body matches neither error model; the message is
                            // then the error body's toString().
                            callback.onHotelDetailFetchedFailde(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SelectedHotelResponse> call, Throwable t) {
                    // Runs only when no HTTP reply arrived; non-2xx statuses are handled in
                    // onResponse above.
                    callback.onHotelDetailFetchedFailde("Network Connection Error");
                }
            });
        } else {
            callback.onHotelDetailFetchedFailde("Unable to proceed. Please check your internet connection.");
        }
    }


    /**
     * The four strings are forwarded to hotelprice in the same order, after the token.
     */
    public void gethotelprice(String email, String username, String hotelId, String roomno, final HotelPriceCallback callback) {
        if (Utility.isNetworkConnected()) {
            Call<SelectedHotelPriceResponse> priceResponse;
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            priceResponse = networkService.hotelprice(token, email, username, hotelId, roomno);
            priceResponse.enqueue(new Callback<SelectedHotelPriceResponse>() {
                @Override
                public void onResponse(Call<SelectedHotelPriceResponse> call, Response<SelectedHotelPriceResponse> response) {
                    if (response.isSuccessful()) {
                        SelectedHotelPriceResponse priceResponse = response.body();
                        SelectedHotelPriceDetails hotelPriceDetails = priceResponse.getDetails();
                        callback.onPriceFetched(hotelPriceDetails);
                    } else {
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) o;
                            callback.onPriceFectchedFail(errorResponse.getMessage());
                        } else if (o instanceof OauthError) {
                            callback.onAccessTokenExpired(true);

                        } else {
                            callback.onPriceFectchedFail(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<SelectedHotelPriceResponse> call, Throwable t) {
                    callback.onPriceFectchedFail("Network Connection Error");
                }
            });
        } else {
            // Offline failure is reported synchronously, before gethotelprice returns.
            callback.onPriceFectchedFail("Unable to get price. Please check you internet connection");
        }
    }

    /**
     * The arguments after the token are forwarded to bookHotelRoom in exactly this order.
     * Reordering either signature would silently shift values between these same-typed strings.
     */
    public void bookRoom(String hotelid, String email, String username, String mobile, String totalAmount, String content, String mpin, String mobileno, String roomno, String fromaccount, final HotelRoomCallback callback) {
        if (Utility.isNetworkConnected()) {
            Call<SelectedHotelBookResponse> bookResponse;
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            bookResponse = networkService.bookHotelRoom(token, hotelid, email, username, mobile, totalAmount, content, mpin, mobileno, roomno, fromaccount);
            bookResponse.enqueue(new Callback<SelectedHotelBookResponse>() {
                @Override
                public void onResponse(Call<SelectedHotelBookResponse> call, Response<SelectedHotelBookResponse> response) {
                    if (response.isSuccessful()) {
                        // receive a new response
                        SelectedHotelBookResponse bookResponse = response.body();
                        // receive a new detail from body
                        SelectedHotelBookDetails bookDetails = bookResponse.getDetails();
                        callback.onHotelRommBooked(bookDetails);
                    } else {
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) o;
                            callback.onHotelRoomBookFailed(errorResponse.getMessage());
                        } else if (o instanceof OauthError) {
                            // Reported with true here, matching the detail and price flows.
                            callback.onAccessTokenExpired(true);

                        } else {
                            callback.onHotelRoomBookFailed(response.errorBody().toString());

                        }
                    }
                }

                @Override
                public void onFailure(Call<SelectedHotelBookResponse> call, Throwable t) {
                    callback.onHotelRoomBookFailed("Network Connection Error");
                }
            });
        } else {
            // Offline failure is reported without sending the booking, so no mpin or account data
            // leaves the device.
            callback.onHotelRoomBookFailed("Unable to book room. Please check you internet connection");

        }
    }

    /**
     * Returns cached accounts unless the table is empty or the first-call flag is set. For
     * example, with three cached rows and isAccountsFirstCall() false, those three rows are
     * returned at once with no request. With the flag true, the server is asked even though rows
     * exist.
     */
    public void getAccount(final AccountCallback callback) {
        List<AccountDetail> accounts;
        final AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        accounts = accountDetailDao.loadAll();
        // No connectivity check is made here; when offline, the enqueued call ends in onFailure
        // with "Network Connection Error".
        if (accounts.isEmpty() || tmkSharedPreferences.isAccountsFirstCall()) {
            String token = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            // The client is the first SMS token row's client when Constant.IS_GOODWILL is true,
            // otherwise Constant.CLIENT_ID.
            Call<AccountResponse> callAccounts = networkService.getAccounts(token, Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID);
            callAccounts.enqueue(new Callback<AccountResponse>() {

                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                    if (response.isSuccessful()) {
                        AccountResponse accountResponse = response.body();
                        ArrayList<AccountDetail> details = accountResponse.getDetails();
                        // The list is written in one transaction before the callback runs,
                        // replacing rows with the same key, so a refresh updates existing accounts
                        // rather than duplicating them. Rows missing from the reply stay in the
                        // table.
                        accountDetailDao.insertOrReplaceInTx(details);
                        callback.onAccountFetched(details);
                    } else

                    {
                        Object o = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (o instanceof ErrorResponse) {
                            ErrorResponse errorResponse = (ErrorResponse) o;
                            callback.onAccountFailed(errorResponse.getMessage());
                        } else if (o instanceof OauthError) {
                            // Unlike the other three flows, token rejection while loading accounts
                            // is reported with false.
                            callback.onAccessTokenExpired(false);

                        } else {
                            callback.onAccountFailed(response.errorBody().toString());

                        }

                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    callback.onAccountFailed("Network Connection Error");
                }
            });
        } else {
            // On the cached path the callback runs synchronously, before getAccount returns; the
            // network path answers later.
            callback.onAccountFetched((ArrayList<AccountDetail>) accounts);
        }
    }

    /**
     * Outcome of getAccount; each call ends in exactly one of these.
     */
    interface AccountCallback {
        void onAccountFetched(ArrayList<AccountDetail> accounts);

        void onAccountFailed(String errorMessage);

        void onAccessTokenExpired(boolean fetchTokenFailed);

    }

    /**
     * Outcome of gethotelDetail; each call ends in exactly one of these.
     */
    interface HotelDetailCallback {
        void onHotalDetailFetched(SelectedHotelDetail hotelDetail);

        void onHotelDetailFetchedFailde(String message);

        void onAccessTokenExpired(boolean fetchTokenFailed);
    }

    /**
     * Outcome of gethotelprice; each call ends in exactly one of these.
     */
    interface HotelPriceCallback {
        void onPriceFetched(SelectedHotelPriceDetails priceDetails);

        void onPriceFectchedFail(String message);

        void onAccessTokenExpired(boolean fetchTokenFailed);
    }

    /**
     * Outcome of bookRoom; each call ends in exactly one of these.
     */
    interface HotelRoomCallback {
        void onHotelRommBooked(SelectedHotelBookDetails bookDetails);

        void onHotelRoomBookFailed(String message);

        void onAccessTokenExpired(boolean fetchTokenFailed);
    }


}
