package com.nordarel.bankserver;

/**
 * Home: services, categories, banners, banking services, statements and profile.
 */
class HomeRoutes {

    static void register(BankServer server) {
    }
}
