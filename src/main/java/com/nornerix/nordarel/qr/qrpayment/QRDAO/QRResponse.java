/*
 * Gson fills status and message from the reply. Since nothing else sets them, either stays null
 * when its key is absent.
 */
package com.nornerix.nordarel.qr.qrpayment.QRDAO;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a payment to an own-bank QR merchant.
 */
public class QRResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }
}
