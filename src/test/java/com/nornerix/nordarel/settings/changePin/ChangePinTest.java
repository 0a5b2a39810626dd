/*
 * Checks the mPIN change against the server: changePin signs in, opens the change screen from the
 * banking services, fills the three fields and submits. Each test then looks at the dialog shown,
 * the mPIN the server holds and the one in local preferences. The server runs once for the whole
 * class, so restoreMpin puts the customer's mPIN back after every test.
 */
package com.nornerix.nordarel.settings.changePin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePinTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @After
    public void restoreMpin() {
        // Without this, a test that changed the mPIN would leave later tests entering Bank.MPIN as
        // the old mPIN against a different stored value.
        server.bank().customer(Bank.MOBILE).mpin = Bank.MPIN;
    }

    private static Activity changePin(String oldPin, String newPin, String confirmPin) throws Exception {
        MainActivity main = TestSupport.signIn().get();
        TestSupport.tapBankingService(main, "Change mPIN");
        Activity screen = TestSupport.next(main).get();
        ((TextView) screen.findViewById(R.id.edittextOldPIN)).setText(oldPin);
        ((TextView) screen.findViewById(R.id.edittextNewPIN)).setText(newPin);
        ((TextView) screen.findViewById(R.id.edittextConfirmPIN)).setText(confirmPin);
        screen.findViewById(R.id.buttonSubmit).performClick();
        return screen;
    }

    @Test
    public void changedMpinIsTheOneThatSignsIn() throws Exception {
        Activity screen = changePin(Bank.MPIN, "4321", "4321");
        // The success dialog is recognised by having a btn_ok view; the server has already stored
        // the new mPIN by then.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        assertEquals("4321", server.bank().customer(Bank.MOBILE).mpin);

        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.btn_ok).performClick();
        // Accepting the success dialog sends the customer to the login screen.
        Activity login = TestSupport.next(screen).get();
        assertEquals(LoginActivity.class, login.getClass());
        ((TextView) login.findViewById(R.id.et_mpin)).setText("4321");
        login.findViewById(R.id.btn_login).performClick();
        // Signing in with the new mPIN finishes the login screen and starts MainActivity.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongOldMpinIsRefusedAndNothingChanges() throws Exception {
        changePin("9999", "4321", "4321");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Invalid mPIN".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));

        assertEquals(Bank.MPIN, server.bank().customer(Bank.MOBILE).mpin);
        // A wrong old mPIN leaves both the server's value and the one in local preferences as they
        // were.
        assertEquals(Bank.MPIN, new TmkSharedPreferences(TestSupport.context()).getMpin());
    }

    @Test
    public void emptyNewMpinIsStoppedOnTheForm() throws Exception {
        Activity screen = changePin(Bank.MPIN, "", "");

        assertEquals("New pin must not be empty", String.valueOf(((TextView) screen.findViewById(R.id.edittextNewPIN)).getError()));
        // The field error stops the submit before any dialog is showing.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }
}
