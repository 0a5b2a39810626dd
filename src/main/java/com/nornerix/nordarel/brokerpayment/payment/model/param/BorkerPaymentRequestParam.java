/*
 * Gson writes this object as the payment body. The form fields are fixed when it is built. The
 * charge and the PIN stay mutable, so they can be filled in afterwards through setCharge and
 * setmPin, once the charge is known and the PIN has been entered.
 */
package com.nornerix.nordarel.brokerpayment.payment.model.param;

import com.google.gson.annotations.SerializedName;

/**
 * A payment to a broker for one of its clients; the body of the payment call.
 */
public class BorkerPaymentRequestParam {

    @SerializedName("accountNumber")
    private final String mAccountNumber;
    @SerializedName("amount")
    private final String mAmount;
    @SerializedName("brokerCode")
    private final String mBrokerCode;
    @SerializedName("clientName")
    private final String mClientName;
    @SerializedName("clientId")
    private final String mClientId;
    @SerializedName("mobileNumber")
    private final String mMobileNumber;
    @SerializedName("remarks")
    private final String mRemarks;
    /**
     * Not final: it is null until setCharge is called.
     */
    @SerializedName("charge")
    private String mCharge;
    /**
     * Written under the JSON key "mPin" and filled only through setmPin.
     */
    @SerializedName("mPin")
    private String mPin;

    /**
     * Amounts and numbers are kept as strings exactly as given; nothing here checks, trims or
     * parses them.
     */
    public BorkerPaymentRequestParam(String accountNumber, String amount, String brokerCode, String clientName,
                                     String clientId, String mobileNumber, String remarks) {
        mAccountNumber = accountNumber;
        mAmount = amount;
        mBrokerCode = brokerCode;
        mClientName = clientName;
        mClientId = clientId;
        mMobileNumber = mobileNumber;
        mRemarks = remarks;
    }

    public void setmPin(String pin) {
        mPin = pin;
    }

    public String getCharge() {
        return mCharge;
    }

    public void setCharge(String charge) {
        mCharge = charge;
    }

    public String getAccountNumber() {
        return mAccountNumber;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getClientName() {
        return mClientName;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getMobileNumber() {
        return mMobileNumber;
    }
}
