/*
 * Holds one seat's label, booking status text and three nullable flags for whether the seat can be
 * booked, is booked and is selected, each with a plain setter and getter.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.pojo;

import com.google.gson.annotations.Expose;

import org.parceler.Parcel;

@Parcel
public class BusSeat {

    /**
     * Package-visible so BusSeat$$Parcelable can set it directly; it starts false rather than
     * null, so a new seat reports false until a setter changes it.
     */
    Boolean canBeBooked = false;
    @Expose
    String displayName;
    @Expose
    String bookingStatus;
    Boolean isBooked = false;
    Boolean isSelected = false;

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setCanBeBooked(Boolean canBeBooked) {
        this.canBeBooked = canBeBooked;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setIsBooked(Boolean isBooked) {
        this.isBooked = isBooked;
    }

    public void setIsSelected(Boolean isSelected) {
        this.isSelected = isSelected;
    }

    /**
     * BusSeat$$Parcelable.read uses this constructor to create an empty seat before it fills in
     * the fields.
     */
    public BusSeat() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getBookingStatus() {
        return bookingStatus;
    }

    public Boolean getIsBooked() {
        return isBooked;
    }

    public Boolean getIsSelected() {
        return isSelected;
    }

    public Boolean getCanBeBooked() {
        return canBeBooked;
    }
}
