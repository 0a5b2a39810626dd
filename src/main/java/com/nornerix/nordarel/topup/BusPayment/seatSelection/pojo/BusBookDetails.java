/*
 * Holds a bus booking's ticket serial, boarding points, timeout and booking hash. Gson fills it
 * from JSON through the SerializedName keys, and @Parcel lets its Parcelable wrapper copy the
 * fields by name.
 */
package com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

/**
 * The Parcelable wrapper reads and writes these fields by their literal names, so renaming a field
 * breaks parceling even though Gson keeps working through SerializedName.
 */
@Parcel
public class BusBookDetails {


    @SerializedName("bookingHashValue")
    @Expose
    private String bookingHashValue;

    @SerializedName("ticketSrlNo")
    @Expose
    private String ticketSrlNo;

    @SerializedName("boardingPoints")
    @Expose
    private List<String> boardingPoints = null;

    public String getBookingHashValue() {
        return bookingHashValue;
    }

    public void setBookingHashValue(String bookingHashValue) {
        this.bookingHashValue = bookingHashValue;
    }

    @SerializedName("timeout")
    @Expose
    private String timeout;


    public String getTicketSrlNo() {
        return ticketSrlNo;
    }

    public void setTicketSrlNo(String ticketSrlNo) {
        this.ticketSrlNo = ticketSrlNo;
    }

    public List<String> getBoardingPoints() {
        return boardingPoints;
    }

    public void setBoardingPoints(List<String> boardingPoints) {
        this.boardingPoints = boardingPoints;
    }

    public String getTimeout() {
        return timeout;
    }

    public void setTimeout(String timeout) {
        this.timeout = timeout;
    }

}
