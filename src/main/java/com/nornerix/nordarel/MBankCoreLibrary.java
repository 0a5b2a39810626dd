/*
 * Holds the per-bank settings of the bank library. The Builder only collects values. build() runs
 * the private constructor, which copies every value into static fields of Constant and NetworkUtil
 * that the rest of the library reads. It must therefore run before the first server call. The
 * returned object holds no state of its own. Building again overwrites every setting, and any flag
 * not set on the new builder goes back to false.
 */
package com.nornerix.nordarel;

import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Constant;

import java.util.ArrayList;

/**
 * Configures the bank library for one bank's app. Build it once, before the first server call.
 */
public class MBankCoreLibrary {

    /**
     * Global side effects only: unset string settings are written as null, and unset booleans as
     * false.
     */
    private MBankCoreLibrary(Builder builder) {
        Constant.BANK_NAME = builder.bank;
        Constant.CLIENT_ID = builder.clientId;
        Constant.CLIENT_SECRET = builder.clientSecret;
        Constant.FCM_PROJECT = builder.fcmProject;
        // A system property under NetworkUtil.SERVER_PROPERTY takes precedence over the builder's
        // URL; without the property the builder's value is used, which is null if setBaseUrl was
        // never called.
        NetworkUtil.BASE_URL = System.getProperty(NetworkUtil.SERVER_PROPERTY, builder.baseUrl);
        // Assigned after the line above, so Constant.BaseURL always holds the same value as
        // NetworkUtil.BASE_URL, including any system-property override.
        Constant.BaseURL = NetworkUtil.BASE_URL;
        Constant.BANNER_LIST = builder.bannerList;
        Constant.IS_GOODWILL = builder.isGoodwill;
        Constant.HAS_PROD_N_SERV = builder.hasProdNServ;
        Constant.IS_FULL_STATEMENT = builder.isFullStatement;
        Constant.HAS_INTRO = builder.hasIntro;
        Constant.IS_MITERI_NCHL = builder.isMiteriNchl;
        Constant.HAS_PRODUCTS = builder.hasProducts;
        Constant.HAS_SERVICES = builder.hasServices;
        Constant.HAS_LOANS = builder.hasLoans;
        Constant.APP_VERSION = builder.appVersion;
    }

    /**
     * Each setter stores one value and returns the same builder so calls can be chained.
     */
    public static class Builder {
        private String bank;
        private String clientId;
        private String clientSecret;
        private String fcmProject;
        private String baseUrl;
        /**
         * Defaults to an empty list, so an app that never sets banners still passes a non-null
         * list; setBannerList(null) replaces it with null.
         */
        private ArrayList<String> bannerList = new ArrayList<>();
        private boolean isGoodwill;
        private boolean hasProdNServ;
        private boolean isFullStatement;
        private boolean hasIntro;
        private boolean isMiteriNchl;
        private boolean hasProducts;
        private boolean hasServices;
        private boolean hasLoans;
        private String appVersion;

        public Builder setBank(String bank) {
            this.bank = bank;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder setFcmProject(String fcmProject) {
            this.fcmProject = fcmProject;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setBannerList(ArrayList<String> bannerList) {
            this.bannerList = bannerList;
            return this;
        }

        public Builder setIsGoodwill(boolean isGoodwill) {
            this.isGoodwill = isGoodwill;
            return this;
        }

        public Builder setHasProdNServ(boolean hasProdNServ) {
            this.hasProdNServ = hasProdNServ;
            return this;
        }

        public Builder setIsFullStatement(boolean isFullStatement) {
            this.isFullStatement = isFullStatement;
            return this;
        }

        public Builder setHasIntro(boolean hasIntro) {
            this.hasIntro = hasIntro;
            return this;
        }

        public Builder setIsMiteriNchl(boolean isMiteriNchl) {
            this.isMiteriNchl = isMiteriNchl;
            return this;
        }

        public Builder setHasProducts(boolean hasProducts) {
            this.hasProducts = hasProducts;
            return this;
        }

        public Builder setHasServices(boolean hasServices) {
            this.hasServices = hasServices;
            return this;
        }

        public Builder setHasLoans(boolean hasLoans) {
            this.hasLoans = hasLoans;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            this.appVersion = appVersion;
            return this;
        }

        /**
         * All settings take effect here, in the constructor, not when the setters are called.
         */
        public MBankCoreLibrary build() {
            return new MBankCoreLibrary(this);
        }
    }
}
