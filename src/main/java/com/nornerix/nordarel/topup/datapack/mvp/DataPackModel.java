/*
 * Does the data pack network and storage work for the presenter. getDataPackage and payDataPack
 * first check connectivity, then read the first stored token and enqueue a Retrofit call. The
 * result of that call becomes a call on a callback interface, and failures arrive as message
 * strings or a token-expired flag. setFavourite and getMyTransaction work synchronously on the
 * greenDAO session. A shared preference flag decides whether a successful payment is also stored
 * as a saved payment.
 */
package com.nornerix.nordarel.topup.datapack.mvp;

import android.content.Context;

import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.SavedPaymentModelDao;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.transactionmodel.SavedPaymentModel;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPackageDetails;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPayResponse;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackageResponse;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DataPackModel {
    /**
     * Kept because error parsing is given this instance together with the failed response.
     */
    private final Retrofit retrofit;
    private NetworkService networkService;
    private final DaoSession daoSession;
    private TmkSharedPreferences preferences;
    private final Context context;

    /**
     * The Retrofit instance comes from the shared NetworkUtil singleton, and the service interface
     * is created once per model.
     */
    public  DataPackModel (DaoSession daoSession, TmkSharedPreferences preferences, Context context){
        this.daoSession = daoSession;
        this.preferences = preferences;
        this.context = context;
        retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService  = retrofit.create(NetworkService.class);
    }

    public void getDataPackage(String controller, final DataPackCallback packCallback){
        // When offline, no call is made and the failure callback fires at once, on the calling
        // thread.
        if (Utility.isNetworkConnected()) {
            // Expects at least one stored token row and uses the first one.
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);

            networkService.getDataPackage(token, controller).enqueue(new Callback<DataPackageResponse>() {
                @Override
                public void onResponse(Call<DataPackageResponse> call,
                                       Response<DataPackageResponse> response) {
                    // Callbacks run when Retrofit delivers the response, which on Android is the
                    // main thread.
                    if (response.isSuccessful()){
                        DataPackPackageDetails packPackages = response.body().getDetails();
                        packCallback.onPackagesReceived(packPackages);
                    } else {
                        // Token errors are checked before server messages here, so an OauthError
                        // reports expiry rather than a message. Any other error body gives the
                        // text error.
                        Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                        if (error instanceof  OauthError){
                            packCallback.onAccessTokenExpired(true);
                        } else if (error instanceof ErrorResponse){
                            ErrorResponse errorResponse =  (ErrorResponse) error;
                            packCallback.onPackagesFailed(errorResponse.getMessage());
                        } else {
                            packCallback.onPackagesFailed("error");
                        }
                    }
                }

                @Override
                public void onFailure(Call<DataPackageResponse> call, Throwable t) {
                    // A transport failure such as a timeout gives one fixed message, whatever the
                    // cause.
                    packCallback.onPackagesFailed("Network Connection Error");
                }
            });

        } else {
            packCallback.onPackagesFailed("Please check you internet and try again.");
        }
    }
    /**
     * Exactly one of these is called for each getDataPackage call.
     */
    public interface DataPackCallback{
        void onPackagesReceived(DataPackPackageDetails dataPackPackages);
        void onPackagesFailed(String error);
        void onAccessTokenExpired(boolean expired);
    }

    public void payDataPack(final ServiceDetail serviceDetail,
                            AccountDetail accountDetail,
                            final String mobileNumber,
                            final String amount,
                            String message,
                            HashMap<String, String> fields,
                            final DataPackPayCallBack packPaycallBack){
        if (Utility.isNetworkConnected()) {
            TokenResponse tokenResponse = daoSession.getTokenResponseDao().loadAll().get(0);
            String token = Utility.getToken(tokenResponse);

            networkService.dataPackPay(token,
                    serviceDetail.getUniqueIdentifier(),
                    accountDetail.getAccountNumber(),
                    mobileNumber,amount,message,fields)
                    .enqueue(new Callback<DataPackPayResponse>() {
                        @Override
                        public void onResponse(Call<DataPackPayResponse> call,
                                               Response<DataPackPayResponse> response) {
                            if (response.isSuccessful()){

                                // The request's number and amount are written onto the response
                                // before the view sees it, so the result can show them.
                                response.body().setServiceTo(mobileNumber);
                                response.body().setmAmount(amount);
                                packPaycallBack.onDataPaySuccess(response.body());

                                // Saving happens after the success callback and only when the
                                // preference is set. savePayment then clears the flag, so each
                                // saved payment needs it set again.
                                if (preferences.getIsSavePaymentsChecked()){

                                    savePayment(serviceDetail,response.body(),amount);

                                }

                            } else {
                                Object error = Utility.getErrorObjectFromResponse(response, retrofit);
                                // Here server messages are checked before token errors, the
                                // reverse of the order in getDataPackage.
                                if (error instanceof  ErrorResponse){
                                    ErrorResponse errorResponse = (ErrorResponse) error;
                                    packPaycallBack.onDataPayFailed(errorResponse.getMessage());
                                } else if (error instanceof  OauthError) {
                                    packPaycallBack.onAccessTokenExpired(true);
                                }else {
                                    packPaycallBack.onDataPayFailed("Something went wrong. Please try again.");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<DataPackPayResponse> call, Throwable t) {
                            packPaycallBack.onDataPayFailed("Unable to perform top up");
                        }
                    });
        } else {
            packPaycallBack.onDataPayFailed("Please check you internet and try again.");
        }
    }

    /**
     * Copies the response fields into a new saved payment, writes it in one transaction, and
     * resets the save flag to false.
     */
    private void savePayment(ServiceDetail serviceDetail,DataPackPayResponse payResponse,String amount) {
        SavedPaymentModel models = new SavedPaymentModel();
        models.setServiceIdentifier(serviceDetail.getUniqueIdentifier());
        models.setCode(payResponse.getCode());
        models.setDate(payResponse.getDate());
        models.setMessage(payResponse.getMessage());
        models.setServiceTo(payResponse.getServiceTo());
        models.setAmount(amount);
        models.setTransactionIdentifier(payResponse.getTransactionIdentifier());

        this.daoSession.getSavedPaymentModelDao().saveInTx(models);
        preferences.setIsSavePaymentsChecked(false);
    }

    /**
     * Same contract as DataPackCallback: one call for each payDataPack call.
     */
    public interface DataPackPayCallBack{
        void onDataPaySuccess(DataPackPayResponse packPayResponse);
        void onDataPayFailed(String error);
        void onAccessTokenExpired(boolean expired);
    }

    /**
     * Searches all stored services for one with the same id. The first match is updated and
     * reported, and no match reports failure. Everything runs synchronously, so the callback fires
     * before this method returns.
     */
    public void setFavourite(ServiceDetail serviceDetail,
                             final boolean isFavourite,
                             DataPackModel.FavouriteCallback favouriteCallback){

        List<ServiceDetail> serviceDetails = daoSession.getServiceDetailDao()
                .loadAll();

        for (ServiceDetail item: serviceDetails
             ) {

            // The passed object, not the loaded one, is written back.
            if ((serviceDetail.getId() == item.getId())){
                serviceDetail.setFavourite(isFavourite);
                daoSession.getServiceDetailDao().update(serviceDetail);
                favouriteCallback.onFavourite("Your favourite list has been successfully update.");
                return;
            }
        }

        favouriteCallback.onFavouriteFailed("Failed to update favourites");
    }

    /**
     * The model's setFavourite only calls onFavourite or onFavouriteFailed.
     */
    public interface FavouriteCallback{
        void onFavourite(String successMessage);
        void onFavouriteFailed(String errorMessage);
        void onAccessTokenExpired(boolean expired);
    }

    /**
     * Creates the saved payment table if it is missing, so a read before any payment was saved
     * returns an empty list instead of failing.
     */
    public ArrayList<SavedPaymentModel> getMyTransaction(String uniqueIdentifier) {
        SavedPaymentModelDao.createTable(daoSession.getDatabase(), true);

        List<SavedPaymentModel> transactions = new ArrayList<>();
        // Results are copied into an ArrayList, which is what makes the cast on return hold.
        transactions.addAll(daoSession.getSavedPaymentModelDao().queryBuilder().where(SavedPaymentModelDao.Properties.ServiceIdentifier.eq(uniqueIdentifier)).list());
        return (ArrayList<SavedPaymentModel>) transactions;
    }
}
