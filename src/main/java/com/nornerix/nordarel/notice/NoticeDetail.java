package com.nornerix.nordarel.notice;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * A notice that reached the device as a push message.
 */
@Entity
public class NoticeDetail {

    @Id
    private long id;
    private String title;
    private String description;
    private String created;
    private String clienCode;
    private String image;

    @Generated
    public NoticeDetail(long id, String title, String description, String created, String clienCode, String image) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.created = created;
        this.clienCode = clienCode;
        this.image = image;
    }

    @Generated
    public NoticeDetail() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreated() {
        return this.created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getClienCode() {
        return this.clienCode;
    }

    public void setClienCode(String clienCode) {
        this.clienCode = clienCode;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
