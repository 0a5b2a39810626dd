/*
 * Customer bill data that Gson reads and Parceler carries between screens through package-private
 * fields. It has no setters, so values come only from the JSON or a parcel.
 */
package com.nornerix.nordarel.model.hetaudaKhanepani;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.List;

/**
 * A Hetauda Khanepani customer with the months still due (oldest first). Amounts are in rupees, as
 * text.
 */
@Parcel
public class HetaudaKhanepaniDetail {

    @SerializedName("customerName")
    String mCustomerName;
    @SerializedName("meterNumber")
    String mMeterNumber;
    @SerializedName("areaNumber")
    String mAreaNumber;
    /**
     * The advance, payable and opening amounts are text; parse them before any arithmetic, for
     * example Double.parseDouble("250.00") gives 250.0.
     */
    @SerializedName("advanceAvailable")
    String mAdvanceAvailable;
    @SerializedName("amountPayable")
    String mAmountPayable;
    @SerializedName("opening")
    String mOpening;
    /**
     * Read from the bills key despite the field name. Each entry is one HetaudaWaterSeperation,
     * and the list is null when the key is absent.
     */
    @SerializedName("bills")
    List<HetaudaWaterSeperation> mHetaudaWaterSeperations;

    public String getCustomerName() {
        return mCustomerName;
    }

    public String getMeterNumber() {
        return mMeterNumber;
    }

    public String getAreaNumber() {
        return mAreaNumber;
    }

    public String getAdvanceAvailable() {
        return mAdvanceAvailable;
    }

    public String getAmountPayable() {
        return mAmountPayable;
    }

    public String getOpening() {
        return mOpening;
    }

    public List<HetaudaWaterSeperation> getHetaudaWaterSeperations() {
        return mHetaudaWaterSeperations;
    }
}
