/*
 * Pairs the view and presenter interfaces of the transfer screens. Because the view extends
 * BaseView, it also handles progress, errors and token expiry, and it adds callbacks for accounts,
 * beneficiaries, branches and account validation. The presenter only asks for accounts and balance
 * limits, and leaves validation to the view.
 */
package com.nornerix.nordarel.bankingTab.fundTransfer;

import com.nornerix.nordarel.balanceLimit.LimitDetails;
import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.AccountDetail;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.model.connectIps.BranchListDetail;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.validation.ValidationDetail;

import java.util.ArrayList;

/**
 * A transfer screen and its presenter, which supplies the paying accounts and their limits.
 */
public interface FundTransferContract {
    interface View extends BaseView<Presenter> {
        void setUpAccounts(ArrayList<AccountDetail> accountDetails);

        void showSuccessMsg(String message);

        boolean isValid();

        /**
         * Receives the details from a successful balance and limit enquiry.
         */
        void showBalaceLimitDialog(LimitDetails limitDetails);

        void setUpBeneficiaries(ArrayList<BeneficiaryDetail> beneficiaryDetails);

        void setUpBranch(ArrayList<BranchListDetail> branchListDetails);

        void onBranchListFetchedFaied();

        void setAccountValidation(ValidationDetail validationDetail);
    }

    interface Presenter extends BasePresenter {
        void getAccounts();

        boolean isValid();

        /**
         * FundTransferPresenter sends the profile type as its toString text, together with the
         * account number.
         */
        void getBalanceInfo(Constant.profileType profileType, String accountNumber);
    }
}
