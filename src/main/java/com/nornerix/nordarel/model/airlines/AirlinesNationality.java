package com.nornerix.nordarel.model.airlines;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;
import org.parceler.Parcel;

/**
 * A nationality a flight passenger can have.
 */
@Entity
@Parcel
public class AirlinesNationality {

    @Id
    private Long id;
    private String nationalityName;
    private String nationalityCode;

    @Generated
    public AirlinesNationality(Long id, String nationalityName, String nationalityCode) {
        this.id = id;
        this.nationalityName = nationalityName;
        this.nationalityCode = nationalityCode;
    }

    @Generated
    public AirlinesNationality() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNationalityName() {
        return this.nationalityName;
    }

    public void setNationalityName(String nationalityName) {
        this.nationalityName = nationalityName;
    }

    public String getNationalityCode() {
        return this.nationalityCode;
    }

    public void setNationalityCode(String nationalityCode) {
        this.nationalityCode = nationalityCode;
    }
}
