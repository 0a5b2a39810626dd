/*
 * Declares the server's HTTP endpoints as Retrofit calls. Retrofit generates the implementation,
 * and each method returns a Call that the caller still has to execute or enqueue. Many services
 * work as an inquiry followed by a payment: the lookup returns details, and the pay call posts
 * them back through a FieldMap beside its fixed fields. Most payment calls also send the debit
 * account number and the customer's PIN, either as a form field or as a header. Overloads and
 * numbered variants send different parameter sets to the same path.
 */
package com.nornerix.nordarel.network;

import com.google.gson.JsonObject;
import com.nornerix.nordarel.balanceLimit.LimitResponse;
import com.nornerix.nordarel.brokerpayment.brokerlist.model.BrokerListResponse;
import com.nornerix.nordarel.brokerpayment.payment.model.BrokerChargeResponse;
import com.nornerix.nordarel.brokerpayment.payment.model.param.BorkerPaymentRequestParam;
import com.nornerix.nordarel.home.graph.model.GraphStatementModel;
import com.nornerix.nordarel.home.model.BankingServiceResponse;
import com.nornerix.nordarel.model.AccountResponse;
import com.nornerix.nordarel.model.BannerResponse;
import com.nornerix.nordarel.model.BeneficiariesResponse;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.CashBackResponse;
import com.nornerix.nordarel.model.CategoryResponse;
import com.nornerix.nordarel.model.FooterBannerResponse;
import com.nornerix.nordarel.model.ServiceResponse;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.model.TransactionResponse;
import com.nornerix.nordarel.model.connectIps.BankTransferResponse;
import com.nornerix.nordarel.profile.model.AccountDetailsResponse;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QPayPaymentResponse;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QPayResponse;
import com.nornerix.nordarel.qr.qrpayment.QRDAO.QRResponse;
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
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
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

    /**
     * The reply is read as a raw ResponseBody, so the caller has to parse it and close it.
     * fcmProject is posted as its own form field next to the device token.
     */
    @FormUrlEncoded
    @POST("mbank/device/register")
    Call<ResponseBody> registerDeviceToken(@Header("Authorization") String token,
                                           @Field("deviceToken") String deviceToken,
                                           @Field("fcmProject") String fcmProject);

    /**
     * Takes only the Authorization header. It is therefore called after getToken has produced a
     * token to build that header from.
     */
    @GET("mbank/customer/setup")
    Call<com.nornerix.nordarel.login.LoginSetupResponse> getLoginSetup(@Header("Authorization") String token);

    /**
     * clientId goes into the query string beside the header. Retrofit leaves a null clientId out
     * of the URL.
     */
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

    /**
     * Returns the same response type as getServices, but sends no deviceId, only the customer's
     * header.
     */
    @GET("mbank/services/recent")
    Call<ServiceResponse> getRecentServices(@Header("Authorization") String token);

    /**
     * withServices is written into the query string as the text true or false, for example
     * ?withServices=true.
     */
    @GET("mbank/categories")
    Call<CategoryResponse> getCategoryWiseService(@Header("Authorization") String token, @Query("withServices") boolean withServices);

    /**
     * Both flags become query parameters, for example ?withAccounts=true&withBalances=false. They
     * are the only inputs besides the header.
     */
    @GET("mbank/profile")
    Call<AccountDetailsResponse> getAccountsDetails(@Header("Authorization") String token,
                                                    @Query("withAccounts") boolean withAccounts,
                                                    @Query("withBalances") boolean withBalances);

    /**
     * Sends no Authorization header, only clientId, so the call can be made without a token.
     */
    @GET("mbank/banners")
    Call<BannerResponse> getBannerImage(@Query("clientId") String clientId);

    /**
     * Unlike getBannerImage, this call takes the customer's header and no clientId.
     */
    @GET("mbank/banners/footer")
    Call<FooterBannerResponse> getHTbannerImage(@Header("Authorization") String token);

    /** The account's balances and entries of the last 30 days. */
    @GET("mbank/accounts/graph")
    Call<GraphStatementModel> getGraphData(@Query("accountNumber") String accountNumber, @Header("Authorization") String token);

    /**
     * Like getBannerImage, this sends only clientId and no header.
     */
    @GET("mbank/bankingServices")
    Call<BankingServiceResponse> getBankingServices(@Query("clientId") String clientId);

    // ---- Top-ups, electricity and water bills ----

    /** A generic top-up or bill payment; the PIN travels as the last argument. */
    @FormUrlEncoded
    @POST("mbank/topup")
    Call<com.nornerix.nordarel.model.TopUpResponse> topUp(@Header("Authorization") String token,
            @Field("serviceIdentifier") String serviceIdentifier,
            @Field("amount") String amount,
            @Field("accountNumber") String accountNumber,
            @Field("serviceTo") String serviceTo,
            @Field("mpin") String mpin);

    /**
     * Takes the same fields as topUp plus customerId. Here the serviceTo field is filled from the
     * parameter named number.
     */
    @FormUrlEncoded
    @POST("mbank/topup/subisu")
    Call<com.nornerix.nordarel.model.TopUpResponse> subisuPay(@Header("Authorization") String token,
            @Field("serviceIdentifier") String serviceIdentifier,
            @Field("amount") String amount,
            @Field("accountNumber") String accountNumber,
            @Field("customerId") String customerId,
            @Field("serviceTo") String number,
            @Field("mpin") String mpin);

    /**
     * This is the lookup step. worldLinPay is later called with the same userName and
     * serviceIdentifier, plus the details it returns.
     */
    @GET("mbank/wlink/packages")
    Call<com.nornerix.nordarel.model.WlinkPackageResponse> getWlinkPackages(@Header("Authorization") String token,
            @Query("userName") String userName,
            @Query("serviceIdentifier") String serviceIdentifier);

    /** metaInfo is the customer's hashResponse from getWlinkPackages, sent back unchanged. */
    @FormUrlEncoded
    @POST("mbank/wlink/pay")
    Call<com.nornerix.nordarel.topup.wlink.WLinkPayResponse> worldLinPay(@Header("Authorization") String token,
            @Field("serviceIdentifier") String serviceIdentifier,
            @Field("userName") String userName,
            @Field("amount") String amount,
            @Field("accountNumber") String accountNumber,
            @Field("mpin") String mpin,
            @retrofit2.http.FieldMap java.util.HashMap<String, String> metaInfo);

    /**
     * Sends no header or parameters, so the office list can be fetched without a token.
     */
    @GET("mbank/nea/offices")
    Call<com.nornerix.nordarel.model.NeaOfficeCodeResponse> getNeaOffices();

    /**
     * This is the bill lookup. neaPay takes the same three values, posting scNumber as scNo and
     * customerId as consumerId.
     */
    @GET("mbank/nea/bill")
    Call<com.nornerix.nordarel.model.NeaBillResponse> fetchNeaBill(@Header("Authorization") String token,
            @Query("scNumber") String scNumber,
            @Query("officeCode") String officeCode,
            @Query("customerId") String customerId,
            @Query("serviceIdentifier") String serviceIdentifier);

    /** otherparams is the bill's hashResponse (Utility.pojo2Map), sent back unchanged. */
    @FormUrlEncoded
    @POST("mbank/nea/pay")
    Call<com.nornerix.nordarel.model.NeaPayResponse> neaPay(@Header("Authorization") String token,
            @Field("serviceIdentifier") String serviceIdentifier,
            @Field("scNo") String scNumber,
            @Field("officeCode") String officeCode,
            @Field("consumerId") String customerId,
            @Field("amount") String amount,
            @retrofit2.http.FieldMap java.util.HashMap<String, String> otherparams,
            @Field("accountNumber") String accountNumber,
            @Field("mpin") String mpin);

    /** The charge the bank adds to a payment of hashValue (the amount) to the service hashKey. */
    @GET("mbank/serviceCharge")
    Call<com.nornerix.nordarel.model.ServiceChargeResponse> getServiceCharge(@Header("Authorization") String token,
            @Query("clientId") String clientId,
            @Query("serviceIdentifier") String hashKey,
            @Query("amount") String hashValue);

    /** Where the receipt of a transaction can be downloaded. */
    @GET("mbank/transaction/pdf")
    Call<com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel> getPdf(@Header("Authorization") String token,
            @Query("transactionIdentifier") String transactionIdentifier);

    /**
     * Sends no header, so the counter list needs no token. The counter parameter of
     * getKhanePaniBill and payKhanePaniBill takes a counter value.
     */
    @GET("mbank/khanepani/counters")
    Call<com.nornerix.nordarel.model.khanePani.KhanePaniCounterRespone> getKhanePaniCounters();

    /**
     * month is a plain int in the query string, for example month=3. customerCode and counter
     * identify the customer whose bill is looked up.
     */
    @GET("mbank/khanepani/bill")
    Call<com.nornerix.nordarel.model.khanePani.KhanePaniBillResponse> getKhanePaniBill(@Header("Authorization") String token,
            @Query("customerCode") String customerCode,
            @Query("counter") String counter,
            @Query("month") int month);

    /**
     * Returns NeaPayResponse, the same type as the electricity payment. There is no FieldMap, so
     * only amount, customer code, counter, account and PIN are posted.
     */
    @FormUrlEncoded
    @POST("mbank/khanepani/pay")
    Call<com.nornerix.nordarel.model.NeaPayResponse> payKhanePaniBill(@Header("Authorization") String token,
            @Field("amount") String amount,
            @Field("customerCode") String customerCode,
            @Field("counter") String counter,
            @Field("accountNumber") String accountNumber,
            @Field("mpin") String mpin);

    /**
     * The bill lookup is keyed by customerId and mobile. The pay call then takes the bill's
     * figures as separate arguments.
     */
    @GET("mbank/hetaudakhanepani/bill")
    Call<com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniResponse> getHetaudaKhanepaniBill(@Header("Authorization") String token,
            @Query("customerId") String customerId,
            @Query("mobile") String mobile);

    /**
     * Each figure travels as its own String field rather than in a map. Every value from the
     * lookup must therefore be copied into the matching argument, and since all share the type
     * String, swapping two of them still compiles.
     */
    @FormUrlEncoded
    @POST("mbank/hetaudakhanepani/pay")
    Call<com.nornerix.nordarel.model.hetaudaKhanepani.HetaudaKhanepaniPaymentResponse> payHetaudaKhanepaniBill(
            @Header("Authorization") String token,
            @Field("customerId") String customerId,
            @Field("amount") String amount,
            @Field("tillDate") String tillDate,
            @Field("opening") String opening,
            @Field("advance") String advance,
            @Field("discount") String discount,
            @Field("mobile") String mobile,
            @Field("month") String month,
            @Field("billCount") String billCount,
            @Field("fine") String fine,
            @Field("billsPayable") String billsPayable,
            @Field("accountNumber") String accountNumber,
            @Field("mpin") String mpin);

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

    /**
     * Uses the same path as internetPay, but also posts customerId, for ISPs whose package lookup
     * took the customer id too.
     */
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

    /**
     * The compiler picks between this overload and the shorter one by argument count. Both send
     * the request to the same path.
     */
    @GET("mbank/tv/packages")
    Call<TvPackageResponse> getTvPackages(@Header("Authorization") String token,
                                          @Query("username") String username,
                                          @Query("serviceIdentifier") String serviceIdentifier,
                                          @Query("customerId") String customerId);

    /**
     * details is the package lookup's map, posted beside the fixed fields. If a map key equals a
     * fixed field name, that name is sent twice in the form body.
     */
    @FormUrlEncoded
    @POST("mbank/tv/pay")
    Call<TvPayResponse> tvPay(@Header("Authorization") String token,
                              @Field("serviceIdentifier") String serviceIdentifier,
                              @Field("username") String username,
                              @Field("transactionAmount") String amount,
                              @Field("accountNumber") String accountNumber,
                              @Field("mpin") String mpin,
                              @FieldMap HashMap<String, String> details);

    /**
     * A variant that also posts customerId. It matches the getTvPackages overload that takes
     * customerId.
     */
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

    /** Policy inquiry of a life insurer: policy number and the holder's date of birth. */
    @GET("mbank/insurance/policy")
    Call<com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyResponse> getInsurancePolicy(@Header("Authorization") String token,
            @Query("policyNumber") String policyNumber,
            @Query("dob") String dob,
            @Query("serviceIdentifier") String serviceIdentifier);

    /** Policy inquiry of a non-life insurer: the policy (or debit note) number only. */
    @GET("mbank/insurance/policy")
    Call<com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyResponse> getInsurancePolicy1(@Header("Authorization") String token,
            @Query("policyNumber") String policyNumber,
            @Query("serviceIdentifier") String serviceIdentifier);

    /** Policy inquiry that also takes the policy's document number. */
    @GET("mbank/insurance/policy")
    Call<com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyResponse> getInsurancePolicy2(@Header("Authorization") String token,
            @Query("policyNumber") String policyNumber,
            @Query("documentNo") String documentNo,
            @Query("serviceIdentifier") String serviceIdentifier);

    /** Pays a premium; reference is the date of birth or document number the inquiry took. */
    @FormUrlEncoded
    @POST("mbank/insurance/pay")
    Call<com.nornerix.nordarel.topup.insurancePay.InsurancePayResponse> payInsurance(@Header("Authorization") String token,
            @Field("policyNumber") String policyNumber,
            @Field("reference") String reference,
            @Field("serviceIdentifier") String serviceIdentifier,
            @Field("accountNumber") String accountNumber,
            @Field("totalAmount") String amount,
            @Field("mpin") String mpin,
            @retrofit2.http.FieldMap java.util.HashMap<String, String> policy);

    /**
     * A variant without the reference field. It matches getInsurancePolicy1, where the inquiry
     * takes only the policy number.
     */
    @FormUrlEncoded
    @POST("mbank/insurance/pay")
    Call<com.nornerix.nordarel.topup.insurancePay.InsurancePayResponse> payInsurance1(@Header("Authorization") String token,
            @Field("policyNumber") String policyNumber,
            @Field("serviceIdentifier") String serviceIdentifier,
            @Field("accountNumber") String accountNumber,
            @Field("totalAmount") String amount,
            @Field("mpin") String mpin,
            @retrofit2.http.FieldMap java.util.HashMap<String, String> policy);

    /**
     * A variant whose reference field is filled with the document number. It matches
     * getInsurancePolicy2, which looked the policy up by documentNo.
     */
    @FormUrlEncoded
    @POST("mbank/insurance/pay")
    Call<com.nornerix.nordarel.topup.insurancePay.InsurancePayResponse> payInsurance2(@Header("Authorization") String token,
            @Field("policyNumber") String policyNumber,
            @Field("reference") String documentNo,
            @Field("serviceIdentifier") String serviceIdentifier,
            @Field("accountNumber") String accountNumber,
            @Field("totalAmount") String amount,
            @Field("mpin") String mpin,
            @retrofit2.http.FieldMap java.util.HashMap<String, String> policy);

    /**
     * The list of insurers. getPolicyCategories and topupInsurance each take an insuranceSlug.
     */
    @GET("mbank/insurance/insurers")
    Call<com.nornerix.nordarel.model.insurance.InsuranceNameResponse> getInsuranceName(@Header("Authorization") String token);

    /**
     * Returns the policy categories of the insurer named by insuranceSlug. topupInsurance posts a
     * policyCategory alongside the same slug.
     */
    @GET("mbank/insurance/categories")
    Call<com.nornerix.nordarel.model.insurance.PolicyCategoriesResponse> getPolicyCategories(@Header("Authorization") String token,
            @Query("insuranceSlug") String insuranceSlug);

    /** Premium payment of the generic insurance form. */
    @FormUrlEncoded
    @POST("mbank/insurance/topup")
    Call<com.nornerix.nordarel.model.insurance.InsuranceTopUpResponse> topupInsurance(@Header("Authorization") String token,
            @Field("accountNumber") String accountNumber,
            @Field("amount") String amount,
            @Field("policyType") String policyType,
            @Field("customerName") String customerName,
            @Field("policyCategory") String policyCategory,
            @Field("policyNumber") String policyNumber,
            @Field("mobileNumber") String mobileNumber,
            @Field("insuranceSlug") String insuranceSlug,
            @Field("insuranceCode") String insuranceCode,
            @Field("mpin") String mpin);

    /** The Tootle account of a mobile number and account type. */
    @GET("mbank/tootle/details")
    Call<com.nornerix.nordarel.topup.insurancePay.tootleClass.TootleDetails> getTootleDetails(@Header("Authorization") String token,
            @Query("serviceIdentifier") String serviceIdentifier,
            @Query("mobileNumber") String mobileNumber,
            @Query("type") String type);

    /**
     * Uses the same path and query parameters as getTootleDetails, but the reply is parsed into
     * the package response type instead.
     */
    @GET("mbank/tootle/details")
    Call<com.nornerix.nordarel.topup.ride.tootleDetails.TootlePackageResponse> getTootleClientDetail(@Header("Authorization") String token,
            @Query("serviceIdentifier") String serviceIdentifier,
            @Query("mobileNumber") String mobileNumber,
            @Query("type") String type);

    /** Tops up a Tootle account; the body names it by product_identity and mobile_number. */
    @POST("mbank/tootle/pay")
    Call<com.nornerix.nordarel.topup.insurancePay.tootleClass.TootlePayment> getTootlePayment(@Header("Authorization") String token,
            @retrofit2.http.Body com.google.gson.JsonObject account,
            @Query("serviceIdentifier") String serviceIdentifier,
            @Query("accountNumber") String accountNumber,
            @Query("amount") String amount,
            @Header("mpin") String mpin);

    /**
     * Uses the same path as getTootlePayment, but the account goes as a typed parameter object
     * that the converter turns into the body. Amount and account number travel in the query
     * string, and the PIN in a header.
     */
    @POST("mbank/tootle/pay")
    Call<com.nornerix.nordarel.topup.ride.tootleDetails.TootlePackageResponse> makeTootlePayment(@Header("Authorization") String token,
            @Query("serviceIdentifier") String serviceIdentifier,
            @Query("amount") String amount,
            @Query("accountNumber") String accountNumber,
            @Header("mpin") String mpin,
            @retrofit2.http.Body com.nornerix.nordarel.topup.ride.tootleDetails.model.TootleTopupParam account);

    /** Whether a Pathao rider id or mobile number has an account. */
    @GET("mbank/pathao/validate")
    Call<com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoValidationResponseMain> validateMobile(@Header("Authorization") String token,
            @Query("mobile") String mobile);

    /** Pays Pathao; the fields are amount, accountNo, mobileNo and remarks. */
    @FormUrlEncoded
    @POST("mbank/pathao/pay")
    Call<com.nornerix.nordarel.topup.ride.pathao.pojo.PathaoPaymentResponse> payPathao(@Header("Authorization") String token,
            @Field("mpin") String mpin,
            @retrofit2.http.FieldMap java.util.HashMap<String, String> payment);

    // ---- Bus, hotel, airlines ----

    @GET("mbank/bus/routes")
    Call<com.nornerix.nordarel.topup.BusPayment.busView.pojo.RoutesResponse> getAllRoutes(@Header("Authorization") String token);

    /**
     * The four query values narrow the bus search. Retrofit drops any that are null from the URL.
     */
    @GET("mbank/bus/buses")
    Call<com.nornerix.nordarel.topup.BusPayment.busView.pojo.BusResponse> getBuses(@Header("Authorization") String token,
            @Query("origin") String origin,
            @Query("destination") String destination,
            @Query("date") String date,
            @Query("shift") String shift);

    /** Holds the seats of the body's bus; the fare is the one the customer was shown. */
    @POST("mbank/bus/book")
    Call<com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookResponse> getBookedBus(@Header("Authorization") String token,
            @Query("ticketPrice") Double ticketPrice,
            @retrofit2.http.Body com.nornerix.nordarel.topup.BusPayment.seatSelection.pojo.BusBookRequest request);

    /**
     * Not form-encoded: the converter turns the request object into the body. The PIN goes as an
     * mpin header rather than a field.
     */
    @POST("mbank/bus/pay")
    Call<com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentResponse> payBusSeats(@Header("Authorization") String token,
            @Header("mpin") String mpin,
            @retrofit2.http.Body com.nornerix.nordarel.topup.BusPayment.busSeatPayment.BusSeatPaymentRequest request);

    /**
     * The room, adult and child counts are sent as Strings in the query. checkIn and checkOut give
     * the dates of the stay.
     */
    @GET("mbank/hotel/list")
    Call<com.nornerix.nordarel.model.oyo.HotelListResponse> hotelList(@Header("Authorization") String token,
            @Query("numOfRoom") String numOfRoom,
            @Query("checkIn") String checkIn,
            @Query("checkOut") String checkOut,
            @Query("numOfAdult") String numOfAdult,
            @Query("numOfChild") String numOfChild,
            @Query("city") String city);

    /**
     * imgUrl is passed to the server in the query string along with hotelId.
     */
    @GET("mbank/hotel/detail")
    Call<com.nornerix.nordarel.model.oyo.SelectedHotelResponse> hoteldetail(@Header("Authorization") String token,
            @Query("hotelId") String hotelId,
            @Query("imgUrl") String imgUrl);

    /**
     * A price request for a room. bookHotelRoom later takes the same email, username, hotelId and
     * roomNo.
     */
    @FormUrlEncoded
    @POST("mbank/hotel/price")
    Call<com.nornerix.nordarel.model.oyo.SelectedHotelPriceResponse> hotelprice(@Header("Authorization") String token,
            @Field("email") String email,
            @Field("username") String username,
            @Field("hotelId") String hotelId,
            @Field("roomNo") String roomNo);

    /**
     * Posts both mobile and mobileNo as separate fields. fromAccount names the account, and mpin
     * carries the PIN.
     */
    @FormUrlEncoded
    @POST("mbank/hotel/book")
    Call<com.nornerix.nordarel.model.oyo.SelectedHotelBookResponse> bookHotelRoom(@Header("Authorization") String token,
            @Field("hotelId") String hotelId,
            @Field("email") String email,
            @Field("username") String username,
            @Field("mobile") String mobile,
            @Field("totalAmount") String totalAmount,
            @Field("content") String content,
            @Field("mpin") String mpin,
            @Field("mobileNo") String mobileNo,
            @Field("roomNo") String roomNo,
            @Field("fromAccount") String fromAccount);

    /**
     * Unlike bookHotelRoom, this posts no PIN and no account. content is passed as it is in the
     * booking call.
     */
    @FormUrlEncoded
    @POST("mbank/hotel/pay")
    Call<com.nornerix.nordarel.model.oyo.SelectedHotelPaymentResponse> payHotelRoom(@Header("Authorization") String token,
            @Field("content") String content,
            @Field("amount") String amount,
            @Field("email") String email,
            @Field("username") String username,
            @Field("mobileNo") String mobileNo);

    /**
     * Results come wrapped in the generic AirlinesResponse, whose payload here is a list of
     * sectors.
     */
    @GET("mbank/airlines/sectors")
    Call<com.nornerix.nordarel.model.airlines.AirlinesResponse<java.util.List<com.nornerix.nordarel.model.airlines.AirlinesSector>>> getAirlinesSectors(
            @Header("Authorization") String token);

    /**
     * The same wrapper, holding a list of nationalities. checkFlightAvailability takes a
     * nationality field.
     */
    @GET("mbank/airlines/nationalities")
    Call<com.nornerix.nordarel.model.airlines.AirlinesResponse<java.util.List<com.nornerix.nordarel.model.airlines.AirlinesNationality>>> getAirlinesNationalities(
            @Header("Authorization") String token);

    /** Dates are yyyy-MM-dd; the return date is left out of a one-way search. */
    @FormUrlEncoded
    @POST("mbank/airlines/availability")
    Call<com.nornerix.nordarel.model.airlines.AirlinesResponse<com.nornerix.nordarel.model.airlines.FlightAvailability>> checkFlightAvailability(
            @Header("Authorization") String token,
            @Field("flightType") String flightType,
            @Field("from") String from,
            @Field("to") String to,
            @Field("departureDate") String departureDate,
            @Field("returnDate") String returnDate,
            @Field("adult") int adult,
            @Field("child") int child,
            @Field("nationality") String nationality);

    /** The body names the flights (departureFlightId, returnFlightId) and the passengers. */
    @POST("mbank/airlines/reserve")
    Call<com.nornerix.nordarel.model.airlines.AirlinesResponse<com.nornerix.nordarel.model.airlines.ReservedFlightDetail>> reserveFlight(
            @Header("Authorization") String token,
            @retrofit2.http.Body com.google.gson.JsonObject reservation);

    /**
     * Posted after reserveFlight. It sends airlineId together with the account, the PIN and the
     * service identifier.
     */
    @FormUrlEncoded
    @POST("mbank/airlines/issueTicket")
    Call<com.nornerix.nordarel.model.airlines.AirlineTickeIssueResponse> issueAirlineTicket(@Header("Authorization") String token,
            @Field("airlineId") String airlineId,
            @Field("accountNumber") String accountNumber,
            @Field("mpin") String mpin,
            @Field("serviceIdentifier") String serviceIdentifier);

    // ---- Settings, QR, tickets, broker ----

    @FormUrlEncoded
    @POST("mbank/changePin")
    Call<ResponseBody> changePin(@Header("Authorization") String token, @Field("oldPin") String oldPin,
                                 @Field("newPin") String newPin, @Field("confirmPin") String confirmPin);

    /**
     * List, add, update and delete share one path and differ only in HTTP method. Each returns a
     * BeneficiariesResponse.
     */
    @GET("mbank/beneficiaries")
    Call<BeneficiariesResponse> getBeneficiaries(@Header("Authorization") String token, @Query("clientId") String clientId);

    /**
     * A POST with the beneficiary as the request body. clientId stays in the query string.
     */
    @POST("mbank/beneficiaries")
    Call<BeneficiariesResponse> addBeneficiary(@Header("Authorization") String token, @Query("clientId") String clientId,
                                               @Body BeneficiaryDetail beneficiaryDetail);

    /**
     * A PUT with the same query parameter and body type as addBeneficiary.
     */
    @PUT("mbank/beneficiaries")
    Call<BeneficiariesResponse> updateBeneficiary(@Header("Authorization") String token, @Query("clientId") String clientId,
                                                  @Body BeneficiaryDetail beneficiaryDetail);

    /**
     * A DELETE sends no body, so the beneficiary's id goes as a query parameter.
     */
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

    /**
     * The step after QPay. The payload is sent again with amount, account and remarks as query
     * parameters, and the PIN travels as an mPin header. The caller also supplies the Content-Type
     * header.
     */
    @POST("mbank/qpay/pay")
    Call<QPayPaymentResponse> QPayPayement(@Header("Content-Type") String contentType, @Header("Authorization") String token,
                                           @Query("amount") String amount, @Query("accountNumber") String accountNumber,
                                           @Header("mPin") String pin, @Query("payload") String payload,
                                           @Query("remarks") String remarks);

    /**
     * profile and accountNumber are both query parameters that choose which limits are returned.
     */
    @GET("mbank/limits")
    Call<LimitResponse> getBalanceLimit(@Header("Authorization") String token, @Query("profile") String profileType,
                                        @Query("accountNumber") String accountNumber);

    /** A page of the customer's tickets of a type; amount is the number of tickets a page. */
    @GET("mbank/tickets")
    Call<TransactionResponse> getTransaction(@Header("Authorization") String token, @Query("type") String type,
                                             @Header("mPin") String pin, @Query("page") String currentPage,
                                             @Query("amount") String amount);

    /**
     * The broker list. getBrokerCharge takes a brokerCode.
     */
    @GET("mbank/brokers")
    Call<BrokerListResponse> getBrokers(@Header("Authorization") String token);

    /**
     * Looks up the charge for paying amount to the broker named by brokerCode. Both values are
     * sent as query strings.
     */
    @GET("mbank/broker/charge")
    Call<BrokerChargeResponse> getBrokerCharge(@Header("Authorization") String token, @Query("brokerCode") String brokerCode,
                                               @Query("amount") String amount);

    /**
     * The parameter object becomes the request body, and the reply is parsed as a
     * BankTransferResponse.
     */
    @POST("mbank/broker/pay")
    Call<BankTransferResponse> payBroker(@Header("Authorization") String token, @Body BorkerPaymentRequestParam param);
}
