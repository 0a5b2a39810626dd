/*
 * Tests broker payment against a BankServer shared by the class. fillAndProceed signs in, picks
 * the second account and a broker from the list screen, fills the form, presses proceed and, when
 * given one, types an mPIN. confirm then accepts the charge screen. The tests check the info
 * dialog, the details screen, the server's balance and transactions, or that a validation error
 * stops the flow early.
 */
package com.nornerix.nordarel.brokerpayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.message_dialogs.InfoDialogFragment;
import com.nornerix.nordarel.message_dialogs.PaymentConfirmationFragment;
import com.nornerix.nordarel.topup.TopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrokerPaymentTest {

    /**
     * Started once for the class, so balances carry over between tests; each test therefore
     * compares against its own starting balance.
     */
    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in, opens broker payment, picks the account and a broker, fills the form, proceeds and types the mPIN. */
    private static TopUpActivity fillAndProceed(String broker, String clientId, String mpin) throws Exception {
        TestSupport.signIn();
        TopUpActivity topUp = TestSupport.openService("broker_payment").get();
        Spinner accounts = topUp.findViewById(R.id.spinnerAccount);
        // At least two accounts must load, because index 1 is selected next.
        TestSupport.waitFor(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1);
        accounts.setSelection(1);

        topUp.findViewById(R.id.tvBrokerName).performClick();
        // Robolectric does not return the broker list's result by itself. The started intent is
        // kept so its result code and data can be handed back to the form with receiveResult.
        Intent pick = shadowOf(topUp).peekNextStartedActivity();
        Activity brokers = TestSupport.next(topUp).get();
        RecyclerView list = brokers.findViewById(R.id.rvBrokers);
        // The broker must be one of the three rows shown. Rows are matched by their displayed
        // name, so row order does not matter.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 3);
        List<String> names = TestSupport.rowTexts(list, R.id.tvBrokerName);
        list.getChildAt(names.indexOf(broker)).performClick();
        shadowOf(topUp).receiveResult(pick, shadowOf(brokers).getResultCode(), shadowOf(brokers).getResultIntent());

        ((TextView) topUp.findViewById(R.id.etClientName)).setText("Ram Bahadur Thapa");
        ((TextView) topUp.findViewById(R.id.etClientId)).setText(clientId);
        ((TextView) topUp.findViewById(R.id.etMobileNumber)).setText(Bank.MOBILE);
        ((TextView) topUp.findViewById(R.id.etAmounts)).setText("20000");
        topUp.findViewById(R.id.btnProceed).performClick();
        // A null mPIN skips PIN entry, for cases that must stop before it.
        if (mpin != null) {
            TestSupport.enterMpin(topUp, mpin);
        }
        return topUp;
    }

    /** Proceeds on the confirmation that shows the server's charge. */
    private static void confirm(TopUpActivity topUp) {
        // The confirmation shows the charge the server computed. Its proceed button is pressed
        // even on the wrong-mPIN path.
        TestSupport.waitFor(() -> TestSupport.find(topUp.getSupportFragmentManager(), PaymentConfirmationFragment.class) != null);
        TestSupport.find(topUp.getSupportFragmentManager(), PaymentConfirmationFragment.class).requireView()
                .findViewById(R.id.btnConfirmProceed).performClick();
    }

    /**
     * Reads the live server-side balance, not a value shown by the app.
     */
    private static BigDecimal savingBalance() {
        return server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance;
    }

    @Test
    public void payingABrokerTakesAmountAndChargeAndShowsTheTransaction() throws Exception {
        // Taken before signing in, so the difference covers only this payment.
        BigDecimal before = savingBalance();
        TopUpActivity topUp = fillAndProceed("Naasa Securities", "C-7788", Bank.MPIN);
        confirm(topUp);

        TestSupport.waitFor(() -> TestSupport.find(topUp.getSupportFragmentManager(), InfoDialogFragment.class) != null);
        View info = TestSupport.find(topUp.getSupportFragmentManager(), InfoDialogFragment.class).requireView();
        assertEquals("NPR 20000 paid to Naasa Securities for Ram Bahadur Thapa (C-7788) with a charge of NPR 50.",
                ((TextView) info.findViewById(R.id.tvInfoMessage)).getText().toString());
        // The 20000 entered plus the 50 charge from the message makes 20050 taken from savings.
        assertEquals(0, before.subtract(new BigDecimal("20050")).compareTo(savingBalance()));
        Bank.Transaction paid = TestSupport.lastTransaction(server.bank());
        assertEquals("broker_payment", paid.service);

        // Proceeding from the info dialog opens a details screen. Its values are checked in
        // display order, including the server's transaction id.
        info.findViewById(R.id.btnInfoProceed).performClick();
        Activity details = TestSupport.next(topUp).get();
        List<String> values = TestSupport.texts(details.findViewById(R.id.llDetails), R.id.tvDetailValue);
        assertEquals(List.of("Naasa Securities", "Ram Bahadur Thapa", "C-7788", Bank.MOBILE, Bank.SAVING_ACCOUNT, "20000", "50",
                paid.id, "success", "Payment successful"), values);
    }

    @Test
    public void wrongMpinIsRefusedAndNothingIsTaken() throws Exception {
        BigDecimal before = savingBalance();
        // 9999 is taken to be wrong. The flow still reaches the confirmation, and the refusal
        // comes afterwards as a dialog.
        TopUpActivity topUp = fillAndProceed("Imperial Securities", "C-1", "9999");
        confirm(topUp);

        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "Invalid mPIN".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));
        // The balance is unchanged, so the refused payment took neither amount nor charge.
        assertEquals(0, before.compareTo(savingBalance()));
    }

    @Test
    public void emptyClientIdStopsBeforeTheMpin() throws Exception {
        // An empty client id with no mPIN: validation must stop the form before any PIN entry.
        TopUpActivity topUp = fillAndProceed("Naasa Securities", "", null);

        // The snackbar text is looked up under the form's root layout.
        TestSupport.waitFor(() -> TestSupport.texts(topUp.findViewById(R.id.rootLayout), com.google.android.material.R.id.snackbar_text)
                .contains("Client Id is required"));
        // No PIN dialog fragment was ever added.
        assertNull(TestSupport.find(topUp.getSupportFragmentManager(), com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment.class));
    }
}
