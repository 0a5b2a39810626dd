/*
 * Holds the search form state, which the app fills through setters and hands between screens with
 * Parceler. Parceler stores every package-private field, including paymentService, which has only
 * a setter. The adult and child counts are stored as the text the form produced and are turned
 * into ints only when read, through count.
 */
package com.nornerix.nordarel.model.airlines;

import com.nornerix.nordarel.model.ServiceDetail;

import org.parceler.Parcel;

import java.util.Date;

/**
 * A flight search as the customer filled it in: one way ("O") or round trip ("R"), the dates, the
 * sectors and the travellers.
 */
@Parcel
public class FlightAvailabilityRequest {

    ServiceDetail paymentService;
    String flightType;
    Date departureDate;
    Date arrivalDate;
    AirlinesSector from;
    AirlinesSector to;
    /**
     * Kept as the entered text; getAdultCount converts it on every call, so a bad value fails when
     * it is read, not when it is set.
     */
    String adultCount;
    String childCount;
    int infantCount;
    AirlinesNationality nationality;

    public void setPaymentService(ServiceDetail paymentService) {
        this.paymentService = paymentService;
    }

    public String getFlightType() {
        return flightType;
    }

    public void setFlightType(String flightType) {
        this.flightType = flightType;
    }

    public Date getDepartureDate() {
        return departureDate;
    }

    public void setDepartureDate(Date departureDate) {
        this.departureDate = departureDate;
    }

    public Date getArrivalDate() {
        return arrivalDate;
    }

    public void setArrivalDate(Date arrivalDate) {
        this.arrivalDate = arrivalDate;
    }

    public AirlinesSector getFrom() {
        return from;
    }

    public void setFrom(AirlinesSector from) {
        this.from = from;
    }

    public AirlinesSector getTo() {
        return to;
    }

    public void setTo(AirlinesSector to) {
        this.to = to;
    }

    /**
     * Parses on each call through count, so "2" gives 2 and an unset count gives 0.
     */
    public int getAdultCount() {
        return count(adultCount);
    }

    public void setAdultCount(String adultCount) {
        this.adultCount = adultCount;
    }

    public int getChildCount() {
        return count(childCount);
    }

    public void setChildCount(String childCount) {
        this.childCount = childCount;
    }

    /** The form asks for no infants, so this stays 0. */
    public int getInfantCount() {
        return infantCount;
    }

    public AirlinesNationality getNationality() {
        return nationality;
    }

    public void setNationality(AirlinesNationality nationality) {
        this.nationality = nationality;
    }

    /**
     * Turns form text into a count: null or "" gives 0 and "3" gives 3. Anything else non-numeric,
     * including " 3" with a leading space, throws NumberFormatException from Integer.parseInt.
     */
    private static int count(String value) {
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }
}
