package com.nordarel.bankserver;

/**
 * Internet, TV, WorldLink and data-pack packages and payments.
 */
class InternetTvRoutes {

    static void register(BankServer server) {
    }
}
