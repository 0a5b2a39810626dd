package com.nornerix.nordarel.network;

import com.nornerix.nordarel.home.graph.model.GraphStatementModel;
import com.nornerix.nordarel.home.model.BankingServiceResponse;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.BannerResponse;
import com.nornerix.nordarel.model.CashBackResponse;
import com.nornerix.nordarel.model.CategoryResponse;
import com.nornerix.nordarel.model.FooterBannerResponse;
import com.nornerix.nordarel.model.ServiceResponse;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.profile.model.AccountDetailsResponse;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionResponse;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The bank server's API. Calls that act for the customer take the Authorization header that
 * Utility.getToken builds from the stored TokenResponse.
 */
public interface NetworkService {

    // ---- Sign-in and device ----

    /** OAuth password grant; the header is the client's Basic credentials. */
    @FormUrlEncoded
    @POST("oauth/token")
    Call<TokenResponse> getToken(@Header("Authorization") String clientCredentials,
                                 @Field("grant_type") String grantType,
                                 @Field("username") String mobileNumber,
                                 @Field("password") String mPin);

    @FormUrlEncoded
    @POST("mbank/device/register")
    Call<ResponseBody> registerDeviceToken(@Header("Authorization") String token,
                                           @Field("deviceToken") String deviceToken,
                                           @Field("fcmProject") String fcmProject);

    @GET("mbank/accounts")
    Call<AccountResponse> getAccounts(@Header("Authorization") String token, @Query("clientId") String clientId);

    // ---- Shared payment pieces (cashback, saved payments, recent transactions) ----

    /** The cashback on paying this amount for the service. */
    @GET("mbank/cashback")
    Call<CashBackResponse> getCashBack(@Header("Authorization") String token,
                                       @Query("amount") String amount,
                                       @Query("serviceId") Long serviceId);

    /** The customer's saved payments (payees) of a service. */
    @GET("mbank/savedPayments")
    Call<GetPaymentResponse> getSavedPayments(@Header("Authorization") String token,
                                              @Query("serviceId") Long serviceId,
                                              @Query("serviceIdentifier") String serviceIdentifier,
                                              @Query("serviceInfoType") String serviceInfoType,
                                              @Query("categoryId") Long categoryId);

    /** The customer's recent transactions of a service, latest first. */
    @GET("mbank/recentTransactions")
    Call<RecentTransactionResponse> getRecentTransactions(@Header("Authorization") String token,
                                                          @Query("associatedId") long associatedId,
                                                          @Query("serviceIdentifier") String serviceIdentifier,
                                                          @Query("serviceInfoType") String serviceInfoType,
                                                          @Query("unique") boolean unique,
                                                          @Query("allServices") boolean allServices,
                                                          @Query("page") long page);

    // ---- Home ----

    @GET("mbank/services")
    Call<ServiceResponse> getServices(@Header("Authorization") String token, @Query("deviceId") String deviceId);

    @GET("mbank/services/recent")
    Call<ServiceResponse> getRecentServices(@Header("Authorization") String token);

    @GET("mbank/categories")
    Call<CategoryResponse> getCategoryWiseService(@Header("Authorization") String token, @Query("withServices") boolean withServices);

    @GET("mbank/profile")
    Call<AccountDetailsResponse> getAccountsDetails(@Header("Authorization") String token,
                                                    @Query("withAccounts") boolean withAccounts,
                                                    @Query("withBalances") boolean withBalances);

    @GET("mbank/banners")
    Call<BannerResponse> getBannerImage(@Query("clientId") String clientId);

    @GET("mbank/banners/footer")
    Call<FooterBannerResponse> getHTbannerImage(@Header("Authorization") String token);

    /** The account's balances and entries of the last 30 days. */
    @GET("mbank/accounts/graph")
    Call<GraphStatementModel> getGraphData(@Query("accountNumber") String accountNumber, @Header("Authorization") String token);

    @GET("mbank/bankingServices")
    Call<BankingServiceResponse> getBankingServices(@Query("clientId") String clientId);

    // ---- Top-ups, electricity and water bills ----

    // ---- Internet, TV, WorldLink, data packs ----

    // ---- Insurance and rides ----

    // ---- Bus, hotel, airlines ----

    // ---- Settings, QR, tickets, broker ----
}
