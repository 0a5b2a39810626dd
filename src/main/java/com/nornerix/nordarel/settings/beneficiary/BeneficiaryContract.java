/*
 * Pairs the beneficiary screen with its presenter: the presenter loads beneficiaries or deletes
 * one by id and reports lists back through the View's two methods.
 */
package com.nornerix.nordarel.settings.beneficiary;

import com.nornerix.nordarel.base.BasePresenter;
import com.nornerix.nordarel.base.BaseView;
import com.nornerix.nordarel.model.BeneficiaryDetail;

import java.util.ArrayList;

public interface BeneficiaryContract {
    interface View extends BaseView<Presenter> {
        void setUpBeneficiariesList(ArrayList<BeneficiaryDetail> beneficiaryDetails);

        void onBenificieriesDeleted(ArrayList<BeneficiaryDetail> beneficiaryDetails);
    }

    interface Presenter extends BasePresenter {
        void getBeneficiaries();

        void deleteBeneficiary(long id);
    }
}
