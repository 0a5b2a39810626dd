/*
 * Package-private holder for one transaction identifier; @Expose keeps the field in JSON even when
 * Gson is set to skip unexposed fields.
 */
package com.nornerix.nordarel.topup.BusPayment.busSeatPayment;

import com.google.gson.annotations.Expose;

class PaymentResponse {
    @Expose
    String transactionIdentifier;

    public void setTransactionIdentifier(String transactionIdentifier) {
        this.transactionIdentifier = transactionIdentifier;
    }

    public String getTransactionIdentifier() {
        return transactionIdentifier;
    }
}
