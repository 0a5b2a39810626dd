package com.nordarel.bankserver;

/**
 * Top-ups, electricity (NEA) and water (KhanePani) bills, cashback.
 */
class TopUpRoutes {

    static void register(BankServer server) {
    }
}
