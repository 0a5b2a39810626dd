package com.nornerix.nordarel.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Keep;
import org.parceler.Parcel;

/**
 * An account of the customer as the server lists it; cached for the account pickers.
 */
@Entity
@Parcel
public class AccountDetail {

    @Id
    private Long id;
    private String accountNumber;
    private String accountHolderName;
    private String branchCode;
    private String branchName;
    private String accountMode;
    private Double balance;
    private String primary;

    @Generated
    public AccountDetail(Long id, String accountNumber, String accountHolderName, String branchCode, String branchName, String accountMode, Double balance, String primary) {
        this.id = id;
        this.accountNumber = accountNumber;
        this.accountHolderName = accountHolderName;
        this.branchCode = branchCode;
        this.branchName = branchName;
        this.accountMode = accountMode;
        this.balance = balance;
        this.primary = primary;
    }

    @Generated
    public AccountDetail() {
    }

    /** A row for the account pickers that is not a real account, e.g. the "Select Account" prompt. */
    @Keep
    public AccountDetail(Long id, String accountNumber) {
        this.id = id;
        this.accountNumber = accountNumber;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getAccountHolderName() {
        return this.accountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        this.accountHolderName = accountHolderName;
    }

    public String getBranchCode() {
        return this.branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getBranchName() {
        return this.branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getAccountMode() {
        return this.accountMode;
    }

    public void setAccountMode(String accountMode) {
        this.accountMode = accountMode;
    }

    public Double getBalance() {
        return this.balance;
    }

    public void setBalance(Double balance) {
        this.balance = balance;
    }

    public String getPrimary() {
        return this.primary;
    }

    public void setPrimary(String primary) {
        this.primary = primary;
    }
}
