/*
 * Robolectric tests for the internet top-up screens against a local BankServer that runs for the
 * whole class. The WorldLink test looks up an account and picks a package and account, then
 * confirms in ConfirmDataDialog and enters the MPIN. It checks the confirmed text, the result and
 * the bank's newest transaction and balance. The Vianet test sets a reminder through the date and
 * time pickers, then checks the record saved through the DAO and the alarm scheduled for the same
 * moment. open only signs in and returns the service screen; each test does its own steps after
 * that.
 */
package com.nornerix.nordarel.topup.wlink.wLinkPaymentDetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.reminder.SetReminderFragment;
import com.nornerix.nordarel.topup.NetTvSteps;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopUpWlinkTest {

    /**
     * Shared by both tests, so the balance is read just before paying rather than assumed.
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

    private static Fragment open(String service) throws Exception {
        TestSupport.signIn();
        TopUpActivity topUp = TestSupport.openService(service).get();
        return NetTvSteps.screen(topUp);
    }

    @Test
    public void worldlinkRenewalPaysTheChosenPackage() throws Exception {
        Fragment screen = open("worldlink_online_topup");
        NetTvSteps.type(screen, R.id.etWlinkName, "ramthapa");
        // The same button is pressed twice: here with only the name typed, which makes the package
        // and account choices available, and again below to start payment.
        NetTvSteps.click(screen, R.id.topUpButton);
        NetTvSteps.choose(screen, R.id.spinnerPackages, 1);
        NetTvSteps.choose(screen, R.id.spinnerAccount, 1);
        // Package position 1 is shown as "1200.0". The result text must contain that same string,
        // and the balance must fall by 1200.
        assertEquals("1200.0", ((TextView) screen.requireView().findViewById(R.id.tvPayAmount)).getText().toString());
        BigDecimal before = NetTvSteps.balance(server);
        NetTvSteps.click(screen, R.id.topUpButton);
        // Payment goes through a ConfirmDataDialog in the parent fragment manager. Its text is
        // captured before proceeding and checked at the end for the package name and username.
        ConfirmDataDialog confirm = NetTvSteps.dialog(screen.getParentFragmentManager(), ConfirmDataDialog.class);
        String confirmed = TestSupport.text(confirm.requireView());
        confirm.requireView().findViewById(R.id.btnConfirmProceed).performClick();
        NetTvSteps.enterMpin(screen, Bank.MPIN);

        // Unlike the TV tests, this result screen is in the screen's child fragment manager.
        String result = NetTvSteps.result(screen.getChildFragmentManager());
        Bank.Transaction paid = TestSupport.lastTransaction(server.bank());
        assertTrue(confirmed, confirmed.contains("1 Month 50 Mbps") && confirmed.contains("ramthapa"));
        assertTrue(result, result.contains(paid.id) && result.contains("1200.0"));
        assertEquals("worldlink_online_topup", paid.service);
        assertEquals("ramthapa", paid.serviceTo);
        // equals checks scale, so the balance must come back in the scale that subtracting "1200"
        // leaves.
        assertEquals(before.subtract(new BigDecimal("1200")), NetTvSteps.balance(server));
    }

    @Test
    public void vianetReminderIsSavedAndScheduled() throws Exception {
        Fragment screen = open("vianet_online_topup");
        assertEquals("Customer ID", ((TextView) screen.requireView().findViewById(R.id.tv_customername)).getText().toString());
        NetTvSteps.click(screen, R.id.lv_setReminder);
        // The reminder dialog lives in the screen's child fragment manager.
        SetReminderFragment reminder = NetTvSteps.dialog(screen.getChildFragmentManager(), SetReminderFragment.class);
        Calendar when = Calendar.getInstance();
        // Three days from now keeps the reminder in the future. Calendar.add rolls over month
        // ends, so 30 January plus 3 gives 2 February.
        when.add(Calendar.DAY_OF_MONTH, 3);
        reminder.requireView().findViewById(R.id.tvReminderDate).performClick();
        // The latest shown dialog is cast to DatePickerDialog, on the assumption that tapping the
        // date field opened one.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the picker to close, so its chosen date is handled before the time picker
        // opens.
        TestSupport.waitFor(() -> !date.isShowing());
        reminder.requireView().findViewById(R.id.tvReminderTime).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 24-hour values; the saved record must show them as "09:30".
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> !time.isShowing());
        reminder.requireView().findViewById(R.id.btnReminderSubmit).performClick();
        // The saved record and alarm are checked only after the reminder fragment has removed
        // itself.
        TestSupport.waitFor(() -> !reminder.isAdded());

        List<RemimderModel> saved = TestSupport.daoSession().getRemimderModelDao().loadAll();
        // Exactly one record is expected, so no reminder may exist before this test.
        assertEquals(1, saved.size());
        assertEquals("Vianet Payment Reminder", saved.get(0).getService());
        assertEquals("vianet_online_topup", saved.get(0).getUniqueIdentifier());
        assertEquals("09:30", saved.get(0).getTime());
        AlarmManager alarms = TestSupport.context().getSystemService(AlarmManager.class);
        // The expected trigger is the chosen day at 09:30:00.000. getInstance carried the current
        // seconds and milliseconds, so they are zeroed: 14:12:45.678 becomes 09:30:00.000 on that
        // day.
        when.set(Calendar.HOUR_OF_DAY, 9);
        when.set(Calendar.MINUTE, 30);
        when.set(Calendar.SECOND, 0);
        when.set(Calendar.MILLISECOND, 0);
        // The next scheduled alarm must fire at exactly that millisecond.
        assertEquals(when.getTimeInMillis(), shadowOf(alarms).peekNextScheduledAlarm().getTriggerAtMs());
    }
}
