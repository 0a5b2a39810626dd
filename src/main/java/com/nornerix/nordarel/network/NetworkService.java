package com.nornerix.nordarel.network;

import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.CashBackResponse;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionResponse;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentResponse;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackPayResponse;
import com.nornerix.nordarel.topup.datapack.pojo.DataPackageResponse;
import com.nornerix.nordarel.topup.internetPay.InternetPayResponse;
import com.nornerix.nordarel.topup.internetPay.paymentDetails.InternetPackageResponse;
import com.nornerix.nordarel.topup.tvPayment.TvPayResponse;
import com.nornerix.nordarel.topup.tvPayment.paymentDetails.TvPackageResponse;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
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

    // ---- Top-ups, electricity and water bills ----

    // ---- Internet, TV, WorldLink, data packs ----

    /** An ISP's packages and details for a customer user name. */
    @GET("mbank/internet/packages")
    Call<InternetPackageResponse> getInternetPackages(@Header("Authorization") String token,
                                                      @Query("username") String username,
                                                      @Query("serviceIdentifier") String serviceIdentifier);

    /** The same lookup for ISPs that also ask for the customer id. */
    @GET("mbank/internet/packages")
    Call<InternetPackageResponse> getInternetPackages(@Header("Authorization") String token,
                                                      @Query("username") String username,
                                                      @Query("serviceIdentifier") String serviceIdentifier,
                                                      @Query("customerId") String customerId);

    /** Pays an ISP bill; the details map is the lookup's hashResponse (with packageId) sent back. */
    @FormUrlEncoded
    @POST("mbank/internet/pay")
    Call<InternetPayResponse> internetPay(@Header("Authorization") String token,
                                          @Field("serviceIdentifier") String serviceIdentifier,
                                          @Field("username") String username,
                                          @Field("transactionAmount") String amount,
                                          @Field("accountNumber") String accountNumber,
                                          @Field("mpin") String mpin,
                                          @FieldMap HashMap<String, String> details);

    @FormUrlEncoded
    @POST("mbank/internet/pay")
    Call<InternetPayResponse> internetPay1(@Header("Authorization") String token,
                                           @Field("serviceIdentifier") String serviceIdentifier,
                                           @Field("username") String username,
                                           @Field("customerId") String customerId,
                                           @Field("transactionAmount") String amount,
                                           @Field("accountNumber") String accountNumber,
                                           @Field("mpin") String mpin,
                                           @FieldMap HashMap<String, String> details);

    /** A TV provider's packages and details for a subscriber user name. */
    @GET("mbank/tv/packages")
    Call<TvPackageResponse> getTvPackages(@Header("Authorization") String token,
                                          @Query("username") String username,
                                          @Query("serviceIdentifier") String serviceIdentifier);

    @GET("mbank/tv/packages")
    Call<TvPackageResponse> getTvPackages(@Header("Authorization") String token,
                                          @Query("username") String username,
                                          @Query("serviceIdentifier") String serviceIdentifier,
                                          @Query("customerId") String customerId);

    @FormUrlEncoded
    @POST("mbank/tv/pay")
    Call<TvPayResponse> tvPay(@Header("Authorization") String token,
                              @Field("serviceIdentifier") String serviceIdentifier,
                              @Field("username") String username,
                              @Field("transactionAmount") String amount,
                              @Field("accountNumber") String accountNumber,
                              @Field("mpin") String mpin,
                              @FieldMap HashMap<String, String> details);

    @FormUrlEncoded
    @POST("mbank/tv/pay")
    Call<TvPayResponse> tvPay1(@Header("Authorization") String token,
                               @Field("serviceIdentifier") String serviceIdentifier,
                               @Field("username") String username,
                               @Field("customerId") String customerId,
                               @Field("transactionAmount") String amount,
                               @Field("accountNumber") String accountNumber,
                               @Field("mpin") String mpin,
                               @FieldMap HashMap<String, String> details);

    /** The data packs of the operator the service stands for. */
    @GET("mbank/datapack/packages")
    Call<DataPackageResponse> getDataPackage(@Header("Authorization") String token,
                                             @Query("serviceIdentifier") String serviceIdentifier);

    /** Buys a data pack for a mobile number; the details map carries the pack's code. */
    @FormUrlEncoded
    @POST("mbank/datapack/pay")
    Call<DataPackPayResponse> dataPackPay(@Header("Authorization") String token,
                                          @Field("serviceIdentifier") String serviceIdentifier,
                                          @Field("accountNumber") String accountNumber,
                                          @Field("mobileNumber") String mobileNumber,
                                          @Field("transactionAmount") String amount,
                                          @Field("mpin") String mpin,
                                          @FieldMap HashMap<String, String> details);

    // ---- Insurance and rides ----

    // ---- Bus, hotel, airlines ----

    // ---- Settings, QR, tickets, broker ----
}
