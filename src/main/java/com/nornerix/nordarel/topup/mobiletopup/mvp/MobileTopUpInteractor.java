/*
 * Does the data work behind the mobile top-up screen. It loads accounts from the local greenDAO
 * tables or from the REST service, and it sends a top-up online, or by SMS when there is no
 * connection. It also changes favourites, reads saved payments, fetches cashback and receipt PDFs,
 * and schedules reminder alarms. Network calls use one NetworkService built from the shared
 * Retrofit instance and report back asynchronously through the callback types in
 * MobileTopUpInterface: either the TopUpCallback held for the interactor's lifetime, or a callback
 * passed with each call. Each authenticated request reads the first stored token row, so a token
 * must be saved before any of these requests runs. Failed responses are sorted the same way
 * throughout: a parsed ErrorResponse gives its message, an OauthError signals an expired session,
 * and anything else falls back to the error body.
 */
package com.nornerix.nordarel.topup.mobiletopup.mvp;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.CashBackResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.SavedPaymentModelDao;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.SmsTokenDetails;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.TopUpResponse;
import com.nornerix.nordarel.model.airlines.topup.CashbackResponse;
import com.nornerix.nordarel.model.transactionmodel.SavedPaymentModel;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.reminder.AlarmReceiver;
import com.nornerix.nordarel.sms.SmsHelper;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class MobileTopUpInteractor {


    /**
     * Preference store read for the accounts first-call flag and for the save-payments checkbox;
     * savePayment turns the checkbox flag off.
     */
    private final TmkSharedPreferences tmkSharedPreferences;
    private final DaoSession daoSession;
    /**
     * Long-lived callback used only by getAccounts; the other methods receive their callback as a
     * parameter.
     */
    private final MobileTopUpInterface.TopUpCallback topUpCallback;
    /**
     * Activity handed to SmsHelper on the offline top-up path.
     */
    AppCompatActivity appCompatActivity;
    Retrofit retrofit;
    NetworkService networkService;

    /**
     * Lengths in milliseconds for reminder repeats. The L suffix keeps the products in long
     * arithmetic: milDay is 86,400,000, and milMonth is a flat 30 days, 2,592,000,000, which is
     * beyond int range.
     */
    private static final long milMinute = 60 * 1000L;
    private static final long milHour = 3600 * 1000L;
    private static final long milDay = 86400 * 1000L;
    private static final long milWeek = 7 * milDay;
    private static final long milMonth = 30 * milDay;

    /**
     * Repeat interval last chosen by setReminder; an unrecognised repeat type leaves the previous
     * value in place, or 0 on a new interactor.
     */
    private long mRepeatTime;



    public MobileTopUpInteractor(TmkSharedPreferences tmkSharedPreferences, DaoSession daoSession, MobileTopUpInterface.TopUpCallback topUpCallback, AppCompatActivity appCompatActivity) {
        this.tmkSharedPreferences = tmkSharedPreferences;
        this.daoSession = daoSession;
        this.topUpCallback = topUpCallback;
        this.appCompatActivity = appCompatActivity;
        // The NetworkService is created once here and reused by every call except getPdf, which
        // creates its own from the same Retrofit instance.
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        this.networkService = retrofit.create(NetworkService.class);
    }


    /*
     * Method to get list of accounts either from SQLite or from network (if none are stored or on the first call)
     * */
    public void getAccounts() {

        //GREENDAO AccountDetail dao object
        AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        // The cast holds only if loadAll returns an ArrayList. The cached rows are used only when
        // the table is not empty and the first-call flag is off, so an empty table always leads to
        // a network fetch.
        ArrayList<AccountDetail> accounts = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        if (!accounts.isEmpty() && !tmkSharedPreferences.isAccountsFirstCall()) {
            topUpCallback.setUpAccounts(accounts);
        } else {

            // Reads the first stored token row; if there are no token rows, get(0) throws
            // IndexOutOfBoundsException before any request is made.
            String accessToken = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            // The client argument depends on Constant.IS_GOODWILL: when it is true, the client of
            // the first stored SMS token row is sent; otherwise the fixed CLIENT_ID is sent.
            networkService.getAccounts(accessToken, Constant.IS_GOODWILL ? daoSession.getSmsTokenDetailsDao().loadAll().get(0).getClient() : Constant.CLIENT_ID)
                    .enqueue(new Callback<AccountResponse>() {
                        @Override
                        public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {
                            if (response.isSuccessful()) {
                                // The fetched list is written to the local table with
                                // insert-or-replace before the UI receives it. Rows with the same
                                // key are overwritten rather than duplicated, and later calls can
                                // then be served from the table.
                                ArrayList<AccountDetail> myAccountDetails = response.body().getDetails();
                                //Inserting accounts into accountDetails GREENDAO table
                                accountDetailDao.insertOrReplaceInTx(myAccountDetails);
                                topUpCallback.setUpAccounts(myAccountDetails);
                            } else {
                                // Parses the error body into whichever error type it matches; the
                                // branches below turn an ErrorResponse into its message and an
                                // OauthError into session expiry.
                                Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (errorResponse instanceof ErrorResponse) {
                                    topUpCallback.onAccountFetchedFailed("Failed", ((ErrorResponse) errorResponse).getMessage());
                                } else {
                                    if (errorResponse instanceof OauthError) {
                                        topUpCallback.onSessionExpired("Session Expired");
                                    } else {
                                        topUpCallback.onAccountFetchedFailed("Failed", response.errorBody().toString());
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<AccountResponse> call, Throwable t) {
                            // Transport failures, such as having no connection or a timeout, are
                            // reported with the throwable's message.
                            topUpCallback.onAccountFetchedFailed("Failed", t.getMessage());
                        }
                    });
        }
    }

    /**
     * Chooses the channel by connectivity: online it posts the top-up with the stored token,
     * offline it builds and sends an SMS through SmsHelper. Results reach the caller only through
     * the given callback.
     */
    public void requestTopUp(final ServiceDetail serviceDetail, final AccountDetail accountDetail, final String phoneNumber, final String amount, final String pinNumber, final MobileTopUpInterface.RequestTopUpCallBack callback) {
        SmsHelper smsHelper;
        if (Utility.isNetworkConnected()) {
            String accessToken = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.topUp(accessToken, String.valueOf(serviceDetail.getUniqueIdentifier()), amount, accountDetail.getAccountNumber(), phoneNumber, pinNumber)
                    .enqueue(new Callback<TopUpResponse>() {
                        @Override
                        public void onResponse(Call<TopUpResponse> call, Response<TopUpResponse> response) {
                            if (response.isSuccessful()) {
                                // The phone number and amount from the request are copied onto the
                                // response body before it is passed on, so both the success
                                // callback and any saved payment see them.
                                response.body().setServiceTo(phoneNumber);
                                response.body().setAmount(amount);
                                callback.topUpSuccess(response.body());
                                // The payment is stored only when the save-payments preference is
                                // on, and only after the success callback has already run.
                                if (tmkSharedPreferences.getIsSavePaymentsChecked()) {
                                    savePayment(serviceDetail, response.body(), amount);
                                }
                            } else {
                                Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                                if (errorResponse instanceof ErrorResponse) {
                                    callback.topUpFailed(((ErrorResponse) errorResponse).getMessage());
                                } else if (errorResponse instanceof OauthError) {
                                    callback.onAccessTokenExpired(true);
                                } else {
                                    callback.topUpFailed(response.errorBody().toString());
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<TopUpResponse> call, Throwable t) {
                            // Every transport failure is reported with the same fixed text, and
                            // the throwable's details are dropped.
                            callback.topUpFailed("Network Connection Error");
                        }
                    });
        } else {
            // Offline path: no token is read, because the request goes by SMS.
            smsHelper = new SmsHelper(daoSession, appCompatActivity);
            try {
                // Maps the service identifier to a Constant.Service constant by its exact name; an
                // identifier that matches no constant throws IllegalArgumentException, which is
                // caught below.
                Constant.Service service = Constant.Service.valueOf(serviceDetail.getUniqueIdentifier());
                String smsMessage = smsHelper.composeTopUpSMS(daoSession, service, accountDetail, pinNumber, amount, phoneNumber);
                // An empty composed message is reported as a failure and nothing is sent.
                if (!smsMessage.isEmpty()) {
                    smsHelper.sendSMS(smsMessage, new SmsHelper.SmsCallback() {
                        @Override
                        public void onSmsSent(String smsMessage) {
                            callback.topUpSmsSend(smsMessage);
                        }

                        @Override
                        public void onSmsFailed(String smsMessage) {
                            callback.topUpFailed(smsMessage);
                        }
                    });
                } else {
                    callback.topUpFailed("Unable to send Top up SMS");
                }
            } catch (IllegalArgumentException e) {
                callback.topUpFailed("Unable to send Top up SMS");
            }
        }
    }

    /**
     * Scans every stored service row for one with the same id. On the first match, it writes the
     * favourite flag onto the object passed in, not onto the loaded row, and updates the table
     * from it, then returns. If no row matches, the failure callback runs.
     */
    public void setFavourite(ServiceDetail serviceDetail, boolean isFavourite, MobileTopUpInterface.FavouriteCallback favouriteCallback) {
        List<ServiceDetail> serviceDetails = daoSession.getServiceDetailDao().loadAll();
        ServiceDetail currentServiceDetail;
        for (int i = 0; i < serviceDetails.size(); i++) {
            currentServiceDetail = serviceDetails.get(i);
            if (serviceDetail.getId() == currentServiceDetail.getId()) {
                serviceDetail.setFavourite(isFavourite);
                daoSession.getServiceDetailDao().update(serviceDetail);

                favouriteCallback.onFavourite("Your favourite list has been successfully update.");
                return;
            }
        }
        favouriteCallback.onFavouriteFailed("Failed to update favourites");
    }


    public ArrayList<SavedPaymentModel> getMyTransaction() {
        // Creates the saved-payments table if it does not exist yet, so the query below also works
        // on a fresh database.
        SavedPaymentModelDao.createTable(daoSession.getDatabase(),true);
        List<SavedPaymentModel> myPayment = new ArrayList<>();

        // Returns only rows tagged with the top-up identifier that savePayment writes.
        myPayment.addAll(daoSession.getSavedPaymentModelDao().queryBuilder()
                .where(SavedPaymentModelDao.Properties.ServiceIdentifier.eq("mobile_and_landline_topup"))
                .list());
        return (ArrayList<SavedPaymentModel>) myPayment;
    }

    /**
     * When offline, nothing happens: no request is sent and no callback is called.
     */
    public void getCashBack(Long accountId, String service_identifier, MobileTopUpInterface.OnCashBackFetched onCashBackFetched) {
        if (Utility.isNetworkConnected()) {
            String accessToken = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
            networkService.getCashBack(accessToken,service_identifier, accountId)
                    .enqueue(new Callback<CashBackResponse>() {
                        @Override
                        public void onResponse(Call<CashBackResponse> call, Response<CashBackResponse> response) {
                            if(response.isSuccessful()){
                                if(response.body()!=null){
                                    // Converts between two different response classes by writing
                                    // the body out as JSON and parsing it back, so values carry
                                    // over by matching JSON field names.
                                    CashbackResponse cashbackResponse=new Gson().fromJson(new Gson().toJson(response.body()), CashbackResponse.class);
                                    // Only a status equal to SUCCESS, ignoring case, reaches the
                                    // callback; a null body or any other status produces no
                                    // callback.
                                    if(cashbackResponse.getStatus().equalsIgnoreCase("SUCCESS")){
                                        Log.e("adfsadf","REached Here");
                                        onCashBackFetched.onCashBackFetched(cashbackResponse);
                                    }
                                }
                            }else{
                                Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                                // Only an expired session is reported; other errors are ignored
                                if (!(errorResponse instanceof ErrorResponse) && errorResponse instanceof OauthError) {
                                    onCashBackFetched.onAccessTokenExpired(true);
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<CashBackResponse> call, Throwable t) {
                        }
                    });
        }
    }




    /**
     * Builds a reminder row, stores it, then schedules a repeating alarm that starts at the given
     * date and time, with the interval chosen by repeatType.
     */
    public void setReminder(long serviceId, String uniqueIdentifier, String service, String date, String time,String repeatType) {
        RemimderModel remimderModel = new RemimderModel();
        remimderModel.setUniqueIdentifier(uniqueIdentifier);
        remimderModel.setService_id(serviceId);
        remimderModel.setService(service);
        remimderModel.setDate(date);
        remimderModel.setTime(time);
        remimderModel.setRepeatProcess(repeatType);
        remimderModel.setMActive("true");
        remimderModel.setMRepeat("true");
        remimderModel.setMRepeatNo("1");
        remimderModel.setMRepeatType(repeatType);

        // The insert happens first because the row id it returns becomes the alarm's id.
        long mId = daoSession.getRemimderModelDao().insertOrReplace(remimderModel);
        // date is expected as year/month/day
        String[] dateParts = date.split("/");
        // A date that does not contain three numbers separated by slashes throws
        // ArrayIndexOutOfBoundsException or NumberFormatException here, after the row has already
        // been stored.
        int year = Integer.parseInt(dateParts[0]);
        int month = Integer.parseInt(dateParts[1]);
        int day = Integer.parseInt(dateParts[2]);

        // Time is read as hour:minute on a 24-hour clock because it feeds HOUR_OF_DAY; for example
        // "09:30" gives hour 9 and minute 30.
        String[] HM = time.split(":");
        int hour = Integer.parseInt(HM[0]);
        int minute = Integer.parseInt(HM[1]);

        // Calendar months start at zero, so a month part of 3 is stored as 2.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);

        // The unit name must match exactly, including case, and each branch multiplies by a fixed
        // count of 1. For example, "Week" gives 604,800,000 ms and "Month" gives 30 days.
        if (repeatType.equals("Minute")) {
            mRepeatTime = Integer.parseInt("1") * milMinute;
        } else if (repeatType.equals("Hour")) {
            mRepeatTime = Integer.parseInt("1") * milHour;
        } else if (repeatType.equals("Day")) {
            mRepeatTime = Integer.parseInt("1") * milDay;
        } else if (repeatType.equals("Week")) {
            mRepeatTime = Integer.parseInt("1") * milWeek;
        } else if (repeatType.equals("Month")) {
            mRepeatTime = Integer.parseInt("1") * milMonth;
        }
        //Create Repeat Alarm
        AlarmReceiver mAlarmReceiver = new AlarmReceiver();
        // The long row id is narrowed to int by parsing its text, so an id above Integer.MAX_VALUE
        // throws NumberFormatException.
        mAlarmReceiver.setRepeatAlarm(MoboScanApplication.get().getApplicationContext(), calendar, Integer.parseInt(String.valueOf(mId)), mRepeatTime);

        // Toast.show must be called from a thread with a Looper, normally the main thread.
        Toast.makeText(MoboScanApplication.get().getApplicationContext(), "Saved", Toast.LENGTH_SHORT).show();
    }


    /**
     * Copies the top-up result into a saved-payment row under the fixed identifier that
     * getMyTransaction filters on. It then turns the save-payments preference off, so the next
     * top-up is stored only if the preference is set again.
     */
    public void savePayment(final ServiceDetail serviceDetail, final TopUpResponse topUpResponse, final String amount) {
        SavedPaymentModel savedPaymentModel = new SavedPaymentModel();
        savedPaymentModel.setServiceIdentifier("mobile_and_landline_topup");
        savedPaymentModel.setCode(topUpResponse.getCode());
        savedPaymentModel.setDate(topUpResponse.getDate());
        savedPaymentModel.setMessage(topUpResponse.getMessage());
        savedPaymentModel.setServiceTo(topUpResponse.getServiceTo());
        savedPaymentModel.setAmount(amount);
        savedPaymentModel.setTransactionIdentifier(topUpResponse.getTransactionIdentifier());
        daoSession.getSavedPaymentModelDao().saveInTx(savedPaymentModel);
        tmkSharedPreferences.setIsSavePaymentsChecked(false);
    }

    /**
     * Receives getPdf's results; the interface is package-private, so only classes in this package
     * can implement it.
     */
    interface DownloadPdfCallBack{
        void onFetchPdfSuccess(DownloadPdfResponseModel downloadPdfResponseModel);
        void onFailFetchedPdf(String title, String message);
        void onAccessTokenExpired(boolean isExpired);
    }

   /**
    * When offline, this fails at once with a connection error. When online, even a successful
    * response is reported as a failure unless its status is SUCCESS and both the detail and its
    * URL are present.
    */
   public void getPdf(String transactionIdentifier,final DownloadPdfCallBack downloadPdfCallBack){
       if (Utility.isNetworkConnected()) {
           String accessToken = Utility.getToken(daoSession.getTokenResponseDao().loadAll().get(0));
           retrofit.create(NetworkService.class).getPdf(accessToken,transactionIdentifier)
                   .enqueue(new Callback<DownloadPdfResponseModel>() {
                       @Override
                       public void onResponse(Call<DownloadPdfResponseModel> call, Response<DownloadPdfResponseModel> response) {
                           if(response.isSuccessful()){
                               boolean isSuccessful = response.body().getStatus().equalsIgnoreCase("SUCCESS");
                               if(isSuccessful){
                                   if(response.body().getDetail()!=null&&response.body().getDetail().getURL()!=null) {
                                       downloadPdfCallBack.onFetchPdfSuccess(response.body());
                                   }
                                   else{
                                       // Uses a fixed text when the server message is null.
                                       downloadPdfCallBack.onFailFetchedPdf("Failed",response.body().getMessage()!=null?response.body().getMessage():"Error , On Fetching pdf");
                                   }
                               }
                               else{
                                   downloadPdfCallBack.onFailFetchedPdf("Failed",response.body().getMessage()!=null?response.body().getMessage():"Error , On Fetching pdf");
                               }
                           }
                           else{
                               Object errorResponse = Utility.getErrorObjectFromResponse(response, retrofit);
                               if (errorResponse instanceof ErrorResponse) {
                                   downloadPdfCallBack.onFailFetchedPdf("Failed", ((ErrorResponse) errorResponse).getMessage());
                               } else if (errorResponse instanceof OauthError) {
                                   downloadPdfCallBack.onAccessTokenExpired(true);
                               } else {
                                   downloadPdfCallBack.onFailFetchedPdf("Failed",response.errorBody().toString());
                               }
                           }
                       }

                       @Override
                       public void onFailure(Call<DownloadPdfResponseModel> call, Throwable t) {
                           // Transport failures use the title "Error", unlike the "Failed" title
                           // used for server replies.
                           downloadPdfCallBack.onFailFetchedPdf("Error",t.getMessage());
                       }
                   });
       }
       else{
           downloadPdfCallBack.onFailFetchedPdf("Connection Error", "Sorry , No Internet Connection");
       }
   }
}
