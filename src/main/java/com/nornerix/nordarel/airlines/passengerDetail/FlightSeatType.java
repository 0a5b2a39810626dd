/*
 * Fixed set of two passenger kinds, each carrying its display text.
 */
package com.nornerix.nordarel.airlines.passengerDetail;

/**
 * Whom a passenger form is for; the text is what the booking records as the passenger's seat.
 */
public enum FlightSeatType {
    ADULT("Adult"),
    CHILD("Child");

    private final String stringValue;

    FlightSeatType(String stringValue) {
        this.stringValue = stringValue;
    }

    /**
     * Returns the stored text, not name(), so ADULT yields "Adult" rather than "ADULT".
     */
    public String getStringValue() {
        return stringValue;
    }
}
