/*
 * Holds a parsed bill, plus the office and service that the app adds through the two setters
 * before it writes the object to JSON again.
 */
package com.nornerix.nordarel.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An electricity bill: the customer as NEA knows them (hashResponse) and the unpaid bills. The app
 * adds the office and the service before handing it from screen to screen as JSON.
 */
public class NeaDetails {

    @SerializedName("hashResponse")
    private NeaHashResponse mHashResponse;
    /**
     * One entry for each unpaid bill; null when the reply has no payment key.
     */
    @SerializedName("payment")
    private ArrayList<NeaPayment> mPayment;
    /**
     * Filled by setNeaOffice. Because it has a SerializedName, it is kept under neaOffice when the
     * object is written to JSON and read back.
     */
    @SerializedName("neaOffice")
    private NeaOffice mNeaOffice;
    /**
     * Filled by setServiceDetail and carried through JSON under serviceDetail, in the same way as
     * the office.
     */
    @SerializedName("serviceDetail")
    private ServiceDetail mServiceDetail;

    public NeaHashResponse getHashResponse() {
        return mHashResponse;
    }

    public ArrayList<NeaPayment> getPayment() {
        return mPayment;
    }

    public NeaOffice getNeaOffice() {
        return mNeaOffice;
    }

    public void setNeaOffice(NeaOffice neaOffice) {
        mNeaOffice = neaOffice;
    }

    public ServiceDetail getServiceDetail() {
        return mServiceDetail;
    }

    public void setServiceDetail(ServiceDetail serviceDetail) {
        mServiceDetail = serviceDetail;
    }
}
