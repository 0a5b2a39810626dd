package com.nornerix.nordarel.network;

import com.google.gson.JsonObject;
import com.nornerix.nordarel.balanceLimit.LimitResponse;
import com.nornerix.nordarel.brokerpayment.brokerlist.model.BrokerListResponse;
import com.nornerix.nordarel.brokerpayment.payment.model.BrokerChargeResponse;
import com.nornerix.nordarel.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.BeneficiariesResponse;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.CashBackResponse;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.TransactionResponse;
import com.nornerix.nordarel.model.connectIps.BankTransferResponse;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QPayPaymentResponse;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QPayResponse;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QRResponse;
import com.nornerix.nordarel.recentTransaction.pojo.RecentTransactionResponse;
import com.nornerix.nordarel.savepayments.pojo.getPayment.GetPaymentResponse;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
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

    // ---- Insurance and rides ----

    // ---- Bus, hotel, airlines ----

    // ---- Settings, QR, tickets, broker ----

    @FormUrlEncoded
    @POST("mbank/changePin")
    Call<ResponseBody> changePin(@Header("Authorization") String token, @Field("oldPin") String oldPin,
                                 @Field("newPin") String newPin, @Field("confirmPin") String confirmPin);

    @GET("mbank/beneficiaries")
    Call<BeneficiariesResponse> getBeneficiaries(@Header("Authorization") String token, @Query("clientId") String clientId);

    @POST("mbank/beneficiaries")
    Call<BeneficiariesResponse> addBeneficiary(@Header("Authorization") String token, @Query("clientId") String clientId,
                                               @Body BeneficiaryDetail beneficiaryDetail);

    @PUT("mbank/beneficiaries")
    Call<BeneficiariesResponse> updateBeneficiary(@Header("Authorization") String token, @Query("clientId") String clientId,
                                                  @Body BeneficiaryDetail beneficiaryDetail);

    @DELETE("mbank/beneficiaries")
    Call<BeneficiariesResponse> deleteBeneficiary(@Header("Authorization") String token, @Query("clientId") String clientId,
                                                  @Query("id") String id);

    /** Pays one of the bank's own QR merchants; the body holds merchantCode, accountNumber, amount, remarks. */
    @POST("mbank/qr/pay")
    Call<QRResponse> QRpay(@Header("Content-Type") String contentType, @Header("Authorization") String token,
                           @Header("mPin") String pin, @Body JsonObject qrJson);

    /** Reads the payee of a QR payload of another network. */
    @POST("mbank/qpay/verify")
    Call<QPayResponse> QPay(@Header("Content-Type") String contentType, @Header("Authorization") String token,
                            @Query("payload") String payload);

    @POST("mbank/qpay/pay")
    Call<QPayPaymentResponse> QPayPayement(@Header("Content-Type") String contentType, @Header("Authorization") String token,
                                           @Query("amount") String amount, @Query("accountNumber") String accountNumber,
                                           @Header("mPin") String pin, @Query("payload") String payload,
                                           @Query("remarks") String remarks);

    @GET("mbank/limits")
    Call<LimitResponse> getBalanceLimit(@Header("Authorization") String token, @Query("profile") String profileType,
                                        @Query("accountNumber") String accountNumber);

    /** A page of the customer's tickets of a type; amount is the number of tickets a page. */
    @GET("mbank/tickets")
    Call<TransactionResponse> getTransaction(@Header("Authorization") String token, @Query("type") String type,
                                             @Header("mPin") String pin, @Query("page") String currentPage,
                                             @Query("amount") String amount);

    @GET("mbank/brokers")
    Call<BrokerListResponse> getBrokers(@Header("Authorization") String token);

    @GET("mbank/broker/charge")
    Call<BrokerChargeResponse> getBrokerCharge(@Header("Authorization") String token, @Query("brokerCode") String brokerCode,
                                               @Query("amount") String amount);

    @POST("mbank/broker/pay")
    Call<BankTransferResponse> payBroker(@Header("Authorization") String token, @Body BorkerPaymentRequestParam param);
}
