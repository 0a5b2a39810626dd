/*
 * Drives the insurance premium payment screens end to end under Robolectric, against one
 * BankServer started for the whole class. Each test opens a service's fragment through open, fills
 * the inquiry fields and presses proceed. It then pays through pay, which chooses an account and
 * submits the mPIN, and reads the result screen through receipt and rows. Assertions compare the
 * fragment's text and the receipt rows with the server's own records, read through balance and
 * paidTo. The bank state carries over between tests, so each test reads a balance before acting
 * and checks the difference rather than a fixed figure.
 */
package com.nornerix.nordarel.topup.insurancePay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.topup.TopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class InsurancePremiumTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before the first test; stopServer releases it after the last.
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in and opens the service's payment screen; the insurance fragment it shows. */
    static Fragment open(String service, Class<? extends Fragment> type) throws Exception {
        // Every test calls open, so sign-in runs once per test.
        TestSupport.signIn();
        TopUpActivity topUp = TestSupport.openService(service).get();
        // Takes the first fragment of the requested type among the activity's fragments; get()
        // throws NoSuchElementException if the service shows another fragment class, which fails
        // the test at once.
        Fragment fragment = topUp.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get();
        // A count of one is treated as not loaded yet; the tests later select positions 1 and 2,
        // so more entries must be present.
        TestSupport.waitFor(() -> ((Spinner) fragment.requireView().findViewById(R.id.spinner_Account)).getCount() > 1);
        return fragment;
    }

    /**
     * Writes straight into the view with no key events; the last two tests use it to fill etDob by
     * hand instead of through the date picker.
     */
    static void text(Fragment fragment, int id, String value) {
        ((TextView) fragment.requireView().findViewById(id)).setText(value);
    }

    static String shown(Fragment fragment, int id) {
        return ((TextView) fragment.requireView().findViewById(id)).getText().toString();
    }

    /** Chooses the account, presses Pay and types the mPIN into the PIN dialog. */
    static void pay(Fragment fragment, int accountPosition, String mpin) {
        // A successful inquiry turns detailsPart visible; waiting for it keeps the account choice
        // and the second proceed press from racing the lookup.
        TestSupport.waitFor(() -> fragment.requireView().findViewById(R.id.detailsPart).getVisibility() == View.VISIBLE);
        ((Spinner) fragment.requireView().findViewById(R.id.spinner_Account)).setSelection(accountPosition);
        // The same btnproceed that started the inquiry now starts the payment, so the wait above
        // is what separates the two presses.
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        // The PIN prompt is a child fragment of the insurance fragment, not a dialog on the
        // activity, so it is looked up in the child fragment manager.
        TestSupport.waitFor(() -> fragment.getChildFragmentManager().getFragments().stream().anyMatch(f -> f instanceof EnterPinDialogFragment));
        EnterPinDialogFragment pin = (EnterPinDialogFragment) fragment.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof EnterPinDialogFragment).findFirst().get();
        ((TextView) pin.requireView().findViewById(R.id.etPin)).setText(mpin);
        pin.requireView().findViewById(R.id.btnOkPin).performClick();
    }

    static ResponsesFragment receipt(Fragment fragment) {
        // The result screen is added under the tag "RESPONSE" in the fragment's child manager;
        // waiting on the tag avoids reading it before it exists.
        TestSupport.waitFor(() -> fragment.getChildFragmentManager().findFragmentByTag("RESPONSE") != null);
        return (ResponsesFragment) fragment.getChildFragmentManager().findFragmentByTag("RESPONSE");
    }

    /** The rows of a payment result screen (fragment_kit_response), label to value. */
    public static Map<String, String> rows(View screen) {
        // Works on any view holding layoutRows, which is why RidePaymentTest reuses it for both a
        // fragment and an activity result.
        Map<String, String> rows = new HashMap<>();
        ViewGroup lines = screen.findViewById(R.id.layoutRows);
        for (int i = 0; i < lines.getChildCount(); i++) {
            // Each row must be a ViewGroup whose child 0 is the label TextView and child 1 the
            // value TextView; other layouts throw ClassCastException. If two rows share a label,
            // put keeps the later value, and an empty layoutRows gives an empty map.
            ViewGroup line = (ViewGroup) lines.getChildAt(i);
            rows.put(((TextView) line.getChildAt(0)).getText().toString(), ((TextView) line.getChildAt(1)).getText().toString());
        }
        return rows;
    }

    static BigDecimal balance(String account) {
        // Reads the server's own account record, so it reflects what the bank debited rather than
        // what the app displays.
        return server.bank().customer(Bank.MOBILE).account(account).balance;
    }

    /** The transaction the server recorded for a payment to the given number. */
    static Bank.Transaction paidTo(String serviceTo) {
        // Returns null when nothing matches, which the wrong-mPIN test relies on; with several
        // matches only the first in the list comes back.
        return server.bank().customer(Bank.MOBILE).transactions.stream().filter(t -> t.serviceTo.equals(serviceTo)).findFirst().orElse(null);
    }

    @Test
    public void lifePremiumIsFoundByPolicyAndBirthDateAndPaid() throws Exception {
        // The life insurance fragment needs both a policy number and a birth date before the
        // inquiry.
        Fragment fragment = open("nepal_life_insurance", InsuranceViewFragment.class);
        BigDecimal before = balance(Bank.SAVING_ACCOUNT);
        text(fragment, R.id.etPolicyNumber, "NL20231001");
        fragment.requireView().findViewById(R.id.datePicker).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so month 3 here is April and the field shows
        // 1985-04-12.
        picker.updateDate(1985, 3, 12);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The date text is set by the picker's callback after the positive button, so the test
        // waits for the field to be non-empty.
        TestSupport.waitFor(() -> !shown(fragment, R.id.etDob).isEmpty());
        assertEquals("1985-04-12", shown(fragment, R.id.etDob));
        // First press runs the inquiry; pay then waits for the details before making the second
        // press.
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        pay(fragment, 1, Bank.MPIN);

        assertEquals(Bank.NAME, shown(fragment, R.id.customerName));
        // The form prints the premium as "Rs." plus one decimal (12750.0) while the receipt shows
        // two decimals (12750.00); both formats are pinned here.
        assertEquals("Rs.12750.0", shown(fragment, R.id.amount));
        Map<String, String> receipt = rows(receipt(fragment).requireView());
        Bank.Transaction paid = paidTo("NL20231001");
        assertEquals(before.subtract(new BigDecimal("12750.00")), balance(Bank.SAVING_ACCOUNT));
        // The receipt's transaction id must equal the one the server recorded, tying the screen to
        // the actual debit.
        assertEquals(paid.id, receipt.get("Transaction ID"));
        assertEquals("12750.00", receipt.get("Amount"));
        assertEquals("NL20231001", receipt.get("Paid to"));
    }

    @Test
    public void nonLifePremiumIsFoundByDebitNoteAndPaid() throws Exception {
        // This fragment looks the premium up from the debit note typed into etPolicyNumber alone,
        // with no birth date.
        Fragment fragment = open("sagarmatha_insurance", InsuranceViewFragment1.class);
        BigDecimal before = balance(Bank.CURRENT_ACCOUNT);
        text(fragment, R.id.etPolicyNumber, "DN-0087421");
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        // The payment comes from position 2 and the current account is the balance checked, so
        // position 2 must hold that account.
        pay(fragment, 2, Bank.MPIN);

        assertEquals("Rs.8475.0", shown(fragment, R.id.totalPremium));
        assertEquals("Motor (private vehicle)", shown(fragment, R.id.className));
        Map<String, String> receipt = rows(receipt(fragment).requireView());
        Bank.Transaction paid = paidTo("DN-0087421");
        assertEquals(before.subtract(new BigDecimal("8475.00")), balance(Bank.CURRENT_ACCOUNT));
        assertEquals(paid.id, receipt.get("Transaction ID"));
        assertEquals("8475.00", receipt.get("Amount"));
    }

    @Test
    public void prabhuNonLifePremiumIsFoundByPolicyAndDocumentAndPaid() throws Exception {
        // This fragment needs both a policy number and a document number for the inquiry.
        Fragment fragment = open("prabhu_insurance_non_life", InsuranceViewFragment2.class);
        BigDecimal before = balance(Bank.SAVING_ACCOUNT);
        text(fragment, R.id.etPolicyNumber, "PIL-MTR-7781");
        text(fragment, R.id.etDocumentNo, "DOC-44120");
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        pay(fragment, 1, Bank.MPIN);

        assertEquals("Baneshwor, Kathmandu", shown(fragment, R.id.address));
        assertEquals("Rs.1200000.0", shown(fragment, R.id.sumInsuredAmount));
        assertEquals("Rs.15820.0", shown(fragment, R.id.totalPremium));
        Map<String, String> receipt = rows(receipt(fragment).requireView());
        Bank.Transaction paid = paidTo("PIL-MTR-7781");
        // assertEquals on BigDecimal uses equals, which also compares scale, so the recorded
        // amount must be exactly 15820.00 with two decimals.
        assertEquals(new BigDecimal("15820.00"), paid.amount);
        assertEquals(before.subtract(new BigDecimal("15820.00")), balance(Bank.SAVING_ACCOUNT));
        assertEquals(paid.id, receipt.get("Transaction ID"));
        assertEquals("15820.00", receipt.get("Amount"));
    }

    @Test
    public void wrongMpinIsRefusedByTheServerAndNothingIsTaken() throws Exception {
        Fragment fragment = open("prabhu_life_insurance", InsuranceViewFragment.class);
        BigDecimal before = balance(Bank.SAVING_ACCOUNT);
        text(fragment, R.id.etPolicyNumber, "PL55550123");
        // Typed as text here instead of through the picker, in the same yyyy-MM-dd form the picker
        // produces in the first test.
        text(fragment, R.id.etDob, "1990-01-15");
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        // "9999" differs from Bank.MPIN, so the payment is refused.
        pay(fragment, 1, "9999");

        // The refusal appears as a MaterialDialog; its message is read from the dialog's content
        // view.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("Invalid mPIN", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // No transaction to the policy and an unchanged balance together show that nothing was
        // debited.
        assertEquals(null, paidTo("PL55550123"));
        assertEquals(before, balance(Bank.SAVING_ACCOUNT));
    }

    @Test
    public void inquiryNeedsTheBirthDateAndShowsTheServersRefusal() throws Exception {
        Fragment fragment = open("nepal_life_insurance", InsuranceViewFragment.class);
        text(fragment, R.id.etPolicyNumber, "NL20231001");
        // The latest dialog is remembered before the press so the identity check below can show
        // that no new dialog opened.
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        // An empty date is caught by the form itself and shown as the error of the tilDob layout.
        assertEquals("date of birth must not be empty",
                String.valueOf(((com.google.android.material.textfield.TextInputLayout) fragment.requireView().findViewById(R.id.tilDob)).getError()));
        // A waitFor whose condition is already true serves as a settle step before checking that
        // no dialog appeared.
        TestSupport.waitFor(() -> true);
        assertTrue(ShadowDialog.getLatestDialog() == before);

        // 1985-04-13 is one day after the date that succeeds for the same policy in the first
        // test, so the lookup is refused with the mismatch message.
        text(fragment, R.id.etDob, "1985-04-13");
        fragment.requireView().findViewById(R.id.btnproceed).performClick();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        assertEquals("The date of birth does not match the policy",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // detailsPart stays GONE, so a failed lookup leaves no payment form on screen.
        assertEquals(View.GONE, fragment.requireView().findViewById(R.id.detailsPart).getVisibility());
    }
}
