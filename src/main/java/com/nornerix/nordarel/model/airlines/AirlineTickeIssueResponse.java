/*
 * Gson reads the ticket-issue reply into this class and its two static nested types. The outer
 * level holds the message and details; details holds the PNR, the amount, the transaction id and a
 * list of tickets. The nested types are static, so Gson can create them without an outer instance.
 */
package com.nornerix.nordarel.model.airlines;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The issued tickets: the booking's PNR, one ticket line per passenger and the payment.
 */
public class AirlineTickeIssueResponse {

    @SerializedName("message")
    private String mMessage;
    @SerializedName("details")
    private TicketDetail mDetails;

    public String getMessage() {
        return mMessage;
    }

    public TicketDetail getDetails() {
        return mDetails;
    }

    /**
     * Everything under the details key; any absent key leaves its getter returning null.
     */
    public static class TicketDetail {

        @SerializedName("pnrNo")
        private String mPnrNo;
        /**
         * Each element is read into a Ticket below; the list is null, not empty, when the key is
         * missing.
         */
        @SerializedName("tickets")
        private List<Ticket> mTickets;
        @SerializedName("amount")
        private String mAmount;
        @SerializedName("transactionIdentifier")
        private String mTransactionIdentifier;

        public String getPnrNo() {
            return mPnrNo;
        }

        public List<Ticket> getTickets() {
            return mTickets;
        }

        public String getAmount() {
            return mAmount;
        }

        public String getTransactionIdentifier() {
            return mTransactionIdentifier;
        }
    }

    /** The ticket issued to one passenger. */
    public static class Ticket {

        @SerializedName("passengerName")
        private String mPassengerName;
        @SerializedName("ticketNo")
        private String mTicketNo;

        /**
         * Both values are plain text, null when the server leaves the key out.
         */
        public String getPassengerName() {
            return mPassengerName;
        }

        public String getTicketNo() {
            return mTicketNo;
        }
    }
}
