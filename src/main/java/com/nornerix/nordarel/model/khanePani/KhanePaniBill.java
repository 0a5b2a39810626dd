/*
 * Gson reads the bill reply into camel-case fields through SerializedName keys, while most getters
 * keep the snake-case key names. Gson binds by field, so the getters can be renamed without
 * touching the JSON format.
 */
package com.nornerix.nordarel.model.khanePani;

import com.google.gson.annotations.SerializedName;

/**
 * A KhanePani water bill; amounts in rupees, as text.
 */
public class KhanePaniBill {

    @SerializedName("customer_code")
    private String mCustomerCode;
    @SerializedName("customer_name")
    private String mCustomerName;
    @SerializedName("address")
    private String mAddress;
    @SerializedName("mobile_number")
    private String mMobileNumber;
    /**
     * Current dues, discount, fine, previous dues and total dues arrive as separate text values.
     * This class computes no total from them; total_dues is exactly what the server sends.
     */
    @SerializedName("current_month_dues")
    private String mCurrentMonthDues;
    @SerializedName("current_month_discount")
    private String mCurrentMonthDiscount;
    @SerializedName("current_month_fine")
    private String mCurrentMonthFine;
    @SerializedName("previous_dues")
    private String mPreviousDues;
    @SerializedName("total_dues")
    private String mTotalDues;
    /**
     * Also text, so parse it before adding it to an amount; for example Double.parseDouble("10")
     * gives 10.0.
     */
    @SerializedName("service_charge")
    private String mServiceCharge;

    public String getCustomer_code() {
        return mCustomerCode;
    }

    public String getCustomer_name() {
        return mCustomerName;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getMobile_number() {
        return mMobileNumber;
    }

    public String getCurrent_month_dues() {
        return mCurrentMonthDues;
    }

    public String getCurrent_month_discount() {
        return mCurrentMonthDiscount;
    }

    public String getCurrent_month_fine() {
        return mCurrentMonthFine;
    }

    public String getPrevious_dues() {
        return mPreviousDues;
    }

    public String getTotal_dues() {
        return mTotalDues;
    }

    public String getServiceCharge() {
        return mServiceCharge;
    }
}
