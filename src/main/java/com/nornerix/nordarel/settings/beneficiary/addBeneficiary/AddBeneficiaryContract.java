/*
 * Defines the view and presenter roles for the beneficiary form: the presenter sends add or update
 * requests and asks the view to validate, and the view shows progress, errors and the final saved
 * list.
 */
package com.nornerix.nordarel.settings.beneficiary.addBeneficiary;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.BeneficiaryDetail;

import java.util.ArrayList;

public interface AddBeneficiaryContract {
    interface View extends BaseView<AddBeneficiaryContract.Presenter> {
        void deliverResult(ArrayList<BeneficiaryDetail> beneficiaryDetails);

        boolean isValid();
    }

    interface Presenter extends BasePresenter {
        void addBeneficiary(BeneficiaryDetail beneficiaryDetail);

        boolean isValid();

        void updateBeneficiary(BeneficiaryDetail beneficiaryDetail);
    }
}
