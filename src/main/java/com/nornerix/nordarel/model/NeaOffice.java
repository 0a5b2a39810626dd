package com.nornerix.nordarel.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * An NEA counter (office) that electricity bills are fetched from.
 */
@Entity
public class NeaOffice {

    @Id
    private Long id;
    private String office;
    private String officeCode;

    @Generated
    public NeaOffice(Long id, String office, String officeCode) {
        this.id = id;
        this.office = office;
        this.officeCode = officeCode;
    }

    @Generated
    public NeaOffice() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOffice() {
        return this.office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getOfficeCode() {
        return this.officeCode;
    }

    public void setOfficeCode(String officeCode) {
        this.officeCode = officeCode;
    }
}
