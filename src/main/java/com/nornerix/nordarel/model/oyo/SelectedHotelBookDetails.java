/*
 * Gson fills this from the "details" object that NetworkService.bookHotelRoom returns, and @Parcel
 * lets Parcels.wrap put it in a Bundle. All three fields are boxed, so any key the server leaves
 * out reads back as null, not zero.
 */
package com.nornerix.nordarel.model.oyo;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * A held booking: its id, what it costs and how many guests it is for.
 */
@Parcel
public class SelectedHotelBookDetails {

    @SerializedName("totalAmount")
    Double mTotalAmount;
    @SerializedName("bookingId")
    String mBookingId;
    @SerializedName("noOfGuests")
    Integer mNoOfGuests;

    public Double getTotalAmount() {
        return mTotalAmount;
    }

    public String getBookingId() {
        return mBookingId;
    }

    public Integer getNoOfGuests() {
        return mNoOfGuests;
    }
}
