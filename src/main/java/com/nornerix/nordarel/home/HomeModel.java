/*
 * Loads home-screen data: services, categories, customer details, accounts, banners, a statement
 * graph and banking features. Each public method checks connectivity with
 * Utility.isNetworkConnected and reads or writes the session's DAO tables. When online it enqueues
 * a Retrofit call built from NetworkService and stores the response. It reports through a callback
 * interface owned by that method. Most calls take a token from the first stored TokenResponse row,
 * so that row must exist first. HTTP errors are parsed by Utility.getErrorObjectFromResponse: an
 * ErrorResponse gives its message, an OauthError triggers the token-expired callback, and anything
 * else gives the error body's string.
 */
package com.nornerix.nordarel.home;

import com.google.gson.Gson;
import com.nornerix.nordarel.base.BaseModel;
import com.nornerix.nordarel.home.graph.model.GraphResponseDetail;
import com.nornerix.nordarel.home.graph.model.GraphStatementModel;
import com.nornerix.nordarel.home.model.BankingService;
import com.nornerix.nordarel.home.model.BankingServiceResponse;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.AccountDetailDao;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.BankingServiceDao;
import com.nornerix.nordarel.model.BannerDetail;
import com.nornerix.nordarel.model.BannerDetailDao;
import com.nornerix.nordarel.model.BannerResponse;
import com.nornerix.nordarel.model.Category;
import com.nornerix.nordarel.model.CategoryDao;
import com.nornerix.nordarel.model.CategoryResponse;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.ErrorResponse;
import com.nornerix.nordarel.model.FooterBannerDetail;
import com.nornerix.nordarel.model.FooterBannerDetailDao;
import com.nornerix.nordarel.model.FooterBannerResponse;
import com.nornerix.nordarel.model.OauthError;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.ServiceDetailDao;
import com.nornerix.nordarel.model.ServiceResponse;
import com.nornerix.nordarel.model.SmsTokenDetails;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.TokenResponseDao;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.profile.model.AccountDetailsResponse;
import com.nornerix.nordarel.profile.model.Details;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Holds one Retrofit instance from the NetworkUtil singleton. Several methods create their own
 * NetworkService from it per call, while the statement graph request uses the networkService field
 * built in the constructor.
 */
public class HomeModel implements BaseModel {
    private Retrofit retrofit;
    /**
     * Source of every DAO used here: services, categories, tokens, accounts, SMS token details,
     * banners, footer banners and banking services.
     */
    private DaoSession daoSession;
    /**
     * Keeps the services first-call flag, the primary account id and the banking services list
     * serialized as JSON.
     */
    private TmkSharedPreferences preferences;
    /**
     * Created once in the constructor; getStatementOfLast30Days is the method that uses this
     * shared instance.
     */
    NetworkService networkService;
    public HomeModel(DaoSession daoSession, TmkSharedPreferences preferences) {
        this.daoSession = daoSession;
        // The Retrofit instance must be assigned before the next line, which builds the
        // NetworkService from it.
        this.retrofit = NetworkUtil.getInstance().getRetrofit();
        networkService= retrofit.create(NetworkService.class);
        this.preferences=preferences;
    }

    /**
     * service callback interface
     */
    interface ServicesCallback {

        void serviceFetched(ArrayList<ServiceDetail> todo);

        void serviceFetchFailed(String msg);
        /**
         * getServices passes true here when the server answers with an OauthError.
         */
        void onAccessTokenExpired(boolean sessionExpired);

    }
    interface UserDetailsCallback {
        void userDetailsFetched(String name, String imageUrl);
        void userDetailsFailed(String msg);
        void onAccessTokenExpired(boolean sessionExpired);

    }

    interface AccountsCallback {
        void userAccountNum(String accountNum);
        void accountsFetched(ArrayList<AccountDetail> accountDetails);
        void accountsFailed(String msg);
    }
    /**
     * Used by getUserDetails; accountsFetched receives the Details object from the account details
     * response.
     */
    public interface CustomerDetailsCallBack{
        void accountsFetched( Details details);
        void accountsFailed(String msg);
        void onAccessTokenExpired(boolean sessionExpired);

    }
    /**
     * getBannerImages passes false to onAccessTokenExpired on an OauthError.
     */
    interface BannerCallback {
        void onBannerFetched(List<BannerDetail> bannerDetail);
        void onBannerFetchFailed(String msg);
        void onAccessTokenExpired(boolean sessionExpired);

    }
    /**
     * getHtBannerImages uses the same callback pattern as the plain banners, but reads and writes
     * the footer banner table.
     */
    public  interface HtBannerCallback {
        void onHtBannerFetched(List<FooterBannerDetail> bannerDetail);
        void onHtBannerFetchFailed(String msg);
        void onAccessTokenExpired(boolean sessionExpired);

    }
    /**
     * onFullStatementSuccess receives only the detail part of a graph response whose status reads
     * success.
     */
    public interface TransactionCallback {
        void onFullStatementSuccess(GraphResponseDetail detail);
        void onStatementFetchedFailed(String msg);
        void onAccessTokenExpired(boolean sessionExpired);
    }
    /**
     * recentserviceFetched can fire several times for one request: first with the cached table,
     * then from inside the response loop.
     */
    interface RecentServicesCallback {

        void recentserviceFetched(ArrayList<ServiceDetail> todo);

        void recentserviceFetchFailed(String msg);
        void onAccessTokenExpired(boolean sessionExpired);

    }
    /**
     * sessionExpired(true) is the OauthError path of getCategoryWithServices.
     */
    public interface CatagaoryCallBack{
        void recentCategoryFetchedSuccess(ArrayList<Category> categories);
        void recentCategoryFetchedFailed(String msg);
        void sessionExpired(boolean success);

    }
    /**
     * GetAccountsCallback interface
     */
    interface GetAccountsCallback {

        void accountsFetched(ArrayList<AccountDetail> todo);

        void accountsFailed(String msg);
        void onAccessTokenExpired(boolean sessionExpired);
        /**
         * Called after accountsFetched with the first account of a non-empty online response; the
         * offline path never calls it.
         */
        void useraccount(AccountDetail todo);

    }
    /**
     * onBankingServiceFetched usually fires twice: first with the locally stored rows, then with
     * the API list or the cached rows again.
     */
    public interface OnBankingServiceFetchedCallback{
        void onBankingServiceFetched(ArrayList<BankingService> bankingServices);
        void onBankingServiceFetchedFailed(String msg);
        void onAccessTokenExpired(boolean sessionExpired);
    }
    /**
     * gets services
     */
    void getServices(final ServicesCallback callback, String filter) {
        // Connectivity is sampled once, before the cache decision, and is not re-checked when the
        // request is sent.
        boolean isConnected = Utility.isNetworkConnected();
        final ServiceDetailDao serviceDetailDao = daoSession.getServiceDetailDao();
        // The cast assumes loadAll returns an ArrayList; the full table is loaded even when the
        // network path is taken.
        final ArrayList<ServiceDetail> serviceDetails = (ArrayList<ServiceDetail>) serviceDetailDao.loadAll();
        // Cached rows are returned only when three things hold: a successful fetch has already
        // cleared the first-call flag, the table has rows, and the device is offline. In every
        // other case a request is sent, including offline with an empty table.
        if (!preferences.isServiceFirstCall()&&!serviceDetails.isEmpty()&&!isConnected){
            if (!serviceDetails.isEmpty()) {
                callback.serviceFetched(serviceDetails);
            }
            else {
                callback.serviceFetchFailed("Unable to get services");
            }

        }
         else {
            // Requires at least one stored token row; get(0) on an empty list throws
            // IndexOutOfBoundsException before any request is made.
            final String token = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            NetworkService networkService = retrofit.create(NetworkService.class);
            // The filter string is forwarded unchanged to the services endpoint.
            Call<ServiceResponse> call = networkService.getServices(token, filter);
            call.enqueue(new Callback<ServiceResponse>() {
                @Override
                public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<ServiceDetail> serviceDetail = response.body().getDetails();
                        if (serviceDetail != null) {
                            for (ServiceDetail servicedetail : serviceDetail) {
                                //if the service is already stored, keep its favourite
                                //flag and update it, otherwise insert it
                                ServiceDetail detail = serviceDetailDao.load(servicedetail.getId());
                                if(detail!=null)
                                {
                                    // The favourite flag from the local row replaces the one
                                    // carried by the response, so a user's favourite choice
                                    // survives a refresh.
                                    servicedetail.setFavourite(detail.isFavourite());
                                    serviceDetailDao.update(servicedetail);
                                }
                                else
                                    serviceDetailDao.insertOrReplace(servicedetail);
                            }
                            // Cleared only after a non-null list has been stored, so a failed or
                            // empty first fetch keeps forcing the network path on the next call.
                            preferences.setServiceFirstCall(false);
                            // The callback receives the response list, not a reload of the table,
                            // so rows stored earlier but absent from this response are not
                            // reported.
                            callback.serviceFetched(serviceDetail);
                        }
                        else {
                            callback.serviceFetchFailed("No services available");
                        }

                    }
                    else {
                        // Decodes the error body into one of the known error types; the branches
                        // below decide which callback the error reaches.
                        Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                        if(type instanceof ErrorResponse){
                            callback.serviceFetchFailed(((ErrorResponse) type).getMessage());
                        }
                        else if(type instanceof OauthError){
                            callback.onAccessTokenExpired(true);
                        }
                        else {
                            callback.serviceFetchFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponse> call, Throwable t) {
                    // Every transport failure, whatever the throwable, is reported with the same
                    // fixed message.
                    callback.serviceFetchFailed("Network Connection Error");
                }
            });

        }
    }

    /**
     * Online it relies only on the network and does not fall back to the cache; offline it
     * rebuilds categories from the local tables.
     */
    public void getCategoryWithServices(final CatagaoryCallBack callback){
        boolean isConnected = Utility.isNetworkConnected();

        final CategoryDao categoryDao = daoSession.getCategoryDao();
        if(isConnected){
            final String token = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            NetworkService networkService = retrofit.create(NetworkService.class);
            // Authenticated with the first stored token, the same precondition as getServices.
            Call<CategoryResponse> call = networkService.getCategoryWiseService(token,true);
            call.enqueue(new Callback<CategoryResponse>() {
                @Override
                public void onResponse(Call<CategoryResponse> call, Response<CategoryResponse> response) {
                    if(response.isSuccessful()){
                        CategoryResponse categoryResponse=response.body();

                        ArrayList<Category> categories=categoryResponse.getDetails();
                            if (categories != null) {
                                // The category table is emptied and refilled from the response, so
                                // a category missing from the latest response disappears from the
                                // offline cache.
                                if(categoryDao!=null) {
                                    categoryDao.deleteAll();
                                    categoryDao.insertInTx(response.body().getDetails());
                                }
                                // Online, each category carries whatever service list the response
                                // holds; offline, the list is rebuilt from the service table
                                // below.
                                callback.recentCategoryFetchedSuccess(categories);
                            }
                        else callback.recentCategoryFetchedFailed("No services available");
                    }
                    else {
                        Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                        if(type instanceof ErrorResponse){
                            callback.recentCategoryFetchedFailed(((ErrorResponse) type).getMessage());
                        }
                        else if(type instanceof OauthError){
                            callback.sessionExpired(true);
                        }
                        else {
                            callback.recentCategoryFetchedFailed(response.errorBody().toString());
                        }

                    }
                }

                @Override
                public void onFailure(Call<CategoryResponse> call, Throwable t) {
                    callback.recentCategoryFetchedFailed("Network Connection Error");

                }
            });

        }
        else if(!isConnected){

            try {
                // Any exception in this block, such as a failed ArrayList cast, lands in the catch
                // and is reported as No Internet Connection.
                List<Category> categories = categoryDao.loadAll();
                if (categories!=null && categories.size()>0) {
                    ServiceDetailDao serviceDetailDao = daoSession.getServiceDetailDao();

                    for (int i = 0; i <categories.size() ; i++) {
                        // Attaches to each category the service rows whose CategoryId equals its
                        // id; for example, category 3 gets every stored service with CategoryId 3.
                        categories.get(i).setServiceDetailArrayList((ArrayList<ServiceDetail>) serviceDetailDao.queryBuilder().where(ServiceDetailDao.Properties.CategoryId.eq(categories.get(i).getId())).list());

                    }
                    callback.recentCategoryFetchedSuccess((ArrayList<Category>) categories);

                }
                else {
                    // An empty category cache is reported as a connection problem, not as an empty
                    // result.
                    callback.recentCategoryFetchedFailed("No Internet Connection");

                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                callback.recentCategoryFetchedFailed("No Internet Connection");

            }

        }

    }
    /**
     * gets userdetails
     */
    public void getUserDetails(final CustomerDetailsCallBack callback) {
        final TokenResponseDao tokenResponseDao = daoSession.getTokenResponseDao();
        if (Utility.isNetworkConnected()) {
            NetworkService networkService = retrofit.create(NetworkService.class);
            // The token comes from the first stored row, so a missing token row throws before the
            // call is enqueued.
            Call<AccountDetailsResponse> call = networkService.getAccountsDetails(Utility.getToken((TokenResponse) tokenResponseDao.loadAll().get(0)),true,true);
            call.enqueue(new Callback<AccountDetailsResponse>() {
                @Override
                public void onResponse(Call<AccountDetailsResponse> call, Response<AccountDetailsResponse> response) {

                    if (response.isSuccessful()) {
                         Details detailsResponse = response.body().getDetails();
                        // Sets the process-wide bank-transfer OTP flag from every successful
                        // response; a null details object resets it to false.
                        if(detailsResponse != null && detailsResponse.getBankTransferOtp()) Constant.HAS_OTP_VERIFICATION_ON_BANK_TRANSFER = true;
                        else Constant.HAS_OTP_VERIFICATION_ON_BANK_TRANSFER = false;
                        if (detailsResponse != null) {
                            callback.accountsFetched(detailsResponse);
                        }
                        else {
                            callback.accountsFailed("Unable to get account details");
                        }
                    }
                    else {
                        Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                        if(type instanceof ErrorResponse){
                            callback.accountsFailed(((ErrorResponse) type).getMessage());
                        }
                        else if(type instanceof OauthError){
                            callback.onAccessTokenExpired(true);
                        }
                        else {
                            callback.accountsFailed(response.errorBody().toString());

                        }
                    }
                }

                @Override
                public void onFailure(Call<AccountDetailsResponse> call, Throwable t) {
                    callback.accountsFailed("Network Connection Error");
                }
            });

        }
        else {
            // No cached customer details exist, so offline use always ends in failure.
            callback.accountsFailed("No internet connection in the device.");
        }
    }
    /**
     * gets accounts
     */
    public void getAccounts(final GetAccountsCallback callback) {
        final AccountDetailDao accountDetailDao = daoSession.getAccountDetailDao();
        final TokenResponseDao tokenResponseDao = daoSession.getTokenResponseDao();

        // Loaded before the connectivity check so that the offline branch can return the stored
        // accounts.
        ArrayList<AccountDetail> accountDetails = (ArrayList<AccountDetail>) accountDetailDao.loadAll();
        if (Utility.isNetworkConnected()) {
            NetworkService networkService = retrofit.create(NetworkService.class);
            String clientId= Constant.CLIENT_ID;
            String token = Utility.getToken((TokenResponse) tokenResponseDao.loadAll().get(0));
            // The client id defaults to Constant.CLIENT_ID. When Constant.IS_GOODWILL is set it
            // comes from the first stored SmsTokenDetails row, which must exist or get(0) throws.
            if(Constant.IS_GOODWILL) {
                SmsTokenDetails smsTokenDetails =  daoSession.getSmsTokenDetailsDao().loadAll().get(0);
                clientId = smsTokenDetails.getClient();
            }
            Call<AccountResponse> call = networkService.getAccounts(token,clientId);
            call.enqueue(new Callback<AccountResponse>() {
                @Override
                public void onResponse(Call<AccountResponse> call, Response<AccountResponse> response) {

                    if (response.isSuccessful()) {
                        ArrayList<AccountDetail> accountDetails = response.body().getDetails();
                        // When the body carries no list, neither accountsFetched nor
                        // accountsFailed is called.
                        if (accountDetails != null) {
                            for (AccountDetail accountDetail : accountDetails) {
                                // The primary marker is a string compared to "true" without regard
                                // to case. If several accounts match, the last one wins: for flags
                                // "false", "TRUE", "true", the third account's id is stored.
                                if(accountDetail.getPrimary().equalsIgnoreCase("true")){
                                    preferences.setPrimaryAcoountId(accountDetail.getId());
                                }
                            }
                            // Upserts by key; stored accounts missing from this response stay in
                            // the table.
                            accountDetailDao.insertOrReplaceInTx(accountDetails);
                            callback.accountsFetched(accountDetails);
                            // The first account in the response is reported as the user's account.
                            // An empty list delivers no user account.
                            if (!accountDetails.isEmpty()) callback.useraccount(accountDetails.get(0));

                        }
                    }
                    else {
                        Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                        if(type instanceof ErrorResponse){
                            callback.accountsFailed(((ErrorResponse) type).getMessage());
                        }
                        else if(type instanceof OauthError){
                            // Accounts report an OauthError with false, unlike the services and
                            // customer details calls.
                            callback.onAccessTokenExpired(false);
                        }
                        else
                        callback.accountsFailed(response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<AccountResponse> call, Throwable t) {
                    callback.accountsFailed("Network Connection Error");
                }
            });

        }
        else{
            // Offline, the stored accounts are passed as they are, even when empty, and
            // useraccount is not called.
            callback.accountsFetched(accountDetails);
        }
    }

    public void getBannerImages(final BannerCallback callback) {
        final BannerDetailDao bannerDetailDao= daoSession.getBannerDetailDao();
        if (Utility.isNetworkConnected()) {
            NetworkService networkService = retrofit.create(NetworkService.class);

            // Banners are requested with only the client id; no user token is needed, so this
            // works before a token row exists.
            Call<BannerResponse> call = networkService.getBannerImage(Constant.CLIENT_ID);
            call.enqueue(new Callback<BannerResponse>() {
                @Override
                public void onResponse(Call<BannerResponse> call, Response<BannerResponse> response) {
                    if (response.isSuccessful()) {
                        List<String> bannerResponse = response.body().getDetails();
                        List<BannerDetail> bannerDetails = new ArrayList<>();

                        for (String imageUrl:bannerResponse) {
                            BannerDetail bannerDetail = new BannerDetail();
                            // The id is the index of the first occurrence of the URL. For
                            // ["a","b","a"] the ids are 0, 1, 0, so the table keeps two rows while
                            // the callback gets three items.
                            bannerDetail.setId(bannerResponse.indexOf(imageUrl));
                            bannerDetail.setImage(imageUrl);
                            bannerDetails.add(bannerDetail);
                        }
                        // Rows from an earlier, longer response keep their higher ids, because
                        // nothing is deleted before the upsert.
                        bannerDetailDao.insertOrReplaceInTx(bannerDetails);
                        callback.onBannerFetched(bannerDetails);
                    }
                    else {
                        Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                        if(type instanceof ErrorResponse){
                            callback.onBannerFetchFailed(((ErrorResponse) type).getMessage());
                        }
                        else if(type instanceof OauthError){
                            callback.onAccessTokenExpired(false);
                        }
                        else
                        callback.onBannerFetchFailed(response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<BannerResponse> call, Throwable t) {
                    callback.onBannerFetchFailed("Network Connection Error");
                }
            });
        }
        else {
            // Offline, every stored banner is returned, even an empty list, and failure is never
            // reported.
            callback.onBannerFetched(bannerDetailDao.loadAll());
        }
    }
    public void getHtBannerImages(final HtBannerCallback callback) {
        final FooterBannerDetailDao bannerDetailDao = daoSession.getFooterBannerDetailDao();
        if (Utility.isNetworkConnected()) {

            // Unlike the plain banners, footer banners need the first stored token row.
            final String token = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            NetworkService networkService = retrofit.create(NetworkService.class);
            Call<FooterBannerResponse> call = networkService.getHTbannerImage(token);
            call.enqueue(new Callback<FooterBannerResponse>() {
                @Override
                public void onResponse(Call<FooterBannerResponse> call, Response<FooterBannerResponse> response) {
                    if (response.isSuccessful()) {
                        List<String> bannerResponse = response.body().getDetails();
                        List<FooterBannerDetail> bannerDetails = new ArrayList<>();

                        for (String imageUrl:bannerResponse) {
                            FooterBannerDetail bannerDetail = new FooterBannerDetail();
                            // Same index-as-id rule as the plain banners: duplicate URLs share an
                            // id and collapse to one stored row.
                            bannerDetail.setId(bannerResponse.indexOf(imageUrl));
                            bannerDetail.setImage(imageUrl);
                            bannerDetails.add(bannerDetail);
                        }
                        bannerDetailDao.insertOrReplaceInTx(bannerDetails);
                        callback.onHtBannerFetched(bannerDetails);
                    }
                    else {
                        Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                        if(type instanceof ErrorResponse){
                            callback.onHtBannerFetchFailed(((ErrorResponse) type).getMessage());
                        }
                        else if(type instanceof OauthError){
                            callback.onAccessTokenExpired(false);
                        }
                        else
                        callback.onHtBannerFetchFailed(response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<FooterBannerResponse> call, Throwable t) {
                    callback.onHtBannerFetchFailed("Network Connection Error");
                }
            });
        }
        else {
            // Offline, every stored footer banner row is returned, even when there are none.
            callback.onHtBannerFetched(bannerDetailDao.loadAll());
        }
    }

    public void getStatementOfLast30Days(String IBAN, String fromDate, String toDate, String numberOfEntries,final TransactionCallback callBack) {
        if (Utility.isNetworkConnected()) {
            final String token = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            // Uses the shared networkService field; the request carries the IBAN and the token.
            Call<GraphStatementModel> call = networkService.getGraphData(IBAN,token);
            call.enqueue(new Callback<GraphStatementModel>() {
                @Override
                public void onResponse(Call<GraphStatementModel> call, Response<GraphStatementModel> response) {

                    if(response.isSuccessful()) {
                        // An HTTP success still needs a body status equal to success, ignoring
                        // case; any other status passes the body's message to the failure
                        // callback.
                        if(response.body().getStatus().equalsIgnoreCase("success")) {
                            callBack.onFullStatementSuccess(response.body().getDetail());
                        }
                        else callBack.onStatementFetchedFailed(response.body().getMessage());
                    }
                    else {
                        Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                        if(type instanceof ErrorResponse){
                            callBack.onStatementFetchedFailed(((ErrorResponse) type).getMessage());
                            }
                        else if(type instanceof OauthError){
                            // An OauthError from the graph endpoint is reported as a session
                            // expiry with true.
                            callBack.onAccessTokenExpired(true);
                        }
                        else
                        callBack.onStatementFetchedFailed(response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<GraphStatementModel> call, Throwable t) {
                    callBack.onStatementFetchedFailed("Network Connection Error");
                }
            });

        }
        else callBack.onStatementFetchedFailed("No Internet Connection");
    }


    public void getRecentServices(final RecentServicesCallback callback) {
        boolean isConnected = Utility.isNetworkConnected();
        final ServiceDetailDao serviceDetailDao = daoSession.getServiceDetailDao();
        final ArrayList<ServiceDetail> recentServiceDetails = (ArrayList<ServiceDetail>) serviceDetailDao.loadAll();
        // The cached table is delivered at once, even when empty, before the connectivity check
        // decides anything else.
        callback.recentserviceFetched(recentServiceDetails);
        if (isConnected) {
            // Requires a stored token row, like the other authenticated calls.
            final String token = Utility.getToken((TokenResponse) daoSession.getTokenResponseDao().loadAll().get(0));
            NetworkService networkService = retrofit.create(NetworkService.class);
            Call<ServiceResponse> call = networkService.getRecentServices(token);
            call.enqueue(new Callback<ServiceResponse>() {
                @Override
                public void onResponse(Call<ServiceResponse> call, Response<ServiceResponse> response) {
                    if (response.isSuccessful()) {
                        ArrayList<ServiceDetail> serviceDetail = response.body().getDetails();
                        if (serviceDetail != null) {

                            for (ServiceDetail servicedetail : serviceDetail) {
                                ServiceDetail detail = serviceDetailDao.load(servicedetail.getId());
                                // New services are inserted as the response gives them. Existing
                                // rows are replaced by the response version and marked as recent,
                                // which drops any local favourite flag those rows held.
                                if (detail == null)
                                    serviceDetailDao.insertOrReplace(servicedetail);
                                else {
                                    servicedetail.setRecentservice(true);
                                    serviceDetailDao.update(servicedetail);
                                }

                                // Runs inside the loop, so a response of three services triggers
                                // three calls, each with the full list; an empty list triggers
                                // none.
                                callback.recentserviceFetched(serviceDetail);
                            }

                        }
                        else {
                            callback.recentserviceFetchFailed("No services available");
                        }

                    }
                    else {
                        Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                        if(type instanceof ErrorResponse){
                            callback.recentserviceFetchFailed(((ErrorResponse) type).getMessage());
                        }
                        else if(type instanceof OauthError){
                            // An OauthError is reported with true, as in getServices.
                            callback.onAccessTokenExpired(true);
                        }
                        else
                        callback.recentserviceFetchFailed(response.errorBody().toString());
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponse> call, Throwable t) {
                    callback.recentserviceFetchFailed("Network Connection Error");
                }
            });

        }
        else if (!recentServiceDetails.isEmpty()) {

            callback.recentserviceFetched(recentServiceDetails);
        }
        else {
            // Offline with an empty table, the callback first receives the empty list and then
            // this failure.
            callback.recentserviceFetchFailed("Unable to get services");
        }
    }

    public void getBankingService(final OnBankingServiceFetchedCallback callback) {
        final boolean isConnected = Utility.isNetworkConnected();
        final BankingServiceDao serviceDetailDao = daoSession.getBankingServiceDao();
        // Stored banking services are read sorted by AppOrder, ascending, and delivered before any
        // network work.
        final ArrayList<BankingService> bankingServicesDB = (ArrayList<BankingService>) serviceDetailDao.queryBuilder().orderAsc(BankingServiceDao.Properties.AppOrder).list();
        callback.onBankingServiceFetched(bankingServicesDB);
        if (isConnected) {
            // Requested with only the client id, so no token row is needed.
            Call<BankingServiceResponse> call = retrofit.create(NetworkService.class).getBankingServices(Constant.CLIENT_ID);
            call.enqueue(new Callback<BankingServiceResponse>() {
                @Override
                public void onResponse(Call<BankingServiceResponse> call, Response<BankingServiceResponse> response) {
                    if (response.isSuccessful()) {
                        List<BankingService> bankingServicesAPI = response.body().getDetails();

                        // These checks only ever set flags to true and never reset them. A feature
                        // that turns inactive in a later response stays enabled until the process
                        // restarts.
                        if(bankingServicesAPI != null) for(BankingService bankingService:bankingServicesAPI) {
                            // OTP and market need identifier, Active status and type feature to
                            // match, all without regard to case.
                            if(bankingService.getUniqueIdentifier().equalsIgnoreCase("transaction_otp") && bankingService.getStatus().equalsIgnoreCase("Active") && bankingService.getType().equalsIgnoreCase("feature")){
                                Constant.HAS_OTP_VERIFICATION = true;
                            }
                            if(bankingService.getUniqueIdentifier().equalsIgnoreCase("market") && bankingService.getStatus().equalsIgnoreCase("Active") && bankingService.getType().equalsIgnoreCase("feature")){
                                Constant.HAS_MARKET = true;
                            }
                            //Set this for whether the methods like loan payment should be shown in the view or not
                            if(bankingService.getUniqueIdentifier().equalsIgnoreCase("loan_amount_payment") && bankingService.getStatus().equalsIgnoreCase("Active")){
                                Constant.HAS_LOAN_PAYMENT = true;
                            }

                        }
                        if(bankingServicesAPI != null) {
                            // The API list is kept as a Gson JSON string in preferences as well as
                            // in the table below.
                            preferences.setBankingServices(new Gson().toJson(bankingServicesAPI));
                            // The callback gets the API list before the table is replaced, so
                            // listeners see fresh data even if the database write fails later.
                            callback.onBankingServiceFetched((ArrayList<BankingService>) bankingServicesAPI);
                            // Clearing first means services dropped by the server also vanish from
                            // the local table; the cast above assumes getDetails returns an
                            // ArrayList.
                            serviceDetailDao.deleteAll();
                                serviceDetailDao.insertOrReplaceInTx(bankingServicesAPI);
                        }
                        else callback.onBankingServiceFetched(bankingServicesDB);
                    } else {
                        // When the local list object exists, an HTTP error re-delivers it, even if
                        // it is empty, in place of an error report.
                        if(bankingServicesDB != null) {
                            callback.onBankingServiceFetched(bankingServicesDB);
                        }
                        else {
                            Object type=Utility.getErrorObjectFromResponse(response,retrofit);
                            if(type instanceof ErrorResponse){
                                callback.onBankingServiceFetchedFailed(((ErrorResponse) type).getMessage());
                            }
                            else if(type instanceof OauthError){
                                callback.onAccessTokenExpired(true);
                            }
                            else
                                callback.onBankingServiceFetchedFailed(response.errorBody().toString());
                        }
                    }
                }

                @Override
                public void onFailure(Call<BankingServiceResponse> call, Throwable t) {
                    // A transport failure falls back to the cache only when it holds at least one
                    // row; otherwise the fixed network error is reported.
                    if(bankingServicesDB != null && bankingServicesDB.size()>0) {
                        callback.onBankingServiceFetched(bankingServicesDB);
                    }
                    else {
                        callback.onBankingServiceFetchedFailed("Network Connection Error");
                    }
                }
            });

        }
        else if (!bankingServicesDB.isEmpty()) {
            callback.onBankingServiceFetched(bankingServicesDB);
        }
        else {
            callback.onBankingServiceFetchedFailed("Unable to get services");
        }
    }


}
