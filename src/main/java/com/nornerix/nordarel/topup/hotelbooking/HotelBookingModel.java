/*
 * Fetches the hotel list from the remote service and reports the outcome through a
 * HotellistCallback. The constructor builds a NetworkService from the shared Retrofit instance.
 * getHotellist checks connectivity, reads the stored access token from the local database and
 * enqueues the request asynchronously. It maps each outcome to one of the three callback methods:
 * the list details on success, a message on failure, or a token-expired signal when the error body
 * parses as an OauthError.
 */
package com.nornerix.nordarel.topup.hotelbooking;

import android.content.Context;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.oyo.HotelListDetails;
import com.nornerix.nordarel.model.oyo.HotelListResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class HotelBookingModel implements BaseModel {

    private final DaoSession daoSession;
    private final Retrofit retrofit;
    private final Context context;
    private NetworkService networkService;
    private TmkSharedPreferences tmkSharedPreferences;


    public HotelBookingModel(DaoSession daoSession, TmkSharedPreferences preferences, Context context) {

        this.daoSession = daoSession;
        tmkSharedPreferences = preferences;
        this.context = context;

        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public void getHotellist(final String numOfRoom, final String checkIn, final String checkOut, final String numOfAdult, final String numOfChild, final String selectedCity, final HotellistCallback callback) {

        // When offline, the failure callback runs at once, synchronously, before any request is
        // built.
        if (Utility.isNetworkConnected()) {

            // Uses the first stored TokenResponse; an empty table makes get(0) throw
            // IndexOutOfBoundsException before anything is sent.
            List<TokenResponse> token_ = daoSession.getTokenResponseDao().loadAll();
            final String token = Utility.getToken(token_.get(0));
            networkService.hotelList(token, numOfRoom, checkIn, checkOut, numOfAdult, numOfChild, selectedCity).enqueue(new Callback<HotelListResponse>() {

                @Override
                public void onResponse(Call<HotelListResponse> call, Response<HotelListResponse> response) {
                    // Success means an HTTP status from 200 to 299; only the details part of the
                    // body is passed on.
                    if (response.isSuccessful()) {
                        callback.onHotelListFetched(response.body().getDetails());
                    } else {
                        // The error body is parsed against the Retrofit instance. An ErrorResponse
                        // gives its message, an OauthError counts as an expired session, and any
                        // other result reports the error body's toString().
                        Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (errorResponse instanceof ErrorResponse) {
                            callback.onHotelListFetchedFailed(((ErrorResponse) errorResponse).getMessage());
                        } else if (errorResponse instanceof OauthError) {
                            callback.onAccessTokenExpired(true);
                        } else {
                            callback.onHotelListFetchedFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<HotelListResponse> call, Throwable t) {
                    // Runs when no HTTP response arrived at all, such as on a transport error; the
                    // throwable itself is not passed on.
                    callback.onHotelListFetchedFailed("Network Connection Error");
                }
            });
        } else {
            callback.onHotelListFetchedFailed("Unable to proceed. Please check your internet connection.");
        }
    }

    /**
     * Each getHotellist call ends in one of these three methods.
     */
    public interface HotellistCallback {
        void onHotelListFetched(HotelListDetails body);

        void onHotelListFetchedFailed(String toString);

        void onAccessTokenExpired(boolean tokenExpired);
    }

}
