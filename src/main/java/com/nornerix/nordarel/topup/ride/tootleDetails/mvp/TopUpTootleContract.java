/*
 * Declares the View, Presenter and FavouriteCallback interfaces that link the tootle top-up screen
 * to its presenter. View is typed with Presenter, so TopUpTootlePresenter can register itself
 * through setPresenter when it is built.
 */
package com.nornerix.nordarel.topup.ride.tootleDetails.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageDetails;
import com.nornerix.nordarel.topup.ride.tootleDetails.TootlePackageResponse;

import java.util.ArrayList;

public class TopUpTootleContract {
    public interface View extends BaseView<Presenter>{
        void setUpPackages(InternetPackageDetails packageDetails);
        void setUpAccounts(ArrayList<AccountDetail> accountDetails);
        void showSuccess();
        boolean isValid();
        void showSuccess(String header,String message);
        void showDetails(TootlePackageResponse response);
    }

    public interface Presenter extends BasePresenter{
        void getAccounts();
        void makePayment(String companyId,String hash,String account,String total,String mobileNumber,String productIdentity);
        /**
         * The implementation passes the second and third arguments on to ToootleModel as the
         * client id and amount of the detail lookup.
         */
        void getClientDetail(String companyId,String productIdentity,String client);
        /**
         * TopUpTootlePresenter answers this by asking the view's own isValid.
         */
        boolean isValid();
        void setFavourite(ServiceDetail serviceDetail, boolean isFav);
    }

    public interface FavouriteCallback {
        void onFavourite(String message);
        void onFavouriteFailed(String message);

        void onAccessTokenExpired(boolean expired);
    }


}
