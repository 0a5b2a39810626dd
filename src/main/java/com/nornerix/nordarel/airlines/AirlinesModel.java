/*
 * Wraps the airline endpoints of NetworkService. Each call first checks the network, then reads
 * the stored login token, sends the request and maps the result onto a three-way callback:
 * success, failure with a message, or an expired token. Most responses are wrapped in an
 * AirlinesResponse whose details are handed on. The ticket response is handed on whole. Error
 * bodies are parsed through the same Retrofit instance to tell an expired token from a server
 * message. The nationality list is also written to the database.
 */
package com.nornerix.nordarel.airlines;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.airlines.AirlineTickeIssueResponse;
import com.nornerix.nordarel.model.airlines.AirlinesNationality;
import com.nornerix.nordarel.model.airlines.AirlinesResponse;
import com.nornerix.nordarel.model.airlines.AirlinesSector;
import com.nornerix.nordarel.model.airlines.Flight;
import com.nornerix.nordarel.model.airlines.FlightAvailability;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.model.airlines.PassengerDetail;
import com.nornerix.nordarel.model.airlines.ReservedFlightDetail;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Utility;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The airline calls: the search form's sectors and nationalities (the nationalities are kept for
 * the passenger forms), flight availability, the reservation and the ticket.
 */
public class AirlinesModel implements BaseModel {

    private final DaoSession daoSession;
    private final Retrofit retrofit;
    private final NetworkService networkService;

    public AirlinesModel(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Kept in a field as well as the service, because failed() needs it to parse error bodies.
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService = retrofit.create(NetworkService.class);
    }

    public interface AirlinesCallback<T> {
        void onSuccess(T details);

        void onFailure(String message);

        void onAccessTokenExpired();
    }

    private String token() {
        // Uses the first stored token row; if no token has been stored, get(0) throws before any
        // request is made.
        return Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
    }

    public void getSectors(AirlinesCallback<List<AirlinesSector>> callback) {
        if (connected(callback)) {
            enqueue(networkService.getAirlinesSectors(token()), callback);
        }
    }

    public void getNationalities(final AirlinesCallback<List<AirlinesNationality>> callback) {
        if (connected(callback)) {
            enqueue(networkService.getAirlinesNationalities(token()), new AirlinesCallback<List<AirlinesNationality>>() {
                @Override
                public void onSuccess(List<AirlinesNationality> nationalities) {
                    // Stored in one transaction before the caller is told, replacing rows with the
                    // same key, so the passenger forms can read them from the database.
                    daoSession.getAirlinesNationalityDao().insertOrReplaceInTx(nationalities);
                    callback.onSuccess(nationalities);
                }

                @Override
                public void onFailure(String message) {
                    callback.onFailure(message);
                }

                @Override
                public void onAccessTokenExpired() {
                    callback.onAccessTokenExpired();
                }
            });
        }
    }

    public void checkAvailability(FlightAvailabilityRequest request, AirlinesCallback<FlightAvailability> callback) {
        if (connected(callback)) {
            // Dates are sent as yyyy-MM-dd. The arrival date is sent only when the type is exactly
            // "R", and null otherwise; the nationality code is null when none was chosen.
            enqueue(networkService.checkFlightAvailability(token(), request.getFlightType(),
                    request.getFrom().getSectorCode(), request.getTo().getSectorCode(),
                    day(request.getDepartureDate()),
                    "R".equals(request.getFlightType()) ? day(request.getArrivalDate()) : null,
                    request.getAdultCount(), request.getChildCount(),
                    request.getNationality() == null ? null : request.getNationality().getNationalityCode()), callback);
        }
    }

    public void reserve(FlightAvailabilityRequest request, Flight departure, Flight arrival,
                        PassengerDetail passengerDetail, AirlinesCallback<ReservedFlightDetail> callback) {
        if (connected(callback)) {
            // The passenger detail is serialized by Gson, then the flight fields are added. A
            // one-way booking carries flightType and departureFlightId only; a round trip also
            // carries returnFlightId.
            JsonObject reservation = new Gson().toJsonTree(passengerDetail).getAsJsonObject();
            reservation.addProperty("flightType", request.getFlightType());
            reservation.addProperty("departureFlightId", departure.getFlightId());
            if (arrival != null) {
                reservation.addProperty("returnFlightId", arrival.getFlightId());
            }
            enqueue(networkService.reserveFlight(token(), reservation), callback);
        }
    }

    public void issueTicket(ServiceDetail service, String airlineId, String accountNumber, String pin,
                            final AirlinesCallback<AirlineTickeIssueResponse> callback) {
        if (!connected(callback)) {
            return;
        }
        // This endpoint's response has no AirlinesResponse wrapper, so it is handled here instead
        // of through enqueue.
        networkService.issueAirlineTicket(token(), airlineId, accountNumber, pin, service.getUniqueIdentifier())
                .enqueue(new Callback<AirlineTickeIssueResponse>() {
                    @Override
                    public void onResponse(Call<AirlineTickeIssueResponse> call, Response<AirlineTickeIssueResponse> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body());
                        } else {
                            failed(response, callback);
                        }
                    }

                    @Override
                    public void onFailure(Call<AirlineTickeIssueResponse> call, Throwable t) {
                        callback.onFailure("Network Connection Error");
                    }
                });
    }

    private static String day(Date date) {
        // A new formatter on every call because SimpleDateFormat is not thread-safe; the English
        // locale keeps the digits ASCII on any device.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    }

    private static boolean connected(AirlinesCallback<?> callback) {
        if (Utility.isNetworkConnected()) {
            return true;
        }
        // When offline the request is never sent and the caller gets this message at once.
        callback.onFailure("Unable to proceed. Please check your internet connection.");
        return false;
    }

    private <T> void enqueue(Call<AirlinesResponse<T>> call, final AirlinesCallback<T> callback) {
        call.enqueue(new Callback<AirlinesResponse<T>>() {
            @Override
            public void onResponse(Call<AirlinesResponse<T>> call, Response<AirlinesResponse<T>> response) {
                if (response.isSuccessful()) {
                    // Any 2xx response counts as success and only the wrapper's details reach the
                    // caller.
                    callback.onSuccess(response.body().getDetails());
                } else {
                    failed(response, callback);
                }
            }

            @Override
            public void onFailure(Call<AirlinesResponse<T>> call, Throwable t) {
                // Every transport error, such as a timeout or an unreachable host, gets this same
                // message.
                callback.onFailure("Network Connection Error");
            }
        });
    }

    private void failed(Response<?> response, AirlinesCallback<?> callback) {
        // An OauthError means the token has expired, an ErrorResponse carries the server's
        // message, and anything else, including an unparsable body, falls back to the generic
        // message.
        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
        if (error instanceof OauthError) {
            callback.onAccessTokenExpired();
        } else if (error instanceof ErrorResponse) {
            callback.onFailure(((ErrorResponse) error).getMessage());
        } else {
            callback.onFailure("Unable to proceed. Please try again.");
        }
    }
}
