package com.nordarel.bankserver;

/**
 * Pieces every payment screen shares: cashback, saved payments and recent transactions.
 */
class PaymentKitRoutes {

    static void register(BankServer server) {
    }
}
