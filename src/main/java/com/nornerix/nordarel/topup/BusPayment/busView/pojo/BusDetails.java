/*
 * Holds one bus trip's details as parsed from JSON with Gson and carried between Android
 * components through Parceler. Each private field has a plain setter and getter with no checks or
 * conversion. The numeric and flag fields are boxed, so a missing JSON value stays null instead of
 * becoming 0 or false.
 */
package com.nornerix.nordarel.topup.BusPayment.busView.pojo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class BusDetails {

    @SerializedName("busType")
    @Expose
    private String busType;
    @SerializedName("tripHashcode")
    @Expose
    private String tripHashcode;
    @SerializedName("multiPrice")
    @Expose
    private Boolean multiPrice;
    @SerializedName("ticketPrice")
    @Expose
    private Double ticketPrice;
    @SerializedName("noOfColumn")
    @Expose
    private Integer noOfColumn;
    /**
     * Filled from the JSON key "seatLayout" rather than "busSeats", while the parcel wrapper looks
     * the field up by its Java name busSeats.
     */
    @SerializedName("seatLayout")
    @Expose
    private List<BusSeat> busSeats = null;
    @SerializedName("amenities")
    @Expose
    private List<String> amenities = null;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("dateEn")
    @Expose
    private String dateEn;
    @SerializedName("inputTypeCode")
    @Expose
    private String inputTypeCode;
    @SerializedName("operator")
    @Expose
    private String operator;
    @SerializedName("lockStatus")
    @Expose
    private Boolean lockStatus;
    @SerializedName("busNo")
    @Expose
    private String busNo;
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("departureTime")
    @Expose
    private String departureTime;

    /**
     * Stores the caller's list reference as it is, null included, so later changes to that list
     * show through this object.
     */
    public void setAmenities(List<String> amenities) {
        this.amenities = amenities;
    }

    public void setBusNo(String busNo) {
        this.busNo = busNo;
    }

    public void setBusSeats(List<BusSeat> busSeats) {
        this.busSeats = busSeats;
    }

    public void setBusType(String busType) {
        this.busType = busType;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDateEn(String dateEn) {
        this.dateEn = dateEn;
    }

    public void setDepartureTime(String departureTime) {
        this.departureTime = departureTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInputTypeCode(String inputTypeCode) {
        this.inputTypeCode = inputTypeCode;
    }

    public void setLockStatus(Boolean lockStatus) {
        this.lockStatus = lockStatus;
    }

    public void setMultiPrice(Boolean multiPrice) {
        this.multiPrice = multiPrice;
    }

    public void setNoOfColumn(Integer noOfColumn) {
        this.noOfColumn = noOfColumn;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTicketPrice(Double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTripHashcode(String tripHashcode) {
        this.tripHashcode = tripHashcode;
    }

    public Integer getStatus() {
        return status;
    }

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getDateEn() {
        return dateEn;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    public Boolean getLockStatus() {
        return lockStatus;
    }

    public String getOperator() {
        return operator;
    }

    public String getBusNo() {
        return busNo;
    }

    public String getBusType() {
        return busType;
    }

    public String getTripHashcode() {
        return tripHashcode;
    }

    public Boolean getMultiPrice() {
        return multiPrice;
    }

    /**
     * May return null when the price was absent, so callers that unbox it need a null check first.
     */
    public Double getTicketPrice() {
        return ticketPrice;
    }

    public Integer getNoOfColumn() {
        return noOfColumn;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made by the caller change this object's
     * seats.
     */
    public List<BusSeat> getBusSeats() {
        return busSeats;
    }

    public List<String> getAmenities() {
        return amenities;
    }

    public String getInputTypeCode() {
        return inputTypeCode;
    }
}
