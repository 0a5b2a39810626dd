/*
 * Pays Khane Pani bills from KhanePaniFragment against one BankServer shared by the class.
 * fetchBill signs in, opens the service and waits for the counter and account spinners to load. It
 * then picks counter, month and customer code, fetches the bill and chooses an account. pay
 * presses the same topUpButton a second time and types the mPIN into the dialog that opens. Tests
 * check the bill details shown, the recorded transaction and the saving account.
 */
package com.nornerix.nordarel.topup.khanePani;

import static com.nornerix.nordarel.topup.TopUpPaymentTest.texts;
import static com.nornerix.nordarel.topup.TopUpPaymentTest.waitForFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.topup.TopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class KhanePaniBillTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Bank.Customer customer() {
        return server.bank().customer(Bank.MOBILE);
    }

    /** Counter, customer code and month (1 = Baisakh), the bill fetched, an account chosen. */
    private static KhanePaniFragment fetchBill(int counter, String customerCode, int month) throws Exception {
        TestSupport.signIn();
        TopUpActivity activity = TestSupport.openService("khanepani_online_topup").get();
        KhanePaniFragment form = TestSupport.find(activity.getSupportFragmentManager(), KhanePaniFragment.class);
        View view = form.getView();
        Spinner counters = view.findViewById(R.id.spinnerOfficeCode);
        Spinner accounts = view.findViewById(R.id.spinnerAccount);
        // The form is used only once exactly three counters and more than one account are loaded;
        // the tests pick counters 0 and 1.
        TestSupport.waitFor(() -> counters.getCount() == 3 && accounts.getCount() > 1);
        // The month parameter is one-based while the spinner is zero-based, so month 7 selects
        // position 6.
        counters.setSelection(counter);
        ((Spinner) view.findViewById(R.id.spinnerMonth)).setSelection(month - 1);
        ((TextView) view.findViewById(R.id.etCustomerCode)).setText(customerCode);
        // Spinner selection callbacks are posted to the main looper, so it is idled before the
        // click reads the choices.
        shadowOf(Looper.getMainLooper()).idle();
        // The first press of topUpButton fetches the bill; its arrival is detected by
        // llBillDetailHolder becoming visible.
        view.findViewById(R.id.topUpButton).performClick();
        TestSupport.waitFor(() -> view.findViewById(R.id.llBillDetailHolder).getVisibility() == View.VISIBLE);
        // The account is chosen only after the bill is shown, then the looper is idled again so
        // the choice takes effect.
        accounts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        return form;
    }

    /** Presses Proceed and enters the mPIN in the dialog it opens. */
    private static void pay(KhanePaniFragment form, String pin) {
        // With the bill shown, the second press opens the mPIN dialog; the latest dialog is taken
        // at once, so the click must show it without delay.
        form.getView().findViewById(R.id.topUpButton).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.et_mpin)).setText(pin);
        dialog.findViewById(R.id.btn_use_mpin).performClick();
    }

    @Test
    public void billOfTheMonthIsPaidWithTheUnpaidMonthsBefore() throws Exception {
        BigDecimal before = customer().account(Bank.SAVING_ACCOUNT).balance;
        KhanePaniFragment form = fetchBill(0, "1234-56", 7);
        assertEquals("Hari Prasad Shrestha", ((TextView) form.getView().findViewById(R.id.tvCustomerName)).getText().toString());
        // The dues shown are 995.00 while the charged amount below is 1005.00, 10.00 more; the
        // test pins both, along with "2 month(s)" on the result.
        assertEquals("995.00", ((TextView) form.getView().findViewById(R.id.tvTotalDues)).getText().toString());

        pay(form, Bank.MPIN);
        ResponsesFragment result = waitForFragment(form.getActivity(), ResponsesFragment.class);

        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        // equals on BigDecimal compares scale, so the recorded amount must have exactly two
        // decimals.
        assertEquals(new BigDecimal("1005.00"), transaction.amount);
        assertEquals(before.subtract(transaction.amount), customer().account(Bank.SAVING_ACCOUNT).balance);
        assertTrue(texts(result.getView()).contains(transaction.id));
        assertTrue(texts(result.getView()).contains("2 month(s)"));
    }

    @Test
    public void aWrongMpinIsRefusedOnThePhone() throws Exception {
        int transactions = customer().transactions.size();
        KhanePaniFragment form = fetchBill(1, "2345-67", 7);
        pay(form, "9999");

        // Here the wrong-mPIN refusal is a toast, and an unchanged transaction count shows that
        // nothing was recorded.
        assertEquals("MPin does not match.", ShadowToast.getTextOfLatestToast());
        assertEquals(transactions, customer().transactions.size());
    }
}
