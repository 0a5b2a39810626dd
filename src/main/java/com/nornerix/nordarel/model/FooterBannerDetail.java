package com.nornerix.nordarel.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * A footer banner image path, relative to the server base URL.
 */
@Entity
public class FooterBannerDetail {

    @Id
    private long id;
    private String image;

    @Generated
    public FooterBannerDetail(long id, String image) {
        this.id = id;
        this.image = image;
    }

    @Generated
    public FooterBannerDetail() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
