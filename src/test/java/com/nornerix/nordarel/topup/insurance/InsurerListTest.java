/*
 * Tests the insurer list, which is reached only through its manifest entry, and the payment form
 * it opens, against a local bank server that both tests share. openList signs in and builds the
 * list activity from a resolved intent. search types into the filter and waits until the list
 * settles at an expected size. One test checks the filtering and that a chosen insurer opens its
 * form with its name and choices loaded. The other pays with the mPIN while fingerprint payment is
 * on, then sends a finger touch and checks that no second payment follows.
 */
package com.nornerix.nordarel.topup.insurance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.topup.insurance.insuranceContainer.InsuranceView2Fragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

@RunWith(RobolectricTestRunner.class)
public class InsurerListTest {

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
     * Waiting on both the count and the absence of a pending layout keeps the caller's getChildAt
     * from reading rows left over from the old filter.
     */
    private static void search(Activity list, RecyclerView insurers, String text, int expected) {
        ((TextView) list.findViewById(R.id.etSearch)).setText(text);
        TestSupport.waitFor(() -> insurers.getAdapter().getItemCount() == expected && !insurers.isLayoutRequested());
    }

    /** Signs in and opens the insurer list. */
    @SuppressWarnings("unchecked")
    private static Activity openList() throws Exception {
        TestSupport.signIn();
        // Nothing in the code starts the list: it is started through its manifest entry.
        Intent intent = new Intent().setClassName(TestSupport.context(), InsuracnceActivirty.class.getName());
        // Fails early if the manifest does not resolve the class, rather than deep inside the
        // build.
        assertNotNull(TestSupport.context().getPackageManager().resolveActivity(intent, 0));
        // The class comes back from the intent's component name as a Class of unknown type, hence
        // the unchecked cast that the method suppresses.
        return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
    }

    @Test
    public void searchedInsurerOpensItsPaymentForm() throws Exception {
        Activity list = openList();
        RecyclerView insurers = list.findViewById(R.id.rvInsurance);
        TestSupport.waitFor(() -> insurers.getChildCount() > 0);
        // Counted once rows are shown, so that clearing the search can be checked against the full
        // size.
        int all = insurers.getAdapter().getItemCount();

        // "life" matches six insurers, an empty filter brings them all back, and "neco" leaves
        // one.
        search(list, insurers, "life", 6);
        search(list, insurers, "", all);
        search(list, insurers, "neco", 1);
        assertEquals("NECO Insurance", ((TextView) insurers.getChildAt(0).findViewById(R.id.tvInsurance)).getText().toString());
        insurers.getChildAt(0).performClick();

        AppCompatActivity form = TestSupport.<AppCompatActivity>next(list).get();
        assertEquals("NECO Insurance", ((TextView) form.findViewById(R.id.top_bar_text)).getText().toString());
        assertNotNull(form.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InsuranceView2Fragment).findFirst().orElse(null));
        Spinner names = form.findViewById(R.id.spinnerInsurance);
        // At least four names and, below, at least four categories show that both of the form's
        // lists have loaded.
        TestSupport.waitFor(() -> names.getAdapter() != null && names.getAdapter().getCount() >= 4);
        Spinner categories = form.findViewById(R.id.spinnerInsurancePolicy);
        TestSupport.waitFor(() -> categories.getAdapter() != null && categories.getAdapter().getCount() >= 4);
    }

    @Test
    public void aPaymentMadeWithTheMpinIsNotMadeAgainByALaterFingerTouch() throws Exception {
        // The finger is enrolled before the list opens and the preference is set just after; both
        // are in place before proceed is pressed.
        ShadowFingerprintManager fingerprints = TestSupport.enrolFinger();
        Activity list = openList();
        new TmkSharedPreferences(TestSupport.context()).setFingerPrintPaymentEnableClicked(true);
        RecyclerView insurers = list.findViewById(R.id.rvInsurance);
        search(list, insurers, "neco", 1);
        insurers.getChildAt(0).performClick();
        AppCompatActivity form = TestSupport.<AppCompatActivity>next(list).get();
        // Index 1 is chosen in each spinner in this order. The wait before each covers choices
        // that load late, and idling after each lets the selection's listeners run.
        for (int spinner : new int[]{R.id.spinnerAccount, R.id.spinnerInsurance, R.id.spinnerInsurancePolicy, R.id.spinnerPolicyType}) {
            Spinner choice = form.findViewById(spinner);
            TestSupport.waitFor(() -> choice.getAdapter() != null && choice.getAdapter().getCount() > 1);
            choice.setSelection(1);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((TextView) form.findViewById(R.id.etCustomername)).setText("Ram Thapa");
        ((TextView) form.findViewById(R.id.etpolicynum)).setText("NEC-1001");
        ((TextView) form.findViewById(R.id.etPhone)).setText(Bank.MOBILE);
        ((TextView) form.findViewById(R.id.etamount)).setText("1500");
        // Counted just before proceeding, so the checks below concern this payment only.
        int transactions = server.bank().customer(Bank.MOBILE).transactions.size();

        form.findViewById(R.id.btnproceed).performClick();
        // The first dialog offers the fingerprint; its use-PIN button swaps it for the PIN dialog
        // that is read next.
        ShadowDialog.getLatestDialog().findViewById(R.id.fingerprintUsePin).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((TextView) pin.findViewById(R.id.editTextEnterPin)).setText(Bank.MPIN);
        pin.findViewById(R.id.usePinConfirm).performClick();
        // Waits until the mPIN payment is recorded before the touch is sent.
        TestSupport.waitFor(() -> server.bank().customer(Bank.MOBILE).transactions.size() == transactions + 1);
        // Either outcome of the touch is accepted here; the count afterwards is what decides the
        // test.
        try {
            fingerprints.authenticationSucceeds();
        } catch (IllegalStateException notListening) {
            // The scanner was let go when the mPIN was chosen, so the touch reaches nothing.
        }
        // Lets any request that the touch might have started reach the server before counting.
        TestSupport.waitForServerAnswers();
        // Still exactly one new transaction, so the touch made no second payment.
        assertEquals(transactions + 1, server.bank().customer(Bank.MOBILE).transactions.size());
    }
}
