package com.nordarel.bankserver;

/**
 * Change of mPIN, beneficiaries, QR payments, tickets and broker payments.
 */
class SettingsRoutes {

    static void register(BankServer server) {
    }
}
