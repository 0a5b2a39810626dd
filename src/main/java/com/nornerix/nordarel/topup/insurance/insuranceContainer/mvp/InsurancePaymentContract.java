/*
 * Defines the MVP pair for insurance payment. The view asks the presenter for accounts, insurance
 * companies, one company's policy categories and the final top-up. The presenter answers through
 * the view's setUp and topUpSuccess methods once each request returns. Validation lives in the
 * view, and the presenter's isValid only forwards to it.
 */
package com.nornerix.nordarel.topup.insurance.insuranceContainer.mvp;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.insurance.InsuranceTopUpResponse;
import com.nornerix.nordarel.model.insurance.PolicyCategoriesResponse;
import com.nornerix.nordarel.model.insurance.SearchDetail;

import java.util.ArrayList;

public interface InsurancePaymentContract {
    interface Presenter extends BasePresenter {

        void getAccounts();

        void getInsuranceName();

        void getPolicyCategories(String companyCode);

        boolean isValid();

        /**
         * All values travel as strings, in this order, through the model to the network call.
         */
        void topUpInsurance(
                String statusCode,
                String companyCode,
                String insuranceCode,
                String premiumAmount,
                String serviceId,
                String policyNumber,
                String dob,
                String clientReferenceId,
                String paymentMode,
                String fy);
    }

    interface View extends BaseView<Presenter> {

        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        void setUpInsuranceName(ArrayList<SearchDetail> insuranceDetails);

        void setUpPolicyCategories(PolicyCategoriesResponse policyCategoriesResponse);

        boolean isValid();

        void topUpSuccess(InsuranceTopUpResponse insuranceTopUpResponse);
    }
}
