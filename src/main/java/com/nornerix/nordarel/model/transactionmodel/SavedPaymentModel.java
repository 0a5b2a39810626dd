package com.nornerix.nordarel.model.transactionmodel;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * A payment kept on the device after it went through.
 */
@Entity
public class SavedPaymentModel {

    @Id
    private Long id;
    private String serviceIdentifier;
    private String code;
    private String date;
    private String message;
    private String serviceTo;
    private String amount;
    private String transactionIdentifier;

    @Generated
    public SavedPaymentModel(Long id, String serviceIdentifier, String code, String date, String message, String serviceTo, String amount, String transactionIdentifier) {
        this.id = id;
        this.serviceIdentifier = serviceIdentifier;
        this.code = code;
        this.date = date;
        this.message = message;
        this.serviceTo = serviceTo;
        this.amount = amount;
        this.transactionIdentifier = transactionIdentifier;
    }

    @Generated
    public SavedPaymentModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getServiceIdentifier() {
        return this.serviceIdentifier;
    }

    public void setServiceIdentifier(String serviceIdentifier) {
        this.serviceIdentifier = serviceIdentifier;
    }

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getServiceTo() {
        return this.serviceTo;
    }

    public void setServiceTo(String serviceTo) {
        this.serviceTo = serviceTo;
    }

    public String getAmount() {
        return this.amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getTransactionIdentifier() {
        return this.transactionIdentifier;
    }

    public void setTransactionIdentifier(String transactionIdentifier) {
        this.transactionIdentifier = transactionIdentifier;
    }
}
