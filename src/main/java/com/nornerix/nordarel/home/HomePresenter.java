/*
 * Relays the home screen's requests to a HomeModel and passes the model's results back to the
 * view. The constructor registers itself as the view's presenter and builds the model from the
 * given DaoSession and preferences. Services, banners, statements, categories and banking services
 * call back into this object, which implements the matching model callback interfaces. Recent
 * services, user details and accounts use anonymous callbacks instead. Access-token expiry from
 * any of these paths goes to view.accessTokenFailed.
 */
package com.nornerix.nordarel.home;

import com.google.gson.Gson;
import com.nornerix.nordarel.home.graph.model.GraphResponseDetail;
import com.nornerix.nordarel.home.model.BankingService;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.BannerDetail;
import com.nornerix.nordarel.model.Category;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.FooterBannerDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.profile.model.Details;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter, HomeModel.ServicesCallback,
        HomeModel.BannerCallback, HomeModel.HtBannerCallback, HomeModel.TransactionCallback, HomeModel.CatagaoryCallBack, HomeModel.OnBankingServiceFetchedCallback {
    private HomeContract.View view;
    private HomeModel model;
    private TmkSharedPreferences preferences;

    /**
     * Binds itself to the view first, then builds the model. It keeps the same preferences
     * instance for the offline read in getContactDetails.
     */
    public HomePresenter(HomeContract.View view, DaoSession daoSession, TmkSharedPreferences preferences) {
        this.view = view;
        this.view.setPresenter(this);
        this.preferences = preferences;
        model = new HomeModel(daoSession, preferences);
    }

    @Override
    public void initViews() {
        view.initViews();
    }


    @Override
    public void initToolbar() {

    }

    @Override
    public void getServices(String category) {
        // Passing this routes the outcome to serviceFetched or serviceFetchFailed below.
        model.getServices(HomePresenter.this, category);
    }

    @Override
    public void getContactDetails() {
        // When online, the details come through an anonymous callback: a success reaches
        // setUpAccount and an expiry reaches accessTokenFailed.
        if (Utility.isNetworkConnected()) {
            model.getUserDetails(new HomeModel.CustomerDetailsCallBack() {
                @Override
                public void accountsFetched(Details data) {

                    view.setUpAccount(data);

                }

                @Override
                public void onAccessTokenExpired(boolean isExpired) {
                    view.accessTokenFailed(isExpired);
                }

                @Override
                public void accountsFailed(String msg) {

                }
            });
        } else {
            // offline: fall back to the cached user details
            if (preferences.getUserDetails() != null) {
                // Gson parses the stored JSON string into Details. The null check above means
                // nothing is parsed or shown when no details were saved.
                view.setUpAccount(new Gson().fromJson(preferences.getUserDetails(), Details.class));
            }
        }
    }

    @Override
    public void getRecentServices() {
        // Each outcome hides the progress indicator before updating the view, so it does not stay
        // visible after a failure or an expired token. Failures are shown under the title "Alert".
        model.getRecentServices(new HomeModel.RecentServicesCallback() {
            @Override
            public void recentserviceFetched(ArrayList<ServiceDetail> result) {

                view.hideProgress();
                view.setUpRecentServices(result);

            }

            @Override
            public void recentserviceFetchFailed(String msg) {
                view.hideProgress();
                view.showErrorMsg("Alert", msg);
            }

            @Override
            public void onAccessTokenExpired(boolean isExpired) {
                view.hideProgress();
                view.accessTokenFailed(isExpired);
            }
        });
    }

    @Override
    public void getBanner() {
        // The result arrives at onBannerFetched, or at onBannerFetchFailed on failure.
        model.getBannerImages(this);
    }

    @Override
    public void getHtBanner() {
        // The static Constant.HTBANNER_LIST serves as a cache. When it holds entries, the view
        // gets null and no request is made; otherwise the model fetches the banners and
        // onHtBannerFetched delivers them.
        if (Constant.HTBANNER_LIST != null && !Constant.HTBANNER_LIST.isEmpty()) {
            view.setUpHtBanner(null);
        } else {
            model.getHtBannerImages(this);
        }

    }

    @Override
    public void getAccounts() {
        model.getAccounts(new HomeModel.GetAccountsCallback() {
            @Override
            public void accountsFetched(ArrayList<AccountDetail> list) {

            }

            @Override
            public void accountsFailed(String msg) {

            }

            @Override
            public void onAccessTokenExpired(boolean isExpired) {

            }

            @Override
            public void useraccount(AccountDetail accountDetail) {

            }
        });
    }

    @Override
    public void getStatementDetails(String accountNumber, String amountduration, String amount, String duration) {
        // All four arguments pass through unchanged. The outcome comes back through
        // onFullStatementSuccess or onStatementFetchedFailed, and both call hideProgressBar rather
        // than hideProgress.
        model.getStatementOfLast30Days(accountNumber, amountduration, amount, duration, this);
    }

    @Override
    public void getCatagoryWithServices() {
        // Results come back through recentCategoryFetchedSuccess or recentCategoryFetchedFailed.
        model.getCategoryWithServices(this);
    }

    @Override
    public void serviceFetched(ArrayList<ServiceDetail> result) {
        view.hideProgress();
        view.setUpServices(result);
    }

    /**
     * The failure message is not shown; only the progress indicator is hidden.
     */
    @Override
    public void serviceFetchFailed(String msg) {
        view.hideProgress();
    }

    @Override
    public void onBannerFetched(List<BannerDetail> result) {
        view.setUpBanner(result);
    }

    @Override
    public void onBannerFetchFailed(String msg) {
        view.hideProgress();
    }

    @Override
    public void onHtBannerFetched(List<FooterBannerDetail> result) {
        view.setUpHtBanner(result);
    }

    @Override
    public void onHtBannerFetchFailed(String err) {
        view.hideProgress();
    }

    @Override
    public void onStatementFetchedFailed(String msg) {
        view.hideProgressBar();
        view.onStatementFetchedFaild(msg);
    }

    /**
     * A single implementation is shared by every callback interface on this class that declares
     * the method. It hides progress before reporting the expiry.
     */
    @Override
    public void onAccessTokenExpired(boolean isExpired) {
        view.hideProgress();
        view.accessTokenFailed(isExpired);

    }

    @Override
    public void onFullStatementSuccess(GraphResponseDetail graphResponseDetail) {
        view.hideProgressBar();
        view.onStatementCallBack(graphResponseDetail);
    }

    @Override
    public void recentCategoryFetchedFailed(String msg) {
        view.onCategoryFetchedFailed(msg);
    }

    @Override
    public void recentCategoryFetchedSuccess(ArrayList<Category> result) {
            view.recentCategoryFetchedSuccess(result);
    }

    /**
     * Forwards the expiry just as onAccessTokenExpired does, but leaves the progress indicator
     * alone.
     */
    @Override
    public void sessionExpired(boolean isExpired) {
        view.accessTokenFailed(isExpired);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void getBankingService() {
        // The outcome arrives at onBankingServiceFetched, or at onBankingServiceFetchedFailed,
        // which shows the message under the title "Failed".
        model.getBankingService(this);
    }

    @Override
    public void onBankingServiceFetched(ArrayList<BankingService> data) {
        view.onBankingServiceFetched(data);
    }

    @Override
    public void onBankingServiceFetchedFailed(String msg) {
        view.showErrorMsg("Failed",msg);
    }
}
