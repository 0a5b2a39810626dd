/*
 * The payment form fills this mutable holder through its setters, and Parceler carries it to the
 * confirmation screen, which reads it back through the getters. No setter checks its value, so any
 * reference field may be null. The amount is kept as text as it was entered.
 */
package com.nornerix.nordarel.qr.qrpayment;

import org.parceler.Parcel;

import java.util.List;

/**
 * A QR payment as the customer filled it in, for the confirmation screen.
 */
@Parcel
public class QrPaymentDetails {

    /**
     * The fields are package-private so Parceler's generated code can read and write them without
     * reflection.
     */
    String payload;
    List<String> imageUrl;
    String remarks;
    String amount;
    /**
     * This is a primitive, so a flag that was never set reads as false rather than null.
     */
    boolean qpay;
    String merchantName;
    String merchantAddress;
    String merchantEmail;

    public String getPayload() {
        return payload;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public List<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(List<String> imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public boolean isQpay() {
        return qpay;
    }

    public void setQpay(boolean qpay) {
        this.qpay = qpay;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getMerchantAddress() {
        return merchantAddress;
    }

    public void setMerchantAddress(String merchantAddress) {
        this.merchantAddress = merchantAddress;
    }

    public String getMerchantEmail() {
        return merchantEmail;
    }

    public void setMerchantEmail(String merchantEmail) {
        this.merchantEmail = merchantEmail;
    }
}
