/*
 * A mutable holder that Parceler copies into and out of intents through its package-private
 * fields, which is why they are not private. Every field starts null, and each is filled by the
 * screen that knows its value.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.pojo;

import com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookResponse;

import org.parceler.Parcel;

import java.util.List;

/**
 * What the bus ticket screens hand on to each other: the search (route, date, shift), the chosen
 * bus and seats, the server's booking and the total.
 */
@Parcel
public class BusBookingParams {

    String imageUrl;
    BusDetails selectedBusDetails;
    String from;
    String to;
    /**
     * Date and shift are kept as text in whatever form the search screen set them; nothing here
     * parses them.
     */
    String date;
    String shift;
    /**
     * The seat labels as they were picked. getSelectedBusSeats returns this same list object, so
     * changing the returned list changes the held one.
     */
    List<String> selectedBusSeats;
    /**
     * The server's seat hold, carried in the same parcel as the search and the selection.
     */
    BusBookResponse bookedBusDetails;
    /**
     * This is a boxed Double, so it stays null until a total is set; unboxing it into a double
     * before then throws NullPointerException.
     */
    Double totalAmount;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public BusDetails getSelectedBusDetails() {
        return selectedBusDetails;
    }

    public void setSelectedBusDetails(BusDetails selectedBusDetails) {
        this.selectedBusDetails = selectedBusDetails;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setShift(String shift) {
        this.shift = shift;
    }

    public List<String> getSelectedBusSeats() {
        return selectedBusSeats;
    }

    public void setSelectedBusSeats(List<String> selectedBusSeats) {
        this.selectedBusSeats = selectedBusSeats;
    }

    public BusBookResponse getBookedBusDetails() {
        return bookedBusDetails;
    }

    public void setBookedBusDetails(BusBookResponse bookedBusDetails) {
        this.bookedBusDetails = bookedBusDetails;
    }

    public Double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(Double totalAmount) {
        this.totalAmount = totalAmount;
    }
}
