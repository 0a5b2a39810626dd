package com.nornerix.nordarel.model.airlines;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * The flights found for a search: outbound, and inbound for a round trip.
 */
@Parcel
public class FlightAvailability {

    @SerializedName("outbound")
    FlightList mOutbound;
    @SerializedName("inbound")
    FlightList mInbound;

    public FlightList getOutbound() {
        return mOutbound;
    }

    public FlightList getInbound() {
        return mInbound;
    }

    /** The flights of one leg. */
    @Parcel
    public static class FlightList {

        @SerializedName("flights")
        List<Flight> mFlights;

        public List<Flight> getFlights() {
            return mFlights;
        }
    }
}
