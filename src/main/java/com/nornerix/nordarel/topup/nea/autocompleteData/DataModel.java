/*
 * Holds two strings, scNumber and cusId, which can be set through the two-argument constructor or
 * left unset by the empty one and changed later through their setters.
 */
package com.nornerix.nordarel.topup.nea.autocompleteData;

public class DataModel {
    private String scNumber;

    public DataModel(String scNumber, String cusId) {

        this.scNumber = scNumber;
        this.cusId = cusId;
    }

    public DataModel() {

    }

    public String getScNumber() {
        return scNumber;
    }

    public void setScNumber(String scNumber) {
        this.scNumber = scNumber;
    }

    public String getCusId() {
        return cusId;
    }

    public void setCusId(String cusId) {
        this.cusId = cusId;
    }

    private String cusId;

}
