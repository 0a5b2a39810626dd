/*
 * Pays ride-service top-ups through TopUpActivity against a BankServer started once for the class,
 * checking both the app's receipts and the server's ledger. open signs in, opens a service by its
 * identifier and returns that service's fragment, leaving the activity in topUp for later waits.
 * dialog and enterPin drive the confirmation and mPIN dialogs that the flows add as child
 * fragments. Because balances persist on the shared server between tests, each payment test reads
 * the balance first and checks the difference; the offline test bypasses the UI and calls
 * ToootleModel directly.
 */
package com.nornerix.nordarel.topup.ride;

import static com.nornerix.nordarel.topup.insurancePay.InsurancePremiumTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.remittance.send_money.successactivity.RemittanceResponseActivity;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.topup.ride.pathao.PathaoFragment;
import com.nornerix.nordarel.topup.ride.tootle.TootleFragment;
import com.nornerix.nordarel.topup.ride.tootleDetails.TootlePackageResponse;
import com.nornerix.nordarel.topup.ride.tootleDetails.mvp.ToootleModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RidePaymentTest {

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
     * Set by each open call and used afterwards to wait for the activity to finish and to take the
     * screen it starts.
     */
    private static TopUpActivity topUp;

    private static <T extends Fragment> T open(String service, Class<T> type) throws Exception {
        TestSupport.signIn();
        topUp = TestSupport.openService(service).get();
        // Returns the first fragment of the requested type among the activity's fragments; get()
        // throws if none has been added.
        return type.cast(topUp.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    @SuppressWarnings("unchecked")
    private static <T extends DialogFragment> T dialog(Fragment host, Class<T> type) {
        // Waits for a child fragment of that type that already has its view, because callers go
        // straight to requireView.
        TestSupport.waitFor(() -> host.getChildFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return (T) host.getChildFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
    }

    private static void enterPin(Fragment host, String mpin) {
        EnterPinDialogFragment pin = dialog(host, EnterPinDialogFragment.class);
        ((TextView) pin.requireView().findViewById(R.id.etPin)).setText(mpin);
        pin.requireView().findViewById(R.id.btnOkPin).performClick();
        TestSupport.waitFor(() -> true);
    }

    private static Spinner accounts(Fragment fragment, int id) {
        Spinner spinner = fragment.requireView().findViewById(id);
        // More than one entry means the accounts have loaded, and the flows select position 1.
        TestSupport.waitFor(() -> spinner.getCount() > 1);
        return spinner;
    }

    private static BigDecimal balance() {
        // Read from the server's ledger rather than the screen, so it reflects what was actually
        // debited.
        return server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance;
    }

    private static Bank.Transaction paidTo(String serviceTo) {
        // The first transaction sent to that recipient, or null if there is none; the wrong-mPIN
        // test relies on the null.
        return server.bank().customer(Bank.MOBILE).transactions.stream().filter(t -> t.serviceTo.equals(serviceTo)).findFirst().orElse(null);
    }

    @Test
    public void tootleCustomerWalletIsToppedUp() throws Exception {
        TootleFragment fragment = open("tootle_topup", TootleFragment.class);
        BigDecimal before = balance();
        ((TextView) fragment.requireView().findViewById(R.id.etPolicyNumber)).setText("9801234567");
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        // The lookup fills in the customer name from the server before the payment fields are
        // used.
        TestSupport.waitFor(() -> "Sita Gurung".contentEquals(((TextView) fragment.requireView().findViewById(R.id.tvcustomerName)).getText()));

        accounts(fragment, R.id.spinner_Account_new).setSelection(1);
        ((TextView) fragment.requireView().findViewById(R.id.etAmount)).setText("500");
        // btnConfirm shows a summary naming the chosen account; btnproceed then sends it and asks
        // for the mPIN.
        fragment.requireView().findViewById(R.id.btnConfirm).performClick();
        assertEquals(Bank.SAVING_ACCOUNT, ((TextView) fragment.requireView().findViewById(R.id.tvAccountnumber)).getText().toString());
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        enterPin(fragment, Bank.MPIN);

        // The receipt is a child fragment tagged RESPONSE.
        TestSupport.waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("RESPONSE") != null);
        Map<String, String> receipt = rows(fragment.getChildFragmentManager().findFragmentByTag("RESPONSE").requireView());
        Bank.Transaction paid = paidTo("9801234567");
        assertEquals(paid.id, receipt.get("Transaction ID"));
        // The amount is echoed as typed, "500", while the ledger shows a decrease of 500.
        assertEquals("500", receipt.get("Amount"));
        assertEquals(before.subtract(new BigDecimal("500")), balance());
    }

    /** Sends the Pathao form and proceeds through the confirmation; the PIN dialog comes next. */
    private static PathaoFragment pathaoUpToPin(String rider) throws Exception {
        PathaoFragment fragment = open("pathao_topup", PathaoFragment.class);
        accounts(fragment, R.id.spinnerAccount).setSelection(1);
        ((TextView) fragment.requireView().findViewById(R.id.etPhoneNumber)).setText(rider);
        ((TextView) fragment.requireView().findViewById(R.id.etAmount)).setText("350");
        ((TextView) fragment.requireView().findViewById(R.id.etremarks)).setText("Ride to office");
        // Lets pending work from the filled fields run before proceed reads them.
        TestSupport.waitFor(() -> true);
        fragment.requireView().findViewById(R.id.asProceedBtn).performClick();
        return fragment;
    }

    @Test
    public void pathaoRiderIsPaidAndTheResultScreenOpens() throws Exception {
        BigDecimal before = balance();
        PathaoFragment fragment = pathaoUpToPin("9841555666");
        // Proceeding opens ConfirmDataDialog, and its proceed button leads on to the mPIN dialog.
        dialog(fragment, ConfirmDataDialog.class).requireView().findViewById(R.id.btnConfirmProceed).performClick();
        enterPin(fragment, Bank.MPIN);

        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        TestSupport.waitFor(topUp::isFinishing);
        RemittanceResponseActivity result = TestSupport.<RemittanceResponseActivity>next(topUp).get();
        // The result screen's whole content is read as label-value rows.
        Map<String, String> receipt = rows(result.findViewById(android.R.id.content));
        Bank.Transaction paid = paidTo("9841555666");
        assertEquals(paid.id, receipt.get("Transaction ID"));
        assertEquals("350", receipt.get("Amount"));
        assertEquals("Bikash Rai", receipt.get("Full Name"));
        assertEquals(before.subtract(new BigDecimal("350")), balance());
    }

    @Test
    public void pathaoRefusesAWrongMpinBeforePaying() throws Exception {
        BigDecimal before = balance();
        PathaoFragment fragment = pathaoUpToPin("PTH1001");
        dialog(fragment, ConfirmDataDialog.class).requireView().findViewById(R.id.btnConfirmProceed).performClick();
        enterPin(fragment, "9999");

        // The wrong mPIN is reported as a toast; no transaction to the rider exists and the
        // balance is unchanged.
        assertEquals("Invalid MPIN", ShadowToast.getTextOfLatestToast());
        assertNull(paidTo("PTH1001"));
        assertEquals(before, balance());
    }

    @Test
    public void pathaoUnknownRiderFailsValidation() throws Exception {
        PathaoFragment fragment = pathaoUpToPin("PTH9999");
        // An unknown rider fails validation right after proceed, so a dialog appears and the
        // confirmation dialog is never added.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Validation failed. Please review your data again.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertTrue(fragment.getChildFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ConfirmDataDialog));
    }

    @Test
    public void tootleLookupAndPaymentOfflineTellTheCaller() {
        // No sign-in and no UI: the model is built directly on the test's DAO session and
        // preferences, with no active network.
        shadowOf((ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        List<String> failures = new ArrayList<>();
        ToootleModel.TootleDetailsCallBack callBack = new ToootleModel.TootleDetailsCallBack() {
            public void onCallSuccess(TootlePackageResponse response) { failures.add("success"); }
            public void onCallFailed(String header, String message) { failures.add(message); }
            public void onTokenExpired() { failures.add("expired"); }
            public void onMakeSuccess() { failures.add("paid"); }
        };
        ToootleModel model = new ToootleModel(TestSupport.daoSession(), new TmkSharedPreferences(TestSupport.context()));
        // Neither call is awaited; both must report through onCallFailed before returning, or the
        // list would still be empty at the assertion.
        model.getTootleClientDetail("tootle_topup", "9801234567", "customer", callBack);
        model.makeTootlePayment("tootle_topup", "500", Bank.SAVING_ACCOUNT, Bank.MPIN, "9801234567", "TTL-1", callBack);
        // The exact list contents show that no success, token-expiry or payment callback fired and
        // that the two failures came in call order.
        assertEquals(List.of("Please check you internet and try again.", "Please check you internet and try again."), failures);
    }
}
