/*
 * Pays NEA bills across four screens: TopUpNeaFragment for the form, SelectCounterActivity for the
 * office, NeaCustomerDetailsActivity for the bill and PaymentSuccesfulActivity for the result.
 * fetchBill links these screens by hand. It captures each intent the app starts, builds the next
 * activity from it and feeds the counter choice back as an activity result. Tests then pay or are
 * refused, and compare the screens with the server's transaction and balance.
 */
package com.nornerix.nordarel.topup.nea;

import static com.nornerix.nordarel.topup.TopUpPaymentTest.dialogText;
import static com.nornerix.nordarel.topup.TopUpPaymentTest.nextIntent;
import static com.nornerix.nordarel.topup.TopUpPaymentTest.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.topup.nea.counter.SelectCounterActivity;
import com.nornerix.nordarel.topup.nea.customerdetail.NeaCustomerDetailsActivity;
import com.nornerix.nordarel.topup.nea.paymentsuccesful.PaymentSuccesfulActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class NeaBillTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Fills the NEA form, picking the office in the counter list, and asks for the bill. */
    private static NeaCustomerDetailsActivity fetchBill(int office, String scNo, String customerId) throws Exception {
        TestSupport.signIn();
        TopUpActivity activity = TestSupport.openService("nea_online_topup").get();
        TopUpNeaFragment form = TestSupport.find(activity.getSupportFragmentManager(), TopUpNeaFragment.class);
        TextView officeField = form.getView().findViewById(R.id.spinnerOfficeCode);
        // The office field is a TextView whatever its id says; a touch-down on it starts
        // SelectCounterActivity, whose intent nextIntent captures.
        officeField.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        Intent pick = nextIntent(activity);
        // Robolectric does not launch started activities by itself, so the counter list is built
        // from the captured intent.
        SelectCounterActivity counters = Robolectric.buildActivity(SelectCounterActivity.class, pick).setup().get();
        RecyclerView list = counters.findViewById(R.id.rv_counter);
        // Three offices are expected, and the office parameter is the row position clicked.
        TestSupport.waitFor(() -> list.getChildCount() == 3);
        list.getChildAt(office).performClick();
        // The counter screen's result intent is handed back to the top-up activity as RESULT_OK
        // for the same request intent, then the looper is idled so the form shows the chosen
        // office.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(counters).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        ((TextView) form.getView().findViewById(R.id.etSCNo)).setText(scNo);
        ((TextView) form.getView().findViewById(R.id.etCustomerId)).setText(customerId);
        form.getView().findViewById(R.id.topUpButton).performClick();
        // Pressing topUpButton starts the bill screen, which nextScreen builds from the started
        // intent.
        NeaCustomerDetailsActivity bill = nextScreen(activity);
        Spinner accounts = bill.findViewById(R.id.spinnerAccount);
        TestSupport.waitFor(() -> accounts.getCount() > 1);
        // Position 1 is chosen only after more than one account has loaded.
        accounts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        return bill;
    }

    @Test
    public void billOfTheOfficeIsPaidWithTheServiceCharge() throws Exception {
        BigDecimal before = server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance;
        NeaCustomerDetailsActivity bill = fetchBill(0, "023.01.045", "1001");
        TextView payable = bill.findViewById(R.id.tvPayable);
        // The check uses contains, so any formatting around 2240.5 passes.
        TestSupport.waitFor(() -> payable.getText().toString().contains("2240.5"));
        assertEquals("Ram Bahadur Thapa", ((TextView) bill.findViewById(R.id.tvCustomerName)).getText().toString());

        bill.findViewById(R.id.btnPay).performClick();
        TestSupport.enterMpin(bill, Bank.MPIN);
        // The bill activity finishes after a successful payment, and the result screen is the
        // activity it started.
        TestSupport.waitFor(bill::isFinishing);
        PaymentSuccesfulActivity paid = nextScreen(bill);

        Bank.Customer customer = server.bank().customer(Bank.MOBILE);
        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        // equals compares scale, so the amount must be recorded as 2240.50.
        assertEquals(new BigDecimal("2240.50"), transaction.amount);
        assertEquals(before.subtract(transaction.amount), customer.account(Bank.SAVING_ACCOUNT).balance);
        // Office 0 appears on the result screen as Kathmandu (Ratnapark).
        assertEquals("Kathmandu (Ratnapark)", ((TextView) paid.findViewById(R.id.tv_branch_name)).getText().toString());
        assertTrue(((TextView) paid.findViewById(R.id.tv_transactionmessage)).getText().toString().contains(transaction.id));
    }

    @Test
    public void aBillWithNothingDueIsNotPaid() throws Exception {
        int transactions = server.bank().customer(Bank.MOBILE).transactions.size();
        // Office 2 with this SC No and customer id has nothing due.
        NeaCustomerDetailsActivity bill = fetchBill(2, "045.02.003", "3003");
        // Pay is pressed with no mPIN step; the dialog text and the unchanged transaction count
        // show that no payment was attempted.
        bill.findViewById(R.id.btnPay).performClick();

        assertEquals("You do not have any pending bill right now.", dialogText());
        assertEquals(transactions, server.bank().customer(Bank.MOBILE).transactions.size());
    }
}
