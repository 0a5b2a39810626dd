/*
 * Tests the generic top-up form and the screens it leads to against a local BankServer, and keeps
 * static helpers that the other top-up tests share. Most tests sign in and open a service through
 * openTopUp, which picks the second account and fills number and amount. They then press top-up
 * and follow the confirm screen, the mPIN and the result fragment. Checks compare the server's
 * last transaction and the saving account balance before and after. nextIntent, nextScreen and
 * started take recorded activity starts off Robolectric's queue, so each start can be consumed
 * only once.
 */
package com.nornerix.nordarel.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.home.serviceList.ServiceListActivity;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.ServiceDetailDao;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.recentTransaction.RecentTransactionFragment;
import com.nornerix.nordarel.reminder.SetReminderFragment;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The generic payment screen (TopUpFragment1) of a service home opens: top-up through the confirm
 * screen, Subisu, and the pieces on the screen. The static helpers serve the other top-up tests.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpPaymentTest {

    /**
     * One server serves the class, and balances and transactions carry over; tests therefore read
     * the balance before acting and compare differences.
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

    /** Every text the view and its children show, one string. */
    public static String texts(View view) {
        // Depth-first: each TextView adds its text and a newline, a ViewGroup adds its children in
        // order, and views with no text add nothing.
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        // Lets 300 ms of delayed main-thread work run first, since some fragments are added after
        // a posted delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.waitFor(() -> TestSupport.find(activity.getSupportFragmentManager(), type) != null);
        return TestSupport.find(activity.getSupportFragmentManager(), type);
    }

    private static TopUpFragment1 openTopUp(String service, String number, String amount) {
        TopUpActivity activity = TestSupport.openService(service).get();
        TopUpFragment1 form = TestSupport.find(activity.getSupportFragmentManager(), TopUpFragment1.class);
        // The account spinner fills after the accounts load; waiting for more than one row makes
        // position 1 exist.
        TestSupport.waitFor(() -> form.spinnerAccount.getAdapter() != null && form.spinnerAccount.getCount() > 1);
        form.spinnerAccount.setSelection(1);
        // Lets the selection's listener run before the number and amount are typed.
        shadowOf(Looper.getMainLooper()).idle();
        form.etPhone.setText(number);
        form.etAmount.setText(amount);
        return form;
    }

    private static Bank.Customer customer() {
        return server.bank().customer(Bank.MOBILE);
    }

    private static BigDecimal balance() {
        return customer().account(Bank.SAVING_ACCOUNT).balance;
    }

    /** The content of the latest MaterialDialog (not a progress one), once one is shown. */
    public static String dialogText() {
        // Waits until a fitting dialog exists; its content text is then read with no further null
        // check.
        TestSupport.waitFor(() -> latestMaterialDialog() != null);
        return latestMaterialDialog().getContentView().getText().toString();
    }

    private static MaterialDialog latestMaterialDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Walks from the newest shown dialog back, skipping those without content and those with a
        // progress bar, so a dialog shown while a request runs never counts.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof MaterialDialog && ((MaterialDialog) dialogs.get(i)).getContentView() != null
                    && ((MaterialDialog) dialogs.get(i)).getProgressBar() == null) {
                return (MaterialDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** The next screen the app asks to start (waiting for it), past permission requests. */
    public static Intent nextIntent(Activity from) {
        // A one-slot array, because the lambda can capture only an effectively final variable yet
        // must hand the intent out.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> {
            // Takes each started intent off the queue; one with no component, such as a permission
            // request, is dropped and the loop goes on.
            while (next[0] == null && shadowOf(from).peekNextStartedActivity() != null) {
                Intent intent = shadowOf(from).getNextStartedActivity();
                next[0] = intent.getComponent() == null ? null : intent;
            }
            return next[0] != null;
        });
        return next[0];
    }

    /** Starts the screen the app asks to start next. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextScreen(Activity from) throws Exception {
        Intent intent = nextIntent(from);
        // Builds the named activity with that same intent and takes it through create, start and
        // resume.
        return Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    /** The activity class names the activity asked to start. */
    public static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
        // Drains the whole queue: explicit starts give their class name, implicit ones their
        // action; afterwards the activity has no recorded starts left.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            names.add(intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void topUpIsConfirmedWithTheMpinAndDebitsTheAccount() throws Exception {
        TestSupport.signIn();
        BigDecimal before = balance();
        TopUpFragment1 form = openTopUp("ntc_prepaid_topup", "9841234567", "150");
        form.topUpButton.performClick();
        ConfirmActivity confirm = nextScreen(form.getActivity());
        // The confirm screen repeats the typed number.
        assertEquals("9841234567", ((TextView) confirm.findViewById(R.id.confirmmob)).getText().toString());

        confirm.findViewById(R.id.buttonProceed).performClick();
        TestSupport.enterMpin(confirm, Bank.MPIN);
        // The result fragment appears on the confirm screen once the payment is done.
        ResponsesFragment result = waitForFragment(confirm, ResponsesFragment.class);

        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        assertEquals(new BigDecimal("150"), transaction.amount);
        assertEquals("9841234567", transaction.serviceTo);
        // The account drops by the amount alone, before minus 150.
        assertEquals(before.subtract(new BigDecimal("150")), balance());
        assertTrue(texts(result.getView()).contains(transaction.id));
    }

    @Test
    public void wrongMpinIsRefusedAndNothingIsTaken() throws Exception {
        TestSupport.signIn();
        BigDecimal before = balance();
        // Counted so the test can show that no transaction was recorded.
        int transactions = customer().transactions.size();
        TopUpFragment1 form = openTopUp("ncell_prepaid_topup", "9801234567", "200");
        form.topUpButton.performClick();
        ConfirmActivity confirm = nextScreen(form.getActivity());
        confirm.findViewById(R.id.buttonProceed).performClick();
        TestSupport.enterMpin(confirm, "9999");

        // The server's refusal is shown as the dialog's content.
        assertEquals("Invalid mPIN", dialogText());
        assertEquals(before, balance());
        assertEquals(transactions, customer().transactions.size());
    }

    @Test
    public void emptyNumberOrAmountOutOfRangeStopsBeforeConfirmation() throws Exception {
        TestSupport.signIn();
        // An empty number and 6000, outside the 10 to 5000 range the error message names, each
        // raise their own field error.
        TopUpFragment1 form = openTopUp("ntc_prepaid_topup", "", "6000");
        form.topUpButton.performClick();

        assertEquals("Mobile Number must not be empty", String.valueOf(form.tilPhoneNumber.getError()));
        assertEquals("amount must be between 10 and 5000", String.valueOf(form.transferAmountET.getError()));
        // The errors stop the form before ConfirmActivity is asked for.
        assertFalse(started(form.getActivity()).contains(ConfirmActivity.class.getName()));
    }

    @Test
    public void fingerprintPaysWithTheStoredMpin() throws Exception {
        TestSupport.signIn();
        // The preference is switched on and a finger enrolled before the form opens.
        new TmkSharedPreferences(TestSupport.context()).setFingerPrintPaymentEnableClicked(true);
        ShadowFingerprintManager fingerprints = TestSupport.enrolFinger();
        BigDecimal before = balance();

        TopUpFragment1 form = openTopUp("ntc_prepaid_topup", "9861234567", "50");
        form.topUpButton.performClick();
        ConfirmActivity confirm = nextScreen(form.getActivity());
        confirm.findViewById(R.id.buttonProceed).performClick();
        waitForFragment(confirm, FingerPrintDialogFragment.class);
        // A successful touch pays with the mPIN the app holds, so no PIN is typed.
        fingerprints.authenticationSucceeds();
        waitForFragment(confirm, ResponsesFragment.class);

        // The balance drops by 50, as it would with a typed mPIN.
        assertEquals(before.subtract(new BigDecimal("50")), balance());
    }

    @Test
    public void offlineTheTopUpGoesAsSms() throws Exception {
        TestSupport.signIn();
        // Granting SEND_SMS first lets the app send without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        int transactions = customer().transactions.size();
        TopUpFragment1 form = openTopUp("ntc_prepaid_topup", "9841234567", "100");
        form.topUpButton.performClick();
        ConfirmActivity confirm = nextScreen(form.getActivity());
        confirm.findViewById(R.id.buttonProceed).performClick();
        // The network is cut after the confirm step but before the mPIN, so it is the payment
        // request itself that finds no connection.
        shadowOf(TestSupport.context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        TestSupport.enterMpin(confirm, Bank.MPIN);

        // Robolectric's SmsManager shadow records the last message instead of sending it.
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("34001", sms.getDestinationAddress());
        // The message joins a fixed prefix, the customer's SMS token, the keyword, the service
        // identifier, the number, the amount, the account and the mPIN, separated by single
        // spaces.
        assertEquals("MB CFSMS " + customer().smsToken + " TOPUP ntc_prepaid_topup 9841234567 100 "
                + Bank.SAVING_ACCOUNT + " " + Bank.MPIN, sms.getText());
        assertTrue(dialogText().startsWith("An SMS with top up request has been sent"));
        // Nothing reaches the server, so no transaction is added.
        assertEquals(transactions, customer().transactions.size());
    }

    @Test
    public void subisuIsPaidForTheCustomerIdWithoutConfirmScreen() throws Exception {
        TestSupport.signIn();
        BigDecimal before = balance();
        TopUpFragment1 form = openTopUp("subisu_online_topup", "9841234567", "1000");
        form.topUpButton.performClick();
        // The first press, with no customer id, is stopped by a field error.
        assertEquals("Customer id must no be empty", String.valueOf(form.tilCustomerId.getError()));

        form.etCustomerId.setText("SUB10002");
        form.topUpButton.performClick();
        // Subisu skips ConfirmActivity: the PIN is asked on the form's own activity.
        TestSupport.enterMpin(form.getActivity(), Bank.MPIN);
        ResponsesFragment result = waitForFragment(form.getActivity(), ResponsesFragment.class);

        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        // The payment goes to the customer id, not to the phone number typed on the form.
        assertEquals("SUB10002", transaction.serviceTo);
        assertEquals(before.subtract(new BigDecimal("1000")), balance());
        // The result names the customer, "Sita Sharma", alongside the transaction id.
        assertTrue(texts(result.getView()).contains("Sita Sharma"));
        assertTrue(texts(result.getView()).contains(transaction.id));
    }

    @Test
    public void cashbackOfTheTypedAmountIsShown() throws Exception {
        TestSupport.signIn();
        TopUpFragment1 form = openTopUp("ncell_prepaid_topup", "9801234567", "250");

        // Cashback appears once an amount is typed; for 250 it shows NPR 2.5, which is 1% of the
        // amount.
        TestSupport.waitFor(() -> form.cashContainer.getVisibility() == View.VISIBLE);
        assertTrue(texts(form.cashContainer).contains("NPR 2.5"));
    }

    @Test
    public void favouriteIsMarkedAndUnmarkedOnAServiceOpenedFromHome() throws Exception {
        MainActivity main = TestSupport.signIn().get();
        // Category row 3 and its first service lead to the form for dishhome_online_topup, the
        // service checked below.
        TestSupport.clickRow(main.findViewById(R.id.rv_cataggories), 3);
        ServiceListActivity tv = TestSupport.<ServiceListActivity>next(main).get();
        TestSupport.clickRow(tv.findViewById(R.id.rvServices), 0);
        TopUpFragment1 form = waitForFragment(TestSupport.<TopUpActivity>next(tv).get(), TopUpFragment1.class);

        // Each tap writes the favourite flag to the database at once, where storedService reads it
        // back.
        form.cbFavourite.performClick();
        assertTrue(storedService("dishhome_online_topup").isFavourite());
        form.cbFavourite.performClick();
        assertFalse(storedService("dishhome_online_topup").isFavourite());
    }

    private static ServiceDetail storedService(String uniqueIdentifier) {
        // detachAll empties greenDAO's identity scope so the query builds a fresh entity from the
        // database instead of returning a cached one.
        TestSupport.daoSession().getServiceDetailDao().detachAll();
        // unique gives null when no row matches and throws when more than one does.
        return TestSupport.daoSession().getServiceDetailDao().queryBuilder()
                .where(ServiceDetailDao.Properties.UniqueIdentifier.eq(uniqueIdentifier)).unique();
    }

    @Test
    public void savedPaymentsAndRecentTransactionsFillTheForm() throws Exception {
        TestSupport.signIn();
        // A payment made directly on the server gives both the saved payments and the recent
        // transactions something to list.
        server.bank().pay(customer(), Bank.SAVING_ACCOUNT, "75", "ntc_postpaid_topup", "9851111111", "Top up");
        TopUpFragment1 form = openTopUp("ntc_postpaid_topup", "", "");
        SavePaymentFragment saved = TestSupport.find(form.getChildFragmentManager(), SavePaymentFragment.class);
        RecentTransactionFragment recent = TestSupport.find(form.getChildFragmentManager(), RecentTransactionFragment.class);
        // Both child fragments load from the server; the wait lasts until each one shows the
        // number.
        TestSupport.waitFor(() -> texts(saved.getView()).contains("9851111111") && texts(recent.getView()).contains("9851111111"));

        ((ViewGroup) saved.getView().findViewById(R.id.layoutItems)).getChildAt(0).performClick();
        // Tapping a saved payment copies its number and amount into the form.
        assertEquals("9851111111", form.etPhone.getText().toString());
        assertEquals("75", form.etAmount.getText().toString());

        // Cleared so that the recent transaction's click is shown to fill the fields by itself.
        form.etPhone.setText("");
        form.etAmount.setText("");
        ((ViewGroup) recent.getView().findViewById(R.id.layoutItems)).getChildAt(0).performClick();
        assertEquals("9851111111", form.etPhone.getText().toString());
        assertEquals("75", form.etAmount.getText().toString());
    }

    @Test
    public void reminderIsStoredAndScheduled() throws Exception {
        TestSupport.signIn();
        TopUpFragment1 form = openTopUp("ntc_prepaid_topup", "", "");
        form.getView().findViewById(R.id.lv_setReminder).performClick();
        SetReminderFragment reminder = waitForFragment(form.getActivity(), SetReminderFragment.class);
        reminder.getView().findViewById(R.id.tvReminderDate).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Each picker's positive button takes its preset date or time, and idling lets the choice
        // reach the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        reminder.getView().findViewById(R.id.tvReminderTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reminder.getView().findViewById(R.id.btnReminderSubmit).performClick();

        // Takes the first stored reminder; get(0) throws if submitting stored none.
        RemimderModel stored = TestSupport.daoSession().getRemimderModelDao().loadAll().get(0);
        assertEquals("NTC Prepaid Payment Reminder", stored.getService());
        assertEquals("ntc_prepaid_topup", stored.getUniqueIdentifier());
        // Saving the reminder also schedules an alarm through AlarmManager.
        assertNotNull(shadowOf(TestSupport.context().getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }
}
