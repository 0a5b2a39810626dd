/*
 * Pays two months of customer HK-1001's water bill with a fingerprint instead of an mPIN, reusing
 * HetaudaKhanepaniTest's steps to reach the confirmation screen. Fingerprint payment is switched
 * on in the app's preferences and a finger is enrolled before the flow starts. After confirm, the
 * scanner is made to succeed, and the test checks the dialog's month count and that exactly one
 * transaction was added on this class's server.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani;

import static com.nornerix.nordarel.topup.TopUpPaymentTest.dialogText;
import static com.nornerix.nordarel.topup.hetaudaKhanepani.HetaudaKhanepaniTest.confirm;
import static com.nornerix.nordarel.topup.hetaudaKhanepani.HetaudaKhanepaniTest.customer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.hetaudaKhanepani.confirmation.HetaudaKhanepaniConfirmationActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowFingerprintManager;

/** The fingerprint payment of the same bill, against a server of its own. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HetaudaKhanepaniFingerprintTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void fingerprintPaysWithTheStoredMpin() throws Exception {
        new TmkSharedPreferences(TestSupport.context()).setFingerPrintPaymentEnableClicked(true);
        ShadowFingerprintManager fingerprints = TestSupport.enrolFinger();
        // Counted before paying, so the check below means one new transaction, whatever ran
        // earlier on this server.
        int transactions = customer(server).transactions.size();
        HetaudaKhanepaniConfirmationActivity confirmation = confirm(1);
        confirmation.findViewById(R.id.btncomfirm).performClick();
        // Reports a matching finger through the shadow; no PIN is typed anywhere in this test.
        fingerprints.authenticationSucceeds();

        assertTrue(dialogText().contains("2 month(s)"));
        assertEquals(transactions + 1, customer(server).transactions.size());
    }
}
