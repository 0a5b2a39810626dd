/*
 * Defines the home screen's view–presenter contract. Presenter methods start requests for
 * accounts, banners, contact details, services by category, recent services, banking services,
 * account statements and categories with their services. View methods receive the results, and the
 * hideProgressBar call ends the loading state. Only some requests have a matching failure callback
 * that carries a message.
 */
package com.nornerix.nordarel.home;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.home.graph.model.GraphResponseDetail;
import com.nornerix.nordarel.home.model.BankingService;
import com.nornerix.nordarel.model.BannerDetail;
import com.nornerix.nordarel.model.Category;
import com.nornerix.nordarel.model.FooterBannerDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.profile.model.Details;

import java.util.ArrayList;
import java.util.List;

public interface HomeContract {


    interface View extends BaseView<Presenter> {

        void setUpAccount(Details details);

        void setUpHtBanner(List<FooterBannerDetail> footerBanner);

        void setUpBanner(List<BannerDetail> bannerDetails);

        void recentCategoryFetchedSuccess(ArrayList<Category> categoryArrayList);

        void setUpServices(ArrayList<ServiceDetail> serviceArrayList);

        void setUpRecentServices(ArrayList<ServiceDetail> serviceArrayList);

        void setUpUserDetails(String phone, String name);

        void setUpUserAccount(String s);

        void hideProgressBar();

        /**
         * The failure path for category fetches. The text passed in is meant to be shown to the
         * user.
         */
        void onCategoryFetchedFailed(String message);

        void onBankingServiceFetched(ArrayList<BankingService> bankingServiceArrayList);

        /**
         * The success callback for getStatementDetails. Failures go to onStatementFetchedFaild
         * instead.
         */
        void onStatementCallBack(GraphResponseDetail graphResponseDetail);

        void onStatementFetchedFaild(String message);
    }


    interface Presenter extends BasePresenter {
        void getAccounts();

        void getHtBanner();

        void getBanner();

        void getContactDetails();

        void getServices(String categoryId);

        void getRecentServices();

        void getBankingService();

        /**
         * Takes the account, the date range and the transaction types as strings. Any parsing is
         * left to the implementing presenter.
         */
        void getStatementDetails(String accountId, String fromDate, String toDate, String transTypes);

        void getCatagoryWithServices();
    }
}
