/*
 * Connects the data pack view to two models: DataPackModel for packages, payment, favourites and
 * saved payments, and TopUpModel for the account list. Packages, payment and favourites show a
 * progress indicator first. Their callbacks hide it before passing the result or error on to the
 * view. Validation and view setup are handed straight back to the view.
 */
package com.nornerix.nordarel.topup.datapack.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.transactionmodel.SavedPaymentModel;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.TopUpModel;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackageDetails;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPayResponse;

import java.util.ArrayList;
import java.util.HashMap;

public class DataPackPresenter implements DataPackContract.Presenter {
    private DataPackContract.View view;
    private DataPackModel dataPackModel;
    private TopUpModel topUpModel;

    public DataPackPresenter (DataPackContract.View view, DaoSession daoSession,
                              TmkSharedPreferences preferences, Context context) {
        this.view = view;
        // Registers itself with the view before building the models, so the view holds its
        // presenter from construction on.
        this.view.setPresenter(this);
        dataPackModel = new DataPackModel(daoSession,preferences,context);
        topUpModel = new TopUpModel(daoSession,preferences,context);
    }

    @Override
    public void getPackages(String controller) {
        view.showProgress("Please wait","Fetching packages...");
        // A failure shows the model's message under a fixed title, and token expiry is passed to
        // the view as is.
        dataPackModel.getDataPackage(controller, new DataPackModel.DataPackCallback() {
            @Override
            public void onPackagesReceived(DataPackPackageDetails dataPackPackages) {
                view.hideProgress();
                view.setUpPackages(dataPackPackages);
            }

            @Override
            public void onPackagesFailed(String error) {
                view.hideProgress();
                view.showErrorMsg("sorry!",error);
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);
            }
        });
    }

    @Override
    public void dataPackPay(ServiceDetail serviceDetail,
                            AccountDetail accountDetail,
                            String mobileNumber, String amount,
                            String message, HashMap<String, String> fields) {
        view.showProgress("Please wait","loading...");
        dataPackModel.payDataPack(serviceDetail, accountDetail, mobileNumber, amount,
                message, fields, new DataPackModel.DataPackPayCallBack() {
                    @Override
                    public void onDataPaySuccess(DataPackPayResponse packPayResponse) {
                        view.hideProgress();
                        view.showSuccess(packPayResponse);
                    }

                    @Override
                    public void onDataPayFailed(String error) {
                        view.hideProgress();
                        view.showErrorMsg("Sorry!",error);
                    }

                    @Override
                    public void onAccessTokenExpired(boolean expired) {
                        view.hideProgress();
                        view.accessTokenFailed(expired);
                    }
                });
    }

    @Override
    public void getAccounts() {
        topUpModel.getAccounts(new TopUpModel.AccountsCallback() {
            @Override
            public void accountsSuccess(ArrayList<AccountDetail> accountDetails) {
                view.setUpAccounts(accountDetails);
            }

            @Override
            public void onAccessTokenExpired(boolean expired) {
                view.hideProgress();
                view.accessTokenFailed(expired);

            }

            @Override
            public void accountsFailed(String error) {

            }
        });

    }

    @Override
    public void setFavourite(ServiceDetail serviceDetail, boolean isFavourite) {
        view.showProgress("Please wait","Updating favourites...");
        dataPackModel.setFavourite(serviceDetail, isFavourite,
                new DataPackModel.FavouriteCallback() {
                    @Override
                    public void onFavourite(String successMessage) {
                        view.hideProgress();
                    }

                    @Override
                    public void onFavouriteFailed(String errorMessage) {
                        view.hideProgress();
                        view.showErrorMsg("Error",errorMessage);
                    }

                    // Present to satisfy the interface; the model's setFavourite never calls it.
                    @Override
                    public void onAccessTokenExpired(boolean expired) {
                        view.hideProgress();
                        view.accessTokenFailed(expired);
                    }
                });
    }

    @Override
    public boolean isValid() {
        return view.isValid();
    }

    @Override
    public ArrayList<SavedPaymentModel> getMyTransaction(String uniqueIdentifier) {
      return dataPackModel.getMyTransaction(uniqueIdentifier);
    }

    @Override
    public void initViews() {
        view.initViews();
    }

    @Override
    public void initToolbar() {

    }

    @Override
    public void onDestroy() {

    }
}
