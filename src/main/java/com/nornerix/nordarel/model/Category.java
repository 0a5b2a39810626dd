package com.nornerix.nordarel.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Transient;
import org.greenrobot.greendao.annotation.Generated;
import java.util.ArrayList;

/**
 * A service category of the home grid, with its services.
 */
@Entity
public class Category {

    @Id
    private long id;
    private long mId;
    private String name;
    private String imageUrl;
    private boolean isNew;
    @Transient
    private ArrayList<ServiceDetail> serviceDetailArrayList;

    @Generated
    public Category(long id, long mId, String name, String imageUrl, boolean isNew) {
        this.id = id;
        this.mId = mId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.isNew = isNew;
    }

    @Generated
    public Category() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMId() {
        return this.mId;
    }

    public void setMId(long mId) {
        this.mId = mId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getIsNew() {
        return this.isNew;
    }

    public void setIsNew(boolean isNew) {
        this.isNew = isNew;
    }

    public ArrayList<ServiceDetail> getServiceDetailArrayList() {
        return this.serviceDetailArrayList;
    }

    public void setServiceDetailArrayList(ArrayList<ServiceDetail> serviceDetailArrayList) {
        this.serviceDetailArrayList = serviceDetailArrayList;
    }
}
