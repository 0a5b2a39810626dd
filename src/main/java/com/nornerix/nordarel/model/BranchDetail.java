package com.nornerix.nordarel.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * A branch of the bank.
 */
@Entity
public class BranchDetail {

    @Id
    private long id;
    private String name;
    private String branchCode;

    @Generated
    public BranchDetail(long id, String name, String branchCode) {
        this.id = id;
        this.name = name;
        this.branchCode = branchCode;
    }

    @Generated
    public BranchDetail() {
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

    public String getBranchCode() {
        return this.branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }
}
