package com.nornerix.nordarel.home.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;

/**
 * A banking feature or dashboard shortcut, as the server lists it.
 */
@Entity
public class BankingService {

    @Id
    private Long id;
    private String uniqueIdentifier;
    private String name;
    private String type;
    private String status;
    private String imageUrl;
    private boolean isNewService;
    private Integer appOrder;

    @Generated
    public BankingService(Long id, String uniqueIdentifier, String name, String type, String status, String imageUrl, boolean isNewService, Integer appOrder) {
        this.id = id;
        this.uniqueIdentifier = uniqueIdentifier;
        this.name = name;
        this.type = type;
        this.status = status;
        this.imageUrl = imageUrl;
        this.isNewService = isNewService;
        this.appOrder = appOrder;
    }

    @Generated
    public BankingService() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUniqueIdentifier() {
        return this.uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean getIsNewService() {
        return this.isNewService;
    }

    public void setIsNewService(boolean isNewService) {
        this.isNewService = isNewService;
    }

    public Integer getAppOrder() {
        return this.appOrder;
    }

    public void setAppOrder(Integer appOrder) {
        this.appOrder = appOrder;
    }
}
