/*
 * Holds one scheduled payment reminder as a plain data object that Gson maps to and from JSON
 * through the @SerializedName keys. In the shown code, setReminder in MobileTopUpInteractor fills
 * it through setters, stores it with the reminder DAO and uses the returned row id for the alarm.
 * Every value except the ids is kept as text, including the flags and the repeat count.
 */
package com.nornerix.nordarel.topup.mobiletopup.model;

import com.google.gson.annotations.SerializedName;

public class RemimderModel {

    /**
     * Boxed Long, so a reminder that has not been saved can carry null; service_id is a primitive
     * and reads 0 until it is set.
     */
    @SerializedName ("id")
    public Long id;
    @SerializedName ("uniqueIdentifier")
    public String uniqueIdentifier;
    @SerializedName ("service_id")
    public long service_id;
    @SerializedName ("service")
    public String service;
    /**
     * When setReminder builds the object, this holds the same repeat unit text as mRepeatType, for
     * example "Week".
     */
    @SerializedName ("repeat_process")
    public String repeatProcess;
    @SerializedName ("date")
    public String date;
    @SerializedName ("time")
    public String time;
    /**
     * These JSON keys differ from the field names, for example "repeat" for mRepeat, so Gson
     * relies on the annotations. The flags and the count are strings: setReminder writes "true",
     * "1" and "true" into repeat, repeatNo and active.
     */
    @SerializedName ("repeat")
    private String mRepeat;
    @SerializedName ("repeatNo")
    private String mRepeatNo;
    @SerializedName ("repeatType")
    private String mRepeatType;
    @SerializedName ("active")
    private String mActive;

    /**
     * Takes every field in declaration order; most parameters are String, so the compiler cannot
     * catch arguments that are passed in the wrong order.
     */
    public RemimderModel(Long id, String uniqueIdentifier, long service_id,
            String service, String repeatProcess, String date, String time,
            String mRepeat, String mRepeatNo, String mRepeatType, String mActive) {
        this.id = id;
        this.uniqueIdentifier = uniqueIdentifier;
        this.service_id = service_id;
        this.service = service;
        this.repeatProcess = repeatProcess;
        this.date = date;
        this.time = time;
        this.mRepeat = mRepeat;
        this.mRepeatNo = mRepeatNo;
        this.mRepeatType = mRepeatType;
        this.mActive = mActive;
    }

    /**
     * The no-argument constructor lets a reflective mapper such as Gson create the object before
     * filling it; setReminder also starts from it and then uses setters.
     */
    public RemimderModel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public long getService_id() {
        return service_id;
    }

    public void setService_id(long service_id) {
        this.service_id = service_id;
    }

    public String getRepeatProcess() {
        return repeatProcess;
    }

    public void setRepeatProcess(String repeatProcess) {
        this.repeatProcess = repeatProcess;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getService() {
        return service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getMRepeat() {
        return this.mRepeat;
    }

    public void setMRepeat(String mRepeat) {
        this.mRepeat = mRepeat;
    }

    public String getMRepeatNo() {
        return this.mRepeatNo;
    }

    public void setMRepeatNo(String mRepeatNo) {
        this.mRepeatNo = mRepeatNo;
    }

    public String getMRepeatType() {
        return this.mRepeatType;
    }

    public void setMRepeatType(String mRepeatType) {
        this.mRepeatType = mRepeatType;
    }

    public String getMActive() {
        return this.mActive;
    }

    public void setMActive(String mActive) {
        this.mActive = mActive;
    }
}
