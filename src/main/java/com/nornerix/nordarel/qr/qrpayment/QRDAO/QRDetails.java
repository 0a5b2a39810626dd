/*
 * Every value is fixed by the constructor. With final fields and no getters, the values are
 * exposed only under their serialized names when Gson writes the object. Amount and remarks are
 * carried as text.
 */
package com.nornerix.nordarel.qr.qrpayment.QRDAO;

import com.google.gson.annotations.SerializedName;

/**
 * A payment to one of the bank's own QR merchants.
 */
public class QRDetails {

    @SerializedName("merchantCode")
    private final String mMerchantCode;
    @SerializedName("accountNumber")
    private final String mAccountNumber;
    @SerializedName("amount")
    private final String mAmount;
    @SerializedName("remarks")
    private final String mRemarks;

    public QRDetails(String merchantCode, String accountNumber, String amount, String remarks) {
        mMerchantCode = merchantCode;
        mAccountNumber = accountNumber;
        mAmount = amount;
        mRemarks = remarks;
    }
}
