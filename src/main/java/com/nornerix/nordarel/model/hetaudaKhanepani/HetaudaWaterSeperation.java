/*
 * One bill line that Gson reads, that the customer later marks, and that Parceler carries between
 * screens, keeping the selection too.
 */
package com.nornerix.nordarel.model.hetaudaKhanepani;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

/**
 * One month's water bill: its date (yyyy-MM-dd), consumption, rebate (negative for a discount,
 * positive for a fine), amount and total. selected is the customer's choice on the bill screen.
 */
@Parcel
public class HetaudaWaterSeperation {

    @SerializedName("date")
    String mDate;
    /**
     * The key stays conS as sent; renaming the field is harmless, but the annotation must keep
     * this spelling.
     */
    @SerializedName("conS")
    String mConS;
    @SerializedName("rebate")
    String mRebate;
    @SerializedName("amount")
    String mAmount;
    @SerializedName("total")
    String mTotal;
    /**
     * It has no SerializedName, so Gson maps it to a key named mSelected. When the reply lacks
     * that key it starts false, and only setSelected changes it.
     */
    boolean mSelected;

    public String getDate() {
        return mDate;
    }

    public String getConS() {
        return mConS;
    }

    public String getRebate() {
        return mRebate;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getTotal() {
        return mTotal;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }
}
