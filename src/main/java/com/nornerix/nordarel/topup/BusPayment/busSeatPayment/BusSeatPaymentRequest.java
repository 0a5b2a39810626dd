/*
 * Holds the fields of a bus seat payment request as a serializable bean, and Gson maps each field
 * to the JSON key named in its @SerializedName. Callers fill it through the setters and read it
 * back through the getters. No method checks, trims or converts a value, so amounts, identifiers
 * and contact details pass through as plain strings exactly as they were set.
 */
package com.nornerix.nordarel.topup.BusPayment.busSeatPayment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implementing Serializable lets an instance be written with Java serialization as well as Gson.
 * That works only if the list given to setSeats is itself a serializable implementation.
 */
public class BusSeatPaymentRequest implements Serializable {
    @SerializedName("accountNo")
    private String accountNo;
    /**
     * The amount is kept as text, so no rounding or number format is applied here; whatever string
     * the caller sets is what Gson writes.
     */
    @SerializedName("amount")
    private String amount;
    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;
    @SerializedName("ticketId")
    private String ticketId;
    @SerializedName("busId")
    private String busId;
    @SerializedName("remarks")
    private String remarks;
    /**
     * Seats start as null rather than an empty list. With Gson's default settings a null field is
     * left out of the output, so a request built without setSeats has no seats key at all.
     */
    @SerializedName("seats")
    private List<String> seats = null;
    @SerializedName("contactName")
    private String contactName;
    @SerializedName("contactNumber")
    private String contactNumber;
    @SerializedName("contactEmail")
    private String contactEmail;
    @SerializedName("boardingPoint")
    private String boardingPoint;
    /**
     * Both hash fields are only stored and returned; nothing in this class computes or checks
     * them.
     */
    @SerializedName("bookingHashValue")
    private String bookingHashValue;
    @SerializedName("tripHashCode")
    private String tripHashCode;


    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBoardingPoint(String boardingPoint) {
        this.boardingPoint = boardingPoint;
    }

    public void setBookingHashValue(String bookingHashValue) {
        this.bookingHashValue = bookingHashValue;
    }


    public void setBusId(String busId) {
        this.busId = busId;
    }


    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setContactNumber(String contactNumber) {
        this.contactNumber = contactNumber;
    }

    public void setFrom(String from) {
        this.from = from;
    }


    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * The caller's list object itself is stored, so later changes to that list also show up in
     * this request and in any JSON built from it afterwards.
     */
    public void setSeats(List<String> seats) {
        this.seats = seats;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setTripHashCode(String tripHashCode) {
        this.tripHashCode = tripHashCode;
    }


    public String getAmount() {
        return amount;
    }

    public String getAccountNo() {
        return accountNo;
    }


    public String getFrom() {
        return from;
    }


    public String getTo() {
        return to;
    }

    public String getTicketId() {
        return ticketId;
    }

    public String getBusId() {
        return busId;
    }

    public String getRemarks() {
        return remarks;
    }

    /**
     * The stored list is returned directly, so the result can be null, and edits made through it
     * change this request.
     */
    public List<String> getSeats() {
        return seats;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactNumber() {
        return contactNumber;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public String getBoardingPoint() {
        return boardingPoint;
    }

    public String getBookingHashValue() {
        return bookingHashValue;
    }

    public String getTripHashCode() {
        return tripHashCode;
    }
}
