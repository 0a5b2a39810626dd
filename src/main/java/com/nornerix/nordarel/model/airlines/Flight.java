/*
 * One search result as Gson reads it, passed between screens by Parceler. Parceler reads the
 * package-private fields directly and relies on the implicit no-arg constructor. There are no
 * setters, so values come only from the JSON or a parcel. The total and both cashback figures are
 * boxed Doubles, while the traveller counts, fares, surcharge and tax stay text.
 */
package com.nornerix.nordarel.model.airlines;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One flight offered for a search, priced for the searched travellers. Counts and fares come as
 * numeric text.
 */
@Parcel
public class Flight {

    @SerializedName("flightId")
    String mFlightId;
    @SerializedName("airline")
    String mAirline;
    @SerializedName("flightNo")
    String mFlightNo;
    @SerializedName("departure")
    String mDeparture;
    @SerializedName("arrival")
    String mArrival;
    @SerializedName("flightDate")
    String mFlightDate;
    @SerializedName("departureTime")
    String mDepartureTime;
    @SerializedName("arrivalTime")
    String mArrivalTime;
    @SerializedName("currency")
    String mCurrency;
    /**
     * Boxed, so an absent key gives null; unboxing it in arithmetic throws NullPointerException,
     * so check it before using it in a sum.
     */
    @SerializedName("totalAmount")
    Double mTotalAmount;
    /**
     * The same null rule as totalAmount applies to both cashback fields.
     */
    @SerializedName("cashBack")
    Double mCashBack;
    @SerializedName("totalCashBack")
    Double mTotalCashBack;
    @SerializedName("refundable")
    String mRefundable;
    @SerializedName("flightClassCode")
    String mFlightClassCode;
    @SerializedName("freeBaggage")
    String mFreeBaggage;
    /**
     * Counts arrive as text such as "2". Parse them before multiplying by a fare
     * (Integer.parseInt("2") gives 2), and expect NumberFormatException on blank or non-numeric
     * text.
     */
    @SerializedName("adult")
    String mAdult;
    @SerializedName("child")
    String mChild;
    @SerializedName("infant")
    String mInfant;
    /**
     * Fares are text too, so "1500.50" needs Double.parseDouble before any sum; adding two of
     * these strings with + would join them rather than add them.
     */
    @SerializedName("adultFare")
    String mAdultFare;
    @SerializedName("childFare")
    String mChildFare;
    @SerializedName("infantFare")
    String mInfantFare;
    @SerializedName("fuelSurcharge")
    String mFuelSurcharge;
    @SerializedName("tax")
    String mTax;

    public String getFlightId() {
        return mFlightId;
    }

    public String getAirline() {
        return mAirline;
    }

    public String getFlightNo() {
        return mFlightNo;
    }

    public String getDeparture() {
        return mDeparture;
    }

    public String getArrival() {
        return mArrival;
    }

    public String getFlightDate() {
        return mFlightDate;
    }

    public String getDepartureTime() {
        return mDepartureTime;
    }

    public String getArrivalTime() {
        return mArrivalTime;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public Double getTotalAmount() {
        return mTotalAmount;
    }

    public Double getCashBack() {
        return mCashBack;
    }

    public Double getTotalCashBack() {
        return mTotalCashBack;
    }

    public String getRefundable() {
        return mRefundable;
    }

    public String getFlightClassCode() {
        return mFlightClassCode;
    }

    public String getFreeBaggage() {
        return mFreeBaggage;
    }

    public String getAdult() {
        return mAdult;
    }

    public String getChild() {
        return mChild;
    }

    public String getInfant() {
        return mInfant;
    }

    public String getAdultFare() {
        return mAdultFare;
    }

    public String getChildFare() {
        return mChildFare;
    }

    public String getInfantFare() {
        return mInfantFare;
    }

    public String getFuelSurcharge() {
        return mFuelSurcharge;
    }

    public String getTax() {
        return mTax;
    }
}
