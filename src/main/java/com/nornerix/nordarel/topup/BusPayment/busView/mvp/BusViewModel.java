/*
 * Runs the bus route, bus search, seat booking and seat payment requests asynchronously through
 * Retrofit. Each request carries the token read once from the first stored TokenResponse when the
 * object is built. Every public method first checks connectivity, then enqueues a call and reports
 * through its own callback interface. All four interfaces share onRouteFailed and
 * onAccesstokenFailed, so one implementer such as BusPresenter can serve them all. For
 * unsuccessful HTTP responses outside the route request, the parsed error object decides the
 * outcome: an ErrorResponse gives its message, an OauthError gives a token failure, and anything
 * else gives the error body's string.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.mvp;

import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentRequest;
import com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentResponse;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusDetails;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusResponse;
import com.nornerix.nordarel.topup.BusPayment.busView.pojo.RoutesResponse;
import com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookRequest;
import com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookResponse;
import com.nornerix.nordarel.traffic.mvp.TrafficPaymentModel;
import com.nornerix.nordarel.utility.Utility;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class BusViewModel implements BaseModel {
    DaoSession daoSession;
    TmkSharedPreferences preferences;
    /**
     * Kept because error bodies are parsed against this same Retrofit instance.
     */
    private final Retrofit retrofit;
    private final NetworkService networkService;
    /**
     * Fixed at construction; a token saved to the DAO later is not seen by this instance.
     */
    String token;
    TrafficPaymentModel trafficPaymentModel;

    public BusViewModel(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession =daoSession;
        this.preferences =preferences;
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService =retrofit.create(NetworkService.class);
        // loadAll followed by get(0) requires at least one stored token; an empty table throws
        // IndexOutOfBoundsException here.
        List<TokenResponse>tokenResponses =daoSession.getTokenResponseDao().loadAll();
        token= Utility.getToken(tokenResponses.get(0));
    }


    public void getAllRoutes(final routeCallback routeCallback) {
        // Offline is reported as onAccesstokenFailed(true) rather than as an error message, and no
        // request is sent.
        if(Utility.isNetworkConnected())
        {
            networkService.getAllRoutes(token).enqueue(new Callback<RoutesResponse>() {
                @Override
                public void onResponse(Call<RoutesResponse> call, Response<RoutesResponse> response) {

                    // Routes skip both the status check and error-body parsing: any non-2xx code
                    // and any transport failure give the same fixed message with an empty date.
                    if (response.isSuccessful())
                    {
                        routeCallback.onRouteFetched(response.body().getDetails());
                    } else
                        {
                       routeCallback.onRouteFailed("Unable to fetch routes. Please try again.","");
                    }
                }

                @Override
                public void onFailure(Call<RoutesResponse> call, Throwable t) {
                    routeCallback.onRouteFailed("Unable to fetch routes. Please try again.","");

                }
            });
        }
        else
        {
            routeCallback.onAccesstokenFailed(true);
        }


    }

    public void getBuses(String origin, String daste, String time, String code ,final BusListCallback callback)
    {
        if(Utility.isNetworkConnected())
        {
            // Arguments go to the service in the order token, origin, daste, time, code.
            networkService.getBuses(token ,origin ,daste ,time ,code).enqueue(new Callback<BusResponse>() {
                @Override
                public void onResponse(Call<BusResponse> call, Response<BusResponse> response) {
                    if(response.isSuccessful())
                    {
                        // A successful HTTP response whose status is not "success" is reported
                        // through the failure callback.
                        if(response.body().getStatus().equalsIgnoreCase("success"))
                        {
                            // The status check ignores case, so "SUCCESS" also counts; only the
                            // details list is passed on, not the whole body.
                            callback.onBusListFetched(response.body().getDetails());
                        }
                        else
                        {
                            // On every bus-list failure path the requested time travels as the
                            // date argument, so BusPresenter can pass it on to
                            // showErrorMessageWithDate.
                            callback.onRouteFailed("Unable to get buses at the moment." ,time);
                        }
                    }
                    else
                    {
                        // The parsed type picks the outcome; an OauthError means the token was
                        // rejected and is surfaced the same way as the offline case.
                        Object object =Utility.getErrorObjectFromResponse(response ,retrofit);
                        if(object instanceof ErrorResponse)
                        {
                            callback.onRouteFailed(((ErrorResponse) object).getMessage() ,time);
                        }
                        else if(object instanceof OauthError)
                        {
                            callback.onAccesstokenFailed(true);

                        }
                        else
                            {
                            // Used when the error body parses to neither known type.
                            callback.onRouteFailed(response.errorBody().toString() ,time);
                        }

                    }

                }

                @Override
                public void onFailure(Call<BusResponse> call, Throwable t) {
                    // No HTTP response arrived, so the same fixed wording as a non-success status
                    // is used.
                    callback.onRouteFailed("Unable to get buses at the moment." ,time);
                }
            });

        }
        else
            {
            callback.onAccesstokenFailed(true);
        }
    }


    public void bookBus(Double id ,String code ,List<String>list ,final BusBookCallback callback)
    {
        if(Utility.isNetworkConnected())
        {
            // The seat list and code go in the request body, while id is sent separately next to
            // the token.
            BusBookRequest request =new BusBookRequest(list ,code);

            networkService.getBookedBus(token ,id ,request).enqueue(new Callback<BusBookResponse>() {
                @Override
                public void onResponse(Call<BusBookResponse> call, Response<BusBookResponse> response) {
                    if(response.isSuccessful())
                    {
                        // As with the bus list, a non-"success" status is reported through the
                        // failure callback.
                        if(response.body().getStatus().equalsIgnoreCase("success"))
                        {
                            // The whole response, not just a details list, goes to the caller, so
                            // the view gets every booking field.
                            callback.onBusBookSuccess(response.body());
                        }
                        else
                        {
                            // Booking failures always carry an empty date, since no time is
                            // involved.
                            callback.onRouteFailed("Unable to book the bus at the moment." ,"");
                        }
                    }
                    else
                    {
                        Object object =Utility.getErrorObjectFromResponse(response ,retrofit);
                        if(object instanceof ErrorResponse)
                        {
                            callback.onRouteFailed(((ErrorResponse) object).getMessage() ,"");
                        }
                        else if(object instanceof OauthError)
                        {
                            callback.onAccesstokenFailed(true);

                        }
                        else
                        {
                            callback.onRouteFailed(response.errorBody().toString() ,"");
                        }

                    }

                }

                @Override
                public void onFailure(Call<BusBookResponse> call, Throwable t) {
                    // A transport failure here gives a generic connection message, unlike the
                    // bus-list wording.
                    callback.onRouteFailed("Network Connection Error" ,"");
                }
            });

        }
        else
        {
            callback.onAccesstokenFailed(true);
        }
    }


    public void payBusSeats(BusSeatPaymentRequest request ,final BusPaymentCallback callback)
    {
        if(Utility.isNetworkConnected())
        {

            // Payment is the only call that also sends the MPIN held in preferences alongside the
            // token.
            networkService.payBusSeats(token ,preferences.getMpin() ,request).enqueue(new Callback<BusSeatPaymentResponse>() {
                @Override
                public void onResponse(Call<BusSeatPaymentResponse> call, Response<BusSeatPaymentResponse> response) {
                    if(response.isSuccessful())
                    {
                        // Unlike bus list and booking, any 2xx payment response counts as success
                        // without checking a status field.
                        callback.onPaymentSuccess(response.body());
                    }
                    else
                    {
                        Object object =Utility.getErrorObjectFromResponse(response ,retrofit);
                        if(object instanceof ErrorResponse)
                        {
                            // Payment errors reuse onRouteFailed with an empty date, so they reach
                            // the view through the same method as route and booking errors.
                            callback.onRouteFailed(((ErrorResponse) object).getMessage() ,"");
                        }
                        else if(object instanceof OauthError)
                        {
                            callback.onAccesstokenFailed(true);

                        }
                        else
                        {
                            callback.onRouteFailed(response.errorBody().toString() ,"");
                        }

                    }

                }

                @Override
                public void onFailure(Call<BusSeatPaymentResponse> call, Throwable t) {
                    callback.onRouteFailed("Network Connection Error" ,"");
                }
            });

        }
        else
        {
            // As in the other requests, an offline device is reported as a token failure.
            callback.onAccesstokenFailed(true);
        }
    }
    /**
     * Each callback interface pairs one success method with the same two failure methods, letting
     * one class implement all four without conflicting signatures.
     */
    public interface routeCallback
    {
        void onRouteFetched(List<String>routes);
        void onRouteFailed(String s ,String date);
        /**
         * Takes a Boolean, but the code here only ever passes true.
         */
        void onAccesstokenFailed(Boolean tokenFailed);
    }

    public interface BusListCallback
    {
          void onBusListFetched(List<BusDetails> details);
          void onRouteFailed(String s ,String date);
          void onAccesstokenFailed(Boolean tokenFailed);
    }


    public interface BusBookCallback
    {
        void onBusBookSuccess( BusBookResponse response);
        void onRouteFailed(String s ,String date);
        void onAccesstokenFailed(Boolean tokenFailed);
    }


    public interface BusPaymentCallback
    {
        void onPaymentSuccess(BusSeatPaymentResponse response);
        void onRouteFailed(String s ,String date);
        void onAccesstokenFailed(Boolean tokenFailed);
    }
}
