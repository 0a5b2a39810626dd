package com.nornerix.nordarel.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;
import org.parceler.Parcel;

/**
 * A saved beneficiary; also the request body of add and update.
 */
@Entity
@Parcel
public class BeneficiaryDetail {

    @Id
    private long id;
    private String name;
    private String accountNumber;
    private String bankName;
    private String bankBranchName;
    private long bankBranchId;

    @Generated
    public BeneficiaryDetail(long id, String name, String accountNumber, String bankName, String bankBranchName, long bankBranchId) {
        this.id = id;
        this.name = name;
        this.accountNumber = accountNumber;
        this.bankName = bankName;
        this.bankBranchName = bankBranchName;
        this.bankBranchId = bankBranchId;
    }

    @Generated
    public BeneficiaryDetail() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankName() {
        return this.bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranchName() {
        return this.bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public long getBankBranchId() {
        return this.bankBranchId;
    }

    public void setBankBranchId(long bankBranchId) {
        this.bankBranchId = bankBranchId;
    }
}
