package com.nornerix.nordarel.topup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.response.ResponsesFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.app.KeyguardManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.ConnectivityManager;
import android.telephony.SmsManager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.ServiceDetail;
import com.nornerix.nordarel.model.ServiceDetailDao;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.recentTransaction.RecentTransactionFragment;
import com.nornerix.nordarel.reminder.SetReminderFragment;
import com.nornerix.nordarel.savepayments.SavePaymentFragment;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSmsManager;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopUpPaymentTest {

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

    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    public static <T extends Fragment> T waitForFragment(FragmentActivity activity, Class<T> type) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        TestSupport.waitFor(() -> find(activity.getSupportFragmentManager(), type) != null);
        return find(activity.getSupportFragmentManager(), type);
    }

    /** Types the mPIN into the PIN dialog the screen shows and presses OK. */
    public static void enterPin(FragmentActivity activity, String pin) {
        DialogFragment dialog = waitForFragment(activity, EnterPinDialogFragment.class);
        ((TextView) dialog.getView().findViewById(R.id.etPin)).setText(pin);
        dialog.getView().findViewById(R.id.btnOkPin).performClick();
    }

    private static TopUpFragment1 openTopUp(String service, String number, String amount) {
        TopUpActivity activity = TestSupport.openService(service).get();
        TopUpFragment1 form = find(activity.getSupportFragmentManager(), TopUpFragment1.class);
        TestSupport.waitFor(() -> form.spinnerAccount.getAdapter() != null && form.spinnerAccount.getCount() > 1);
        form.spinnerAccount.setSelection(1);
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
        TestSupport.waitFor(() -> latestMaterialDialog() != null);
        return latestMaterialDialog().getContentView().getText().toString();
    }

    private static MaterialDialog latestMaterialDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i) instanceof MaterialDialog && ((MaterialDialog) dialogs.get(i)).getContentView() != null
                    && ((MaterialDialog) dialogs.get(i)).getProgressBar() == null) {
                return (MaterialDialog) dialogs.get(i);
            }
        }
        return null;
    }

    /** Starts the screen the activity asks to start next (waiting for it), past permission requests. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T nextScreen(Activity from) throws Exception {
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> {
            while (next[0] == null && shadowOf(from).peekNextStartedActivity() != null) {
                Intent intent = shadowOf(from).getNextStartedActivity();
                next[0] = intent.getComponent() == null ? null : intent;
            }
            return next[0] != null;
        });
        Class<T> type = (Class<T>) Class.forName(next[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, next[0]).setup().get();
    }

    /** The activity class names the activity asked to start. */
    public static List<String> started(Activity activity) {
        List<String> names = new ArrayList<>();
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
        ConfirmActivity confirm = TestSupport.<ConfirmActivity>next(form.getActivity()).get();
        assertEquals("9841234567", ((TextView) confirm.findViewById(R.id.confirmmob)).getText().toString());

        confirm.findViewById(R.id.buttonProceed).performClick();
        enterPin(confirm, Bank.MPIN);
        ResponsesFragment result = waitForFragment(confirm, ResponsesFragment.class);

        Bank.Transaction transaction = customer().transactions.get(customer().transactions.size() - 1);
        assertEquals(new BigDecimal("150"), transaction.amount);
        assertEquals("9841234567", transaction.serviceTo);
        assertEquals(before.subtract(new BigDecimal("150")), balance());
        assertTrue(texts(result.getView()).contains(transaction.id));
    }

    @Test
    public void wrongMpinIsRefusedAndNothingIsTaken() throws Exception {
        TestSupport.signIn();
        BigDecimal before = balance();
        int transactions = customer().transactions.size();
        TopUpFragment1 form = openTopUp("ncell_prepaid_topup", "9801234567", "200");
        form.topUpButton.performClick();
        ConfirmActivity confirm = TestSupport.<ConfirmActivity>next(form.getActivity()).get();
        confirm.findViewById(R.id.buttonProceed).performClick();
        enterPin(confirm, "9999");

        assertEquals("Invalid mPIN", dialogText());
        assertEquals(before, balance());
        assertEquals(transactions, customer().transactions.size());
    }

    @Test
    public void emptyNumberOrAmountOutOfRangeStopsBeforeConfirmation() throws Exception {
        TestSupport.signIn();
        TopUpFragment1 form = openTopUp("ntc_prepaid_topup", "", "6000");
        form.topUpButton.performClick();

        assertEquals("Mobile Number must not be empty", String.valueOf(form.tilPhoneNumber.getError()));
        assertEquals("amount must be between 10 and 5000", String.valueOf(form.transferAmountET.getError()));
        assertFalse(started(form.getActivity()).contains(ConfirmActivity.class.getName()));
    }

    @Test
    public void fingerprintPaysWithTheStoredMpin() throws Exception {
        TestSupport.signIn();
        new TmkSharedPreferences(TestSupport.context()).setFingerPrintPaymentEnableClicked(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager fingerprints = Shadow.extract(TestSupport.context().getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setDefaultFingerprints(1);
        shadowOf(TestSupport.context().getSystemService(KeyguardManager.class)).setIsKeyguardSecure(true);
        BigDecimal before = balance();

        TopUpFragment1 form = openTopUp("ntc_prepaid_topup", "9861234567", "50");
        form.topUpButton.performClick();
        ConfirmActivity confirm = TestSupport.<ConfirmActivity>next(form.getActivity()).get();
        confirm.findViewById(R.id.buttonProceed).performClick();
        waitForFragment(confirm, FingerPrintDialogFragment.class);
        fingerprints.authenticationSucceeds();
        waitForFragment(confirm, ResponsesFragment.class);

        assertEquals(before.subtract(new BigDecimal("50")), balance());
    }

    @Test
    public void offlineTheTopUpGoesAsSms() throws Exception {
        TestSupport.signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.SEND_SMS);
        int transactions = customer().transactions.size();
        TopUpFragment1 form = openTopUp("ntc_prepaid_topup", "9841234567", "100");
        form.topUpButton.performClick();
        ConfirmActivity confirm = TestSupport.<ConfirmActivity>next(form.getActivity()).get();
        confirm.findViewById(R.id.buttonProceed).performClick();
        shadowOf(TestSupport.context().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        enterPin(confirm, Bank.MPIN);

        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        assertEquals("34001", sms.getDestinationAddress());
        assertEquals("MB CFSMS " + customer().smsToken + " TOPUP ntc_prepaid_topup 9841234567 100 "
                + Bank.SAVING_ACCOUNT + " " + Bank.MPIN, sms.getText());
        assertTrue(dialogText().startsWith("An SMS with top up request has been sent"));
        assertEquals(transactions, customer().transactions.size());
    }

    @Test
    public void subisuIsPaidForTheCustomerIdWithoutConfirmScreen() throws Exception {
        TestSupport.signIn();
        BigDecimal before = balance();
        TopUpFragment1 form = openTopUp("subisu_online_topup", "9841234567", "1000");
        form.topUpButton.performClick();
        assertEquals("Customer id must no be empty", String.valueOf(form.tilCustomerId.getError()));

        form.etCustomerId.setText("SUB10002");
        form.topUpButton.performClick();
        enterPin(form.getActivity(), Bank.MPIN);
        ResponsesFragment result = waitForFragment(form.getActivity(), ResponsesFragment.class);

        Bank.Transaction transaction = customer().transactions.get(customer().transactions.size() - 1);
        assertEquals("SUB10002", transaction.serviceTo);
        assertEquals(before.subtract(new BigDecimal("1000")), balance());
        assertTrue(texts(result.getView()).contains("Sita Sharma"));
        assertTrue(texts(result.getView()).contains(transaction.id));
    }

    @Test
    public void cashbackOfTheTypedAmountIsShown() throws Exception {
        TestSupport.signIn();
        TopUpFragment1 form = openTopUp("ncell_prepaid_topup", "9801234567", "250");

        TestSupport.waitFor(() -> form.cashContainer.getVisibility() == View.VISIBLE);
        assertTrue(texts(form.cashContainer).contains("NPR 2.5"));
    }

    @Test
    public void favouriteIsKeptOnTheService() throws Exception {
        TestSupport.signIn();
        TopUpFragment1 form = openTopUp("dishhome_online_topup", "", "");
        form.cbFavourite.performClick();

        ServiceDetail stored = TestSupport.daoSession().getServiceDetailDao().queryBuilder()
                .where(ServiceDetailDao.Properties.UniqueIdentifier.eq("dishhome_online_topup")).unique();
        assertTrue(stored.isFavourite());
    }

    @Test
    public void savedPaymentsAndRecentTransactionsFillTheForm() throws Exception {
        TestSupport.signIn();
        server.bank().pay(customer(), Bank.SAVING_ACCOUNT, "75", "ntc_postpaid_topup", "9851111111", "Top up");
        TopUpFragment1 form = openTopUp("ntc_postpaid_topup", "", "");
        SavePaymentFragment saved = find(form.getChildFragmentManager(), SavePaymentFragment.class);
        RecentTransactionFragment recent = find(form.getChildFragmentManager(), RecentTransactionFragment.class);
        TestSupport.waitFor(() -> texts(saved.getView()).contains("9851111111") && texts(recent.getView()).contains("9851111111"));

        ((ViewGroup) saved.getView().findViewById(R.id.layoutItems)).getChildAt(0).performClick();
        assertEquals("9851111111", form.etPhone.getText().toString());
        assertEquals("75", form.etAmount.getText().toString());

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
        shadowOf(Looper.getMainLooper()).idle();
        reminder.getView().findViewById(R.id.tvReminderTime).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        reminder.getView().findViewById(R.id.btnReminderSubmit).performClick();

        RemimderModel stored = TestSupport.daoSession().getRemimderModelDao().loadAll().get(0);
        assertEquals("NTC Prepaid Payment Reminder", stored.getService());
        assertEquals("ntc_prepaid_topup", stored.getUniqueIdentifier());
        assertNotNull(shadowOf(TestSupport.context().getSystemService(AlarmManager.class)).getNextScheduledAlarm());
    }
}
