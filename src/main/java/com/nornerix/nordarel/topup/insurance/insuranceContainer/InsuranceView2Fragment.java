package com.nornerix.nordarel.topup.insurance.insuranceContainer;

/**
 * The payment form of the insurers listed as "type2": the generic insurance form, where the
 * customer picks the insurer, policy category and type and pays the premium.
 */
public class InsuranceView2Fragment extends InsurancePaymentFragment {
}
