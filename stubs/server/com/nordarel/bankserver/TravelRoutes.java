package com.nordarel.bankserver;

/**
 * Bus tickets, hotel booking and airline tickets.
 */
class TravelRoutes {

    static void register(BankServer server) {
    }
}
