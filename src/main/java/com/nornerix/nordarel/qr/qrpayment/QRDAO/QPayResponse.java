/*
 * Gson fills all three fields from the reply. The details field holds the payee and stays null
 * when the reply has no details key, so callers must check it before use.
 */
package com.nornerix.nordarel.qr.qrpayment.QRDAO;

import com.google.gson.annotations.SerializedName;

/**
 * What the server read from a scanned QR payload of another QR network.
 */
public class QPayResponse {

    @SerializedName("status")
    private String mStatus;
    @SerializedName("message")
    private String mMessage;
    @SerializedName("details")
    private QPayDetails mDetails;

    public String getStatus() {
        return mStatus;
    }

    public String getMessage() {
        return mMessage;
    }

    public QPayDetails getDetails() {
        return mDetails;
    }
}
