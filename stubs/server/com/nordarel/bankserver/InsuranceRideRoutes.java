package com.nordarel.bankserver;

/**
 * Insurance policies and premiums, Tootle and Pathao rides.
 */
class InsuranceRideRoutes {

    static void register(BankServer server) {
    }
}
