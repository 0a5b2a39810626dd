/*
 * The fields are package-private so Parceler can copy them, while Gson maps the keys. The
 * transaction id, service target and PDF link travel with the message and status.
 */
package com.nornerix.nordarel.topup.insurancePay.tootleClass;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * The server's answer to a Tootle top-up; Parceler carries it to the result dialog.
 */
@Parcel
public class TootlePayment {

    @SerializedName("code")
    String mCode;
    @SerializedName("message")
    String mMessage;
    @SerializedName("status")
    String mStatus;
    @SerializedName("serviceTo")
    String mServiceTo;
    @SerializedName("transactionIdentifier")
    String mTransactionIdentifier;
    /**
     * Read from the key airlinesPdfUrl; null when the server sends none.
     */
    @SerializedName("airlinesPdfUrl")
    String mAirlinesPdfUrl;

    public String getMessage() {
        return mMessage;
    }

    public String getStatus() {
        return mStatus;
    }

    public String getServiceTo() {
        return mServiceTo;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    public String getAirlinesPdfUrl() {
        return mAirlinesPdfUrl;
    }
}
