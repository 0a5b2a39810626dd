/*
 * Declares the MVP contract for the insurance payment-details screen. The View renders accounts,
 * policy or tootle details, payment results and a PDF result. The Presenter exposes the lookups,
 * payments, PDF fetch and favourite toggle behind that screen.
 */
package com.nornerix.nordarel.topup.insurancePay.paymentDetails.mvp;

import com.google.gson.JsonObject;
import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.topup.insurancePay.InsurancePayResponse;
import com.nornerix.nordarel.topup.insurancePay.paymentDetails.InsurancePolicyDetails;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootleDetails;
import com.nornerix.nordarel.topup.insurancePay.tootleClass.TootlePayment;
import com.nornerix.nordarel.transactiondetails.model.DownloadPdfResponseModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface InsurancePaymentContract {
    interface View extends BaseView<Presenter> {

        @Override
        void initViews();

        void setUpAccounts(ArrayList<AccountDetail> accountDetailList);

        boolean isValid();

        /**
         * Each setUp and show method takes the result type of one Presenter operation, e.g.
         * TootleDetails for a tootle lookup and DownloadPdfResponseModel for getPdf.
         */
        void setUpInsurancuPolicy(InsurancePolicyDetails insurancePolicyDetailss);

        void setUpTootleDetail(TootleDetails tootleDetails);

        void showSuccess(InsurancePayResponse insurancePayResponse);

        void showTootleSuccess(TootlePayment tootlePayment);

        void onShowSucessPdf(DownloadPdfResponseModel downloadPdfResponseModel);

    }

    interface Presenter extends BasePresenter {

        void getAccounts();

        /**
         * Three policy lookups with different argument lists; InsurancePaymentModel has requests
         * of the same numbered names.
         */
        void getInsurancePolicy(String billtype, String uniqueIdentifier, String type);
        void getInsurancePolicy1(String billtype, String uniqueIdentifier);

        void getInsurancePolicy2(String billtype, String companyId, String policyNo);

        boolean isValid();

        void tootlePay(String serviceType,String insu, String pacakageName);

        /**
         * The three payment variants differ in arguments: insurancePay1 takes no uniqueIdentifier,
         * like payInsuranceBill1 in the model, which sends none either.
         */
        void insurancePay(String billtype, String uniqueIdentifier, ServiceDetail selectedService, AccountDetail selectedAccount, String commissionTYpe, String mpin, HashMap<String, String> transactionDetail);

        void insurancePay1(String billtype,  ServiceDetail selectedService, AccountDetail selectedAccount, String commissionTYpe, String mpin, HashMap<String, String> transactionDetail);

        void insurancePay2(String billtype, String uniqueIdentifier, ServiceDetail selectedService, AccountDetail selectedAccount, String commissionTYpe, String mpin, HashMap<String, String> transactionDetail);

        /**
         * Its result type, TootlePayment, is the one showTootleSuccess accepts.
         */
        void TootlePayFinal(String member, String payoutCode, String parterDocID, JsonObject Body);

        void getPdf(String channel);
        /**
         * The boolean is the favourite state to store for the given service.
         */
        void setFavourite(ServiceDetail selectedService,boolean b);

    }
}
