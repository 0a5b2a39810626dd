package com.nornerix.nordarel.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Generated;
import org.parceler.Parcel;

/**
 * A payable service (operator, utility, insurer...) as the server describes it; cached for offline use.
 */
@Entity
@Parcel
public class ServiceDetail {

    @Id
    private long id;
    private String service;
    private String uniqueIdentifier;
    private String icon;
    private String labelName;
    private String labelSample;
    private String labelPrefix;
    private String labelMinLength;
    private String labelMaxLength;
    private String minValue;
    private String maxValue;
    private Boolean priceInput;
    private String priceRange;
    private String instructions;
    private Long categoryId;
    private String serviceCategoryName;
    private String cashBackView;
    private boolean favourite;
    private boolean recentservice;

    @Generated
    public ServiceDetail(long id, String service, String uniqueIdentifier, String icon, String labelName, String labelSample, String labelPrefix, String labelMinLength, String labelMaxLength, String minValue, String maxValue, Boolean priceInput, String priceRange, String instructions, Long categoryId, String serviceCategoryName, String cashBackView, boolean favourite, boolean recentservice) {
        this.id = id;
        this.service = service;
        this.uniqueIdentifier = uniqueIdentifier;
        this.icon = icon;
        this.labelName = labelName;
        this.labelSample = labelSample;
        this.labelPrefix = labelPrefix;
        this.labelMinLength = labelMinLength;
        this.labelMaxLength = labelMaxLength;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.priceInput = priceInput;
        this.priceRange = priceRange;
        this.instructions = instructions;
        this.categoryId = categoryId;
        this.serviceCategoryName = serviceCategoryName;
        this.cashBackView = cashBackView;
        this.favourite = favourite;
        this.recentservice = recentservice;
    }

    @Generated
    public ServiceDetail() {
    }

    public long getId() {
        return this.id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getService() {
        return this.service;
    }

    public void setService(String service) {
        this.service = service;
    }

    public String getUniqueIdentifier() {
        return this.uniqueIdentifier;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getLabelName() {
        return this.labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelSample() {
        return this.labelSample;
    }

    public void setLabelSample(String labelSample) {
        this.labelSample = labelSample;
    }

    public String getLabelPrefix() {
        return this.labelPrefix;
    }

    public void setLabelPrefix(String labelPrefix) {
        this.labelPrefix = labelPrefix;
    }

    public String getLabelMinLength() {
        return this.labelMinLength;
    }

    public void setLabelMinLength(String labelMinLength) {
        this.labelMinLength = labelMinLength;
    }

    public String getLabelMaxLength() {
        return this.labelMaxLength;
    }

    public void setLabelMaxLength(String labelMaxLength) {
        this.labelMaxLength = labelMaxLength;
    }

    public String getMinValue() {
        return this.minValue;
    }

    public void setMinValue(String minValue) {
        this.minValue = minValue;
    }

    public String getMaxValue() {
        return this.maxValue;
    }

    public void setMaxValue(String maxValue) {
        this.maxValue = maxValue;
    }

    public Boolean getPriceInput() {
        return this.priceInput;
    }

    public void setPriceInput(Boolean priceInput) {
        this.priceInput = priceInput;
    }

    public String getPriceRange() {
        return this.priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }

    public String getInstructions() {
        return this.instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public Long getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public String getServiceCategoryName() {
        return this.serviceCategoryName;
    }

    public void setServiceCategoryName(String serviceCategoryName) {
        this.serviceCategoryName = serviceCategoryName;
    }

    public String getCashBackView() {
        return this.cashBackView;
    }

    public void setCashBackView(String cashBackView) {
        this.cashBackView = cashBackView;
    }

    public boolean isFavourite() {
        return this.favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public boolean isRecentservice() {
        return this.recentservice;
    }

    public void setRecentservice(boolean recentservice) {
        this.recentservice = recentservice;
    }
}
