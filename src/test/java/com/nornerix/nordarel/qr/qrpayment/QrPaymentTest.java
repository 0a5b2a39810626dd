/*
 * Robolectric tests run the scan-and-pay path against a local BankServer shared by the class. scan
 * signs in, opens the QR screen, checks that it started the scanner and feeds back a scanner
 * result carrying the given payload. pay chooses an account, fills the form, passes the
 * confirmation screen and enters the mPIN. Both helpers work on one ActivityController, so the QR
 * activity can be paused while the confirmation screen is in front and resumed afterwards. Results
 * are read from the shown dialog's message and from the saving balance held by the server.
 */
package com.nornerix.nordarel.qr.qrpayment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nordarel.bankserver.SettingsRoutes;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.main.MainActivity;

import fr.ganfra.materialspinner.MaterialSpinner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class QrPaymentTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in, taps Scan & Pay and hands the QR screen the payload as the zxing scanner returns it. */
    private static ActivityController<QRSupportingActivity> scan(String payload) throws Exception {
        // Camera permission is granted up front so the QR screen goes straight to starting the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = TestSupport.signIn().get();
        TestSupport.tapBankingService(main, "Scan & Pay");
        ActivityController<QRSupportingActivity> controller = TestSupport.next(main);
        QRSupportingActivity qr = controller.get();
        // The scanner intent is consumed here, which both checks it is QRScannerActivity and lets
        // the built result be answered to it.
        Intent scanner = shadowOf(qr).getNextStartedActivity();
        assertEquals(QRScannerActivity.class.getName(), scanner.getComponent().getClassName());
        // The result intent is built with the scanner library's own CaptureManager.resultIntent,
        // so the QR screen parses it as a real scan; the Result only carries text and the QR
        // format.
        Intent scanned = CaptureManager.resultIntent(new BarcodeResult(new Result(payload, null, null, BarcodeFormat.QR_CODE), null), null);
        shadowOf(qr).receiveResult(scanner, Activity.RESULT_OK, scanned);
        return controller;
    }

    /** Picks the first account, fills amount and remarks, proceeds, pays on the confirmation and types the mPIN. */
    private static ActivityController<QRSupportingActivity> pay(ActivityController<QRSupportingActivity> controller, String amount, String mpin) throws Exception {
        QRSupportingActivity qr = controller.get();
        // Waits until the account adapter holds at least two items, because index 1 is selected
        // next and the confirmation screen must then show Bank.SAVING_ACCOUNT.
        TestSupport.waitFor(() -> ((MaterialSpinner) qr.findViewById(R.id.spinnerAccount)).getAdapter().getCount() > 1);
        ((MaterialSpinner) qr.findViewById(R.id.spinnerAccount)).setSelection(1);
        // A null amount leaves the field as the payload filled it, as the network-QR test relies
        // on for its 750.
        if (amount != null) {
            ((TextView) qr.findViewById(R.id.etAmount)).setText(amount);
        }
        ((TextView) qr.findViewById(R.id.etremarks)).setText("Lunch");
        // The condition is already true, so this only gives waitFor one pass before Proceed is
        // clicked.
        TestSupport.waitFor(() -> true);
        qr.findViewById(R.id.asProceedBtn).performClick();
        Activity confirm = TestSupport.next(qr).get();
        // The QR activity is paused and stopped while the confirmation screen covers it, then
        // restarted and resumed after Pay, so the mPIN is entered on the QR screen in the resumed
        // state.
        controller.pause().stop();
        assertEquals(Bank.SAVING_ACCOUNT, ((TextView) confirm.findViewById(R.id.tvAccount)).getText().toString());
        confirm.findViewById(R.id.btnPay).performClick();
        controller.restart().resume();
        TestSupport.enterMpin(qr, mpin);
        return controller;
    }

    private static String dialogMessage() {
        // Waits for a showing AlertDialog and reads the platform's standard message view from it.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static BigDecimal savingBalance() {
        // Read straight from the server's bank model, so it reflects what the server actually
        // debited.
        return server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance;
    }

    @Test
    public void bankMerchantQrPaysTheMerchant() throws Exception {
        ActivityController<QRSupportingActivity> controller = scan(SettingsRoutes.merchantQr("CF1001"));
        assertEquals("Himalayan Java Coffee", ((TextView) controller.get().findViewById(R.id.merchant_name)).getText().toString());
        BigDecimal before = savingBalance();

        pay(controller, "500", Bank.MPIN);

        Bank.Transaction paid = TestSupport.lastTransaction(server.bank());
        assertEquals("NPR 500 paid to Himalayan Java Coffee. Transaction id " + paid.id, dialogMessage());
        // Compared with compareTo rather than equals because BigDecimal equals also compares
        // scale, so for example 1000.00 minus 500 gives 500.00, which equals would reject against
        // 500.
        assertEquals(0, before.subtract(new BigDecimal("500")).compareTo(savingBalance()));
        // The server records the service type, which shows the debit came through the QR payment
        // call.
        assertEquals("qr_payment", paid.service);
    }

    @Test
    public void networkQrWithItsAmountPaysThatAmount() throws Exception {
        // This payload carries an amount of 750; the merchant name appears later, so it is waited
        // for, while the amount field is checked to be already filled.
        ActivityController<QRSupportingActivity> controller = scan(SettingsRoutes.qpayPayload("QP2001", "750"));
        TestSupport.waitFor(() -> "Kathmandu Momo House".contentEquals(((TextView) controller.get().findViewById(R.id.merchant_name)).getText()));
        assertEquals("750", ((TextView) controller.get().findViewById(R.id.etAmount)).getText().toString());
        BigDecimal before = savingBalance();

        pay(controller, null, Bank.MPIN);

        assertEquals("NPR 750 paid to Kathmandu Momo House. Transaction id " + TestSupport.lastTransaction(server.bank()).id, dialogMessage());
        assertEquals(0, before.subtract(new BigDecimal("750")).compareTo(savingBalance()));
    }

    @Test
    public void wrongMpinIsRefusedAndNothingIsTaken() throws Exception {
        ActivityController<QRSupportingActivity> controller = scan(SettingsRoutes.merchantQr("CF1002"));
        BigDecimal before = savingBalance();

        pay(controller, "300", "9999");

        assertEquals("Invalid mPIN", dialogMessage());
        // A refused mPIN must leave the balance exactly as it was before paying.
        assertEquals(before, savingBalance());
    }

    @Test
    public void unknownQrIsTurnedAway() throws Exception {
        // Text that matches no known QR format is refused at scan time, before any account or
        // amount is asked for.
        scan("not a payment code");

        assertEquals("Invalid QR code", dialogMessage());
    }
}
