/*
 * Holds the outcome of a payment as the result screens show it: message, status, amount,
 * recipient, ids, service data, an ordered detail map and an airline PDF link. Gson reads and
 * writes the JSON keys given in SerializedName. Parceler's @Parcel copies the fields directly,
 * which is why they are package-private rather than private. Every accessor is a plain get or set,
 * except the icon, which is stored as text and converted to and from Uri.
 */
package com.nornerix.nordarel.response.pojo;

import android.net.Uri;

import com.google.gson.annotations.SerializedName;

import org.parceler.Parcel;

import java.util.LinkedHashMap;

/**
 * The outcome of a payment as the result screens show it. Travels as a Parcel in arguments and as
 * JSON in intents, so the icon is kept as its text.
 */
@Parcel
public class CommonResponseDetails {

    /**
     * Package-private, like the other fields, so Parceler can reach it without reflection.
     */
    @SerializedName("message")
    String mMessage;
    @SerializedName("status")
    String mStatus;
    @SerializedName("amount")
    String mAmount;
    /**
     * A boxed Long, so an id missing from the JSON stays null rather than becoming 0.
     */
    @SerializedName("associatedId")
    Long mAssociatedId;
    @SerializedName("serviceTo")
    String mServiceTo;
    @SerializedName("transactionIdentifier")
    String mTransactionIdentifier;
    @SerializedName("serviceName")
    String mServiceName;
    @SerializedName("serviceIcon")
    String mServiceIcon;
    @SerializedName("serviceInfoType")
    String mServiceInfoType;
    /**
     * Kept as text, like the amount, exactly as the server or caller gave it.
     */
    @SerializedName("customerId")
    String mCustomerId;
    /**
     * A LinkedHashMap keeps its entries in the order they were read or put, so the screens list
     * the details in that order.
     */
    @SerializedName("detailMap")
    LinkedHashMap<String, String> mDetailMap;
    /**
     * The airline ticket PDF link, when the server sends one. Otherwise it is null.
     */
    @SerializedName("airlinesPdfUrl")
    String mAirlinesPdfUrl;

    public String getMessage() {
        return mMessage;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String status) {
        mStatus = status;
    }

    public String getmAmount() {
        return mAmount;
    }

    public void setmAmount(String amount) {
        mAmount = amount;
    }

    public Long getAssociatedId() {
        return mAssociatedId;
    }

    public void setAssociatedId(Long associatedId) {
        mAssociatedId = associatedId;
    }

    public String getServiceTo() {
        return mServiceTo;
    }

    public void setServiceTo(String serviceTo) {
        mServiceTo = serviceTo;
    }

    public String getTransactionIdentifier() {
        return mTransactionIdentifier;
    }

    public void setTransactionIdentifier(String transactionIdentifier) {
        mTransactionIdentifier = transactionIdentifier;
    }

    public String getServiceName() {
        return mServiceName;
    }

    public void setServiceName(String serviceName) {
        mServiceName = serviceName;
    }

    /**
     * Null stays null. Otherwise the stored text is parsed into a new Uri on each call, so the Uri
     * returned is equal to the one that was set but is not the same object.
     */
    public Uri getServiceIcon() {
        return mServiceIcon == null ? null : Uri.parse(mServiceIcon);
    }

    /**
     * The Uri is stored through toString() so the JSON and Parcel forms both hold a plain string.
     */
    public void setServiceIcon(Uri serviceIcon) {
        mServiceIcon = serviceIcon == null ? null : serviceIcon.toString();
    }

    public String getServiceInfoType() {
        return mServiceInfoType;
    }

    public void setServiceInfoType(String serviceInfoType) {
        mServiceInfoType = serviceInfoType;
    }

    public String getmCustomerId() {
        return mCustomerId;
    }

    public void setmCustomerId(String customerId) {
        mCustomerId = customerId;
    }

    public LinkedHashMap<String, String> getDetailMap() {
        return mDetailMap;
    }

    public void setDetailMap(LinkedHashMap<String, String> detailMap) {
        mDetailMap = detailMap;
    }

    public String getAirlinesPdfUrl() {
        return mAirlinesPdfUrl;
    }

    public void setAirlinesPdfUrl(String airlinesPdfUrl) {
        mAirlinesPdfUrl = airlinesPdfUrl;
    }
}
