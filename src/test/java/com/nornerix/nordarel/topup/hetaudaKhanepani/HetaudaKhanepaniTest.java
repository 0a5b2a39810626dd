/*
 * Tests the water-bill service with customer codes whose bills the local bank server holds.
 * getBill opens the service and asks for a bill, and confirm continues through the month list to
 * the confirmation screen. Both helpers are visible to the package so the fingerprint test can
 * reuse them with its own server. One test pays two months through the mPIN dialog and checks the
 * amount, the balance and the success dialog. The other checks that a bill due for more than
 * twelve months is turned away with a notice instead of the month list.
 */
package com.nornerix.nordarel.topup.hetaudaKhanepani;

import static com.nornerix.nordarel.topup.TopUpPaymentTest.dialogText;
import static com.nornerix.nordarel.topup.TopUpPaymentTest.nextScreen;
import static com.nornerix.nordarel.topup.TopUpPaymentTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.topup.hetaudaKhanepani.confirmation.HetaudaKhanepaniConfirmationActivity;
import com.nornerix.nordarel.topup.hetaudaKhanepani.hetaudaKhanepaniBill.HetaudaKhanepaniBillActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class HetaudaKhanepaniTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /**
     * Takes the server as a parameter so that callers with their own server, such as the
     * fingerprint test, read their own customer.
     */
    static Bank.Customer customer(BankServer server) {
        return server.bank().customer(Bank.MOBILE);
    }

    /** Asks for the customer's bill on the service's screen. */
    private static TopUpActivity getBill(String customerId) throws Exception {
        TestSupport.signIn();
        TopUpActivity activity = TestSupport.openService("hetauda_kanipani").get();
        // The bill form lives in a fragment of the top-up activity, so its fields are found
        // through that fragment's view.
        View form = TestSupport.find(activity.getSupportFragmentManager(), HetaudaKhanepaniFragment.class).getView();
        ((TextView) form.findViewById(R.id.etCustomercode)).setText(customerId);
        form.findViewById(R.id.btngetbill).performClick();
        return activity;
    }

    /** Selects the oldest months of HK-1001's bill up to the given row and goes to confirmation. */
    static HetaudaKhanepaniConfirmationActivity confirm(int lastRow) throws Exception {
        TopUpActivity activity = getBill("HK-1001");
        HetaudaKhanepaniBillActivity bill = nextScreen(activity);
        RecyclerView months = bill.findViewById(R.id.recyclerbillsdetail);
        // HK-1001's bill shows three month rows; waiting for all three keeps getChildAt from
        // reading a list that is still filling.
        TestSupport.waitFor(() -> months.getChildCount() == 3);
        // Both callers pass 1, the second row, and the payment dialogs then report two months.
        months.getChildAt(lastRow).performClick();
        // The expected total is fixed, so it matches only that two-month choice.
        assertEquals("Rs. 995.0", ((TextView) bill.findViewById(R.id.textViewTotalPayable)).getText().toString());
        bill.findViewById(R.id.btnproceed).performClick();
        HetaudaKhanepaniConfirmationActivity confirmation = nextScreen(bill);
        // Waits for more than one account entry, then idles the main looper so that work posted by
        // the screen has run before the caller clicks confirm.
        TestSupport.waitFor(() -> ((android.widget.Spinner) confirmation.findViewById(R.id.spinnerAccount)).getCount() > 1);
        shadowOf(Looper.getMainLooper()).idle();
        return confirmation;
    }

    @Test
    public void selectedMonthsLessTheAdvanceArePaid() throws Exception {
        BigDecimal before = customer(server).account(Bank.SAVING_ACCOUNT).balance;
        HetaudaKhanepaniConfirmationActivity confirmation = confirm(1);
        confirmation.findViewById(R.id.btncomfirm).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((TextView) pin.findViewById(R.id.editTextEnterPin)).setText(Bank.MPIN);
        pin.findViewById(R.id.usePinConfirm).performClick();

        String shown = dialogText();
        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        // BigDecimal equals also compares scale, so the amount must come back as 995.00, not as
        // 995 or 995.0.
        assertEquals(new BigDecimal("995.00"), transaction.amount);
        // The saving account falls by exactly the transaction amount, so nothing else was charged.
        assertEquals(before.subtract(transaction.amount), customer(server).account(Bank.SAVING_ACCOUNT).balance);
        assertTrue(shown.contains("2 month(s)") && shown.contains(transaction.id));
    }

    @Test
    public void twelveMonthsDueAreSentToTheOffice() throws Exception {
        TopUpActivity activity = getBill("HK-1002");

        assertEquals("You have payment due of more than 12 months. Please visit Hetauda Khanepani Office for the payment.", dialogText());
        // The bill screen was never started, so the notice stopped the flow before any month list.
        assertFalse(started(activity).contains(HetaudaKhanepaniBillActivity.class.getName()));
    }
}
