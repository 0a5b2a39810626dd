/*
 * Exercises sign-in on the launch screen against a BankServer started once for the class: a
 * correct mobile number and mPIN, fingerprint sign-in from a stored mPIN, a wrong mPIN and an
 * empty one. signIn types the credentials and taps the button without waiting, so each test itself
 * waits for the result it expects, either the screen finishing on its way to MainActivity or an
 * error being shown. The successful case also checks what sign-in leaves in the local database and
 * preferences.
 */
package com.nornerix.nordarel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.AESHelper;
import com.nornerix.nordarel.utility.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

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
     * Starts a fresh launch activity on each call and returns as soon as the tap is made, before
     * any server reply.
     */
    private static Activity signIn(String mobile, String mpin) throws Exception {
        Activity activity = TestSupport.launch().get();
        ((TextView) activity.findViewById(R.id.et_mobile_number)).setText(mobile);
        ((TextView) activity.findViewById(R.id.et_mpin)).setText(mpin);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void seededCustomerSignsInAndReachesHome() throws Exception {
        Activity activity = signIn(Bank.MOBILE, Bank.MPIN);
        // The launch screen finishing marks a successful sign-in; the intent it started is checked
        // next.
        TestSupport.waitFor(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The token saved locally after sign-in must be one the server issued.
        String token = Utility.getToken(TestSupport.daoSession().getTokenResponseDao().loadAll().get(0));
        assertNotNull(server.bank().byAuthorization(token));
        assertEquals(Bank.MPIN, new TmkSharedPreferences(activity).getMpin());
        // Read raw, the stored mPIN differs from the plain value while getMpin returns the plain
        // one, so it is kept transformed and turned back when read.
        assertNotEquals(Bank.MPIN, activity.getSharedPreferences("tmk_preferences", Context.MODE_PRIVATE).getString("mpin", null));
        // Sign-in also stores the three branches and the SMS token details sent by the server.
        assertEquals(3, TestSupport.daoSession().getBranchDetailDao().loadAll().size());
        assertEquals("CFSMS", TestSupport.daoSession().getSmsTokenDetailsDao().loadAll().get(0).getClient());
    }

    @Test
    public void fingerprintSignInUsesTheStoredMpin() throws Exception {
        // Set before launch so that, when the screen starts, it finds a user with biometrics
        // enabled and a stored mPIN.
        TmkSharedPreferences preferences = new TmkSharedPreferences(TestSupport.context());
        preferences.setMobileNumber(Bank.MOBILE);
        preferences.setMpinForEnableBiometric(AESHelper.encrypt(Bank.MPIN));
        preferences.setFingerPrintLoginEnableClicked(true);
        ShadowFingerprintManager fingerprints = TestSupport.enrolFinger();

        Activity activity = TestSupport.launch().get();
        // A successful fingerprint signs in with the stored mPIN, without any typed fields.
        fingerprints.authenticationSucceeds();
        TestSupport.waitFor(activity::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongMpinIsRefusedWithTheServersMessage() throws Exception {
        Activity activity = signIn(Bank.MOBILE, "9999");
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "Invalid mobile number or mPIN".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));

        // A refused sign-in saves no token and starts nothing.
        assertTrue(TestSupport.daoSession().getTokenResponseDao().loadAll().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyMpinIsRefusedBeforeAnyCall() throws Exception {
        Activity activity = signIn(Bank.MOBILE, "");

        // The empty field is caught on the form: the error sits on the mPIN input layout and no
        // dialog appears.
        assertEquals("Please enter your mPIN", String.valueOf(((TextInputLayout) activity.findViewById(R.id.til_mpin)).getError()));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
