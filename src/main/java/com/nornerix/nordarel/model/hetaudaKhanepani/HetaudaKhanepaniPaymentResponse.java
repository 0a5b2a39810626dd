/*
 * Gson reads only the message of the payment reply; it drops any other keys.
 */
package com.nornerix.nordarel.model.hetaudaKhanepani;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to a Hetauda Khanepani payment.
 */
public class HetaudaKhanepaniPaymentResponse {

    @SerializedName("message")
    private String mMessage;

    public String getMessage() {
        return mMessage;
    }
}
