/*
 * Gson fills this payee from the server's reply to a scanned payload, and Parceler carries it
 * between screens; nothing here changes it after that. The fields are package-private, not
 * private, so Parceler's generated code can reach them directly. The two flags are boxed Booleans,
 * so either is null when the reply leaves it out.
 */
package com.nornerix.nordarel.qr.qrpayment.QRDAO;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * The payee a QR payload names: a merchant, or an account to transfer to.
 */
@Parcel
public class QPayDetails {

    @SerializedName("internalFundTransfer")
    Boolean mInternalFundTransfer;
    @SerializedName("bankTransfer")
    Boolean mBankTransfer;
    @SerializedName("merchantName")
    String mMerchantName;
    @SerializedName("merchantCity")
    String mMerchantCity;
    @SerializedName("imageUrl")
    List<String> mImageUrl;
    @SerializedName("amount")
    String mAmount;

    public Boolean getInternalFundTransfer() {
        return mInternalFundTransfer;
    }

    public Boolean getBankTransfer() {
        return mBankTransfer;
    }

    public String getMerchant_name() {
        return mMerchantName;
    }

    public String getMerchant_city() {
        return mMerchantCity;
    }

    public List<String> getImageUrl() {
        return mImageUrl;
    }

    public String getAmount() {
        return mAmount;
    }
}
