/*
 * Application entry point that configures the shared banking core library once at startup: it
 * gathers banner image assets, then passes bank settings, credentials and feature flags to
 * MBankCoreLibrary's builder.
 */
package com.nordarel.centralfinance;

import com.nornerix.nordarel.MBankCoreLibrary;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;

public class CentralFinanceApplication extends MoboScanApplication {

    public String testCid = "YOUR_TEST_CLIENT_ID";
    public String testSecret = "YOUR_TEST_CLIENT_SECRET";
    public String testUrl = "https://test.bankapp.example/";
    public String liveCid = "YOUR_LIVE_CLIENT_ID";
    public String liveSecret = "YOUR_LIVE_CLIENT_SECRET";
    public String liveUrl = "https://live.bankapp.example/";
    public String secondaryLiveUrl = "https://secondary.bankapp.example/";

    @Override
    public void onCreate() {
        super.onCreate();
        ArrayList<String> bannerList = new ArrayList<>();
        // Fills bannerList with the entries of the bannerImages asset folder before the builder
        // runs, so the list is complete when setBannerList receives it.
        Utility.listAssetFiles("bannerImages", getApplicationContext(), bannerList);
        // Uses the live client id and secret with the secondary live URL as base; switching
        // environment means changing these three setters together.
        new MBankCoreLibrary.Builder()
                .setBank("Sample Savings App")
                .setClientId(liveCid)
                .setClientSecret(liveSecret)
                .setFcmProject("YOUR_FCM_PROJECT")
                .setBaseUrl(secondaryLiveUrl)
                .setBannerList(bannerList)
                .setIsGoodwill(false)
                .setHasProdNServ(true)
                .setIsFullStatement(false)
                .setHasIntro(false)
                .setIsMiteriNchl(true)
                .setHasProducts(true)
                .setHasServices(true)
                .setHasLoans(false)
                .setAppVersion("8.0")
                .build();
    }
}
