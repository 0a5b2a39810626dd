/*
 * An immutable pair that Gson writes and reads under the keys type and pin. Both values are set
 * once in the constructor and are only read afterwards.
 */
package com.nornerix.nordarel.ticket.model;

import com.google.gson.annotations.SerializedName;

/**
 * The kind of tickets to list (Flight, Bus, Movie, Hotel) and the mPIN that opens them.
 */
public class TicketModel {

    @SerializedName("type")
    private final String mType;
    @SerializedName("pin")
    private final String mPin;

    public TicketModel(String type, String pin) {
        mType = type;
        mPin = pin;
    }

    public String getType() {
        return mType;
    }

    public String getPin() {
        return mPin;
    }
}
