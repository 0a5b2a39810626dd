/*
 * Tests MobleTopUpActivity, the phone top-up screen, started directly with an intent built as the
 * home screen builds it. open signs in and waits for category 1's services to appear in
 * ServiceDetailDao. It passes them as JSON under "data" with "categoryId" 1, then picks account
 * position 1. Tests type a phone number and amount and check which operator the number resolves
 * to. They then pay with the mPIN, or check that an unknown number is refused, or that a saved
 * payment fills the form.
 */
package com.nornerix.nordarel.topup.mobiletopup;

import static com.nornerix.nordarel.topup.TopUpPaymentTest.dialogText;
import static com.nornerix.nordarel.topup.TopUpPaymentTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.ServiceDetailDao;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MobleTopUpActivityTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens mobile top-up as home does: the category's services as JSON, and its id. */
    private static MobleTopUpActivity open() throws Exception {
        TestSupport.signIn();
        ServiceDetailDao dao = TestSupport.daoSession().getServiceDetailDao();
        // The query is repeated until it returns rows, since the list can still be empty right
        // after sign-in and the activity would then open with no services.
        TestSupport.waitFor(() -> !dao.queryBuilder().where(ServiceDetailDao.Properties.CategoryId.eq(1L)).list().isEmpty());
        List<ServiceDetail> services = dao.queryBuilder().where(ServiceDetailDao.Properties.CategoryId.eq(1L)).list();
        // The services go as a JSON array under "data" and the category id as the int extra 1;
        // setup() takes the activity through create, start and resume.
        Intent intent = new Intent(TestSupport.context(), MobleTopUpActivity.class)
                .putExtra("data", new Gson().toJson(new ArrayList<>(services)))
                .putExtra("categoryId", 1);
        MobleTopUpActivity activity = Robolectric.buildActivity(MobleTopUpActivity.class, intent).setup().get();
        Spinner accounts = activity.findViewById(R.id.spinnerAccount);
        // More than one entry is required because position 1 is selected next; idling afterwards
        // lets the posted selection callback run.
        TestSupport.waitFor(() -> accounts.getCount() > 1);
        accounts.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void theNumberFindsTheOperatorWhichIsPaid() throws Exception {
        MobleTopUpActivity activity = open();
        BigDecimal before = server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance;
        ((TextView) activity.findViewById(R.id.etPhone)).setText("9812345678");
        ((TextView) activity.findViewById(R.id.etAmount)).setText("300");
        // The operator label changes as the number is typed, before any button press; 9812345678
        // resolves to Ncell Prepaid.
        assertEquals("Ncell Prepaid", ((TextView) activity.findViewById(R.id.tvOperator)).getText().toString());

        activity.findViewById(R.id.btnTopUp).performClick();
        TestSupport.enterMpin(activity, Bank.MPIN);
        String shown = dialogText();

        Bank.Customer customer = server.bank().customer(Bank.MOBILE);
        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        // The recorded service is ncell_prepaid_topup, showing that the resolved operator chose
        // which service was paid.
        assertEquals("ncell_prepaid_topup", transaction.service);
        assertEquals("9812345678", transaction.serviceTo);
        assertEquals(before.subtract(new BigDecimal("300")), customer.account(Bank.SAVING_ACCOUNT).balance);
        assertTrue(shown.contains(transaction.id));
    }

    @Test
    public void aNumberOfNoOperatorIsRefused() throws Exception {
        MobleTopUpActivity activity = open();
        ((TextView) activity.findViewById(R.id.etPhone)).setText("9123456789");
        ((TextView) activity.findViewById(R.id.etAmount)).setText("300");
        // 9123456789 resolves to no operator, so the click ends with topup_invalid_number on
        // tilPhoneNumber and an empty operator label.
        activity.findViewById(R.id.btnTopUp).performClick();

        assertEquals(activity.getString(R.string.topup_invalid_number),
                String.valueOf(((TextInputLayout) activity.findViewById(R.id.tilPhoneNumber)).getError()));
        assertEquals("", ((TextView) activity.findViewById(R.id.tvOperator)).getText().toString());
    }

    @Test
    public void savedPaymentsOfTheCategoryFillTheForm() throws Exception {
        // A payment made straight on the server bank, bypassing the app, puts a 120 top-up to
        // 9861234567 on record before the screen opens; it also lowers the saving balance, which
        // the other tests read fresh.
        server.bank().pay(server.bank().customer(Bank.MOBILE), Bank.SAVING_ACCOUNT, "120", "ntc_prepaid_topup", "9861234567", "Top up");
        MobleTopUpActivity activity = open();
        ViewGroup saved = activity.findViewById(R.id.layoutItems);
        TestSupport.waitFor(() -> texts(saved).contains("9861234567"));
        // Clicking the first saved row fills the form, so this expects the payment just made to be
        // listed first.
        saved.getChildAt(0).performClick();

        assertEquals("9861234567", ((TextView) activity.findViewById(R.id.etPhone)).getText().toString());
        // Filling the phone from a saved payment also resolves the operator, NTC Prepaid for
        // 9861234567.
        assertEquals("NTC Prepaid", ((TextView) activity.findViewById(R.id.tvOperator)).getText().toString());
    }
}
