/*
 * Robolectric tests cover the fingerprint settings screen against a local BankServer shared by the
 * class. submitMpin signs in, opens that screen from the drawer and submits an mPIN. touchFinger
 * then confirms with a simulated finger and returns the dialog that offers login and payment use.
 * Each test toggles those options and checks the saved preference flags, then their effect:
 * whether the login screen shows its fingerprint sheet, and whether a ticket payment is approved
 * by a finger in place of the mPIN. A fresh fingerprint enrolment and preferences object are set
 * up before every test.
 */
package com.nornerix.nordarel.settings.EnableDisableBiometric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.message_dialogs.InittalFingerprint;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.ticket.TicketListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BiometricEnableDisableTest {

    private static BankServer server;
    /**
     * Per-test shadow; each authenticationSucceeds call stands for a finger touch on whichever
     * prompt is active at that moment.
     */
    private ShadowFingerprintManager fingerprints;
    private TmkSharedPreferences preferences;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void enrolFinger() {
        // Runs before each test so the device always has a finger enrolled, which the fingerprint
        // prompts need.
        fingerprints = TestSupport.enrolFinger();
        preferences = new TmkSharedPreferences(TestSupport.context());
    }

    /** Signs in, opens the fingerprint settings from the drawer and submits the mPIN there. */
    private static FragmentActivity submitMpin(String mpin) throws Exception {
        MainActivity main = TestSupport.signIn().get();
        TestSupport.openDrawerItem(main, R.id.nav_fingerprint);
        // The settings screen is the activity the drawer item starts from home.
        FragmentActivity settings = TestSupport.<FragmentActivity>next(main).get();
        ((TextView) settings.findViewById(R.id.edittextEnterPin)).setText(mpin);
        settings.findViewById(R.id.buttonSubmit).performClick();
        return settings;
    }

    /** Confirms with the finger and returns the login/payment choice that follows. */
    private Dialog touchFinger(FragmentActivity settings) {
        // Waits until the fingerprint dialog fragment is attached, so the simulated success lands
        // on that prompt.
        TestSupport.waitFor(() -> TestSupport.find(settings.getSupportFragmentManager(), FingerPrintDialogFragment.class) != null);
        fingerprints.authenticationSucceeds();
        // The latest dialog counts as the choice only once it contains checkboxLogin, which tells
        // it apart from the fingerprint prompt.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.checkboxLogin) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void turningFingerprintOnLetsItSignInAndAuthorisePayments() throws Exception {
        FragmentActivity settings = submitMpin(Bank.MPIN);
        Dialog choice = touchFinger(settings);
        // Each click toggles one checkbox; with both flags off at the start, two clicks turn both
        // on, and the cancel button closes the dialog and sends the user home.
        choice.findViewById(R.id.checkboxLogin).performClick();
        choice.findViewById(R.id.checkboxPayment).performClick();
        choice.findViewById(R.id.fingerprintCancelBtn).performClick();

        assertTrue(preferences.getFingerPrintLoginEnableClicked());
        assertTrue(preferences.getFingerPrintPaymentEnableClicked());
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masks the flags so only the CLEAR_TOP bit is compared, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Sign-in now offers the fingerprint sheet, and the finger signs the customer in.
        FragmentActivity login = (FragmentActivity) TestSupport.launch().get();
        // With the login flag on, the fresh login screen adds the InittalFingerprint sheet.
        assertNotNull(TestSupport.find(login.getSupportFragmentManager(), InittalFingerprint.class));
        fingerprints.authenticationSucceeds();
        TestSupport.waitFor(login::isFinishing);
        MainActivity main = TestSupport.<MainActivity>next(login).get();

        // A payment screen (my tickets) asks for the finger instead of the mPIN.
        TestSupport.openDrawerItem(main, R.id.nav_tickets);
        Activity tickets = TestSupport.next(main).get();
        TestSupport.clickText(tickets, "Flight tickets");
        // With the payment flag on, choosing flight tickets brings up the fingerprint prompt
        // instead of an mPIN entry.
        TestSupport.waitFor(() -> TestSupport.find(((FragmentActivity) tickets).getSupportFragmentManager(), FingerPrintDialogFragment.class) != null);
        fingerprints.authenticationSucceeds();
        TestSupport.waitFor(() -> shadowOf(tickets).peekNextStartedActivity() != null);
        Intent list = shadowOf(tickets).getNextStartedActivity();
        assertEquals(TicketListActivity.class.getName(), list.getComponent().getClassName());
        // The ticket list receives the stored mPIN under the extra "pin", so the finger stands in
        // for typing it.
        assertEquals(Bank.MPIN, list.getStringExtra("pin"));
    }

    @Test
    public void turningFingerprintOffStopsTheSignInSheet() throws Exception {
        // Both flags are set beforehand, so the choice offers to disable, and the same two clicks
        // turn both off.
        preferences.setFingerPrintLoginEnableClicked(true);
        preferences.setFingerPrintPaymentEnableClicked(true);
        FragmentActivity settings = submitMpin(Bank.MPIN);
        Dialog choice = touchFinger(settings);
        assertEquals("Disable fingerprint for Login", ((TextView) choice.findViewById(R.id.checkboxLogin)).getText().toString());
        choice.findViewById(R.id.checkboxLogin).performClick();
        choice.findViewById(R.id.checkboxPayment).performClick();
        choice.findViewById(R.id.fingerprintCancelBtn).performClick();

        assertFalse(preferences.getFingerPrintLoginEnableClicked());
        assertFalse(preferences.getFingerPrintPaymentEnableClicked());
        FragmentActivity login = (FragmentActivity) TestSupport.launch().get();
        // With the login flag off, the login screen no longer adds the fingerprint sheet.
        assertNull(TestSupport.find(login.getSupportFragmentManager(), InittalFingerprint.class));
    }

    @Test
    public void wrongMpinDoesNotOpenTheFingerprintChoice() throws Exception {
        FragmentActivity settings = submitMpin("9999");

        // A wrong mPIN is refused with a toast before any fingerprint prompt is shown, and no flag
        // is changed.
        assertEquals("mPins doesn't matched, enter the right mPin.", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.find(settings.getSupportFragmentManager(), FingerPrintDialogFragment.class));
        assertFalse(preferences.getFingerPrintLoginEnableClicked());
    }
}
