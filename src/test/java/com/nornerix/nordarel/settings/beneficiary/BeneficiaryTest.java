/*
 * Drives the beneficiary screens end to end against a local BankServer: each test signs in, opens
 * the list from the drawer, acts through the list or the add/edit form, then checks both the
 * screen and the server's own API. onServer reads the server's rows with the stored token, and
 * names cuts those rows down to the names the list shows, so the two can be compared. submitForm
 * fills and submits the form, and confirmSaved accepts the success dialog. One server serves every
 * test in the class, so each test works on a different beneficiary.
 */
package com.nornerix.nordarel.settings.beneficiary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.BeneficiaryDetail;
import com.nornerix.nordarel.network.NetworkService;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BeneficiaryTest {

    /**
     * Started once before the first test and stopped after the last, so whatever a test adds,
     * edits or deletes stays for the tests that follow.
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

    /** Signs in and opens the beneficiaries from the drawer, once the list has loaded. */
    private static ActivityController<FragmentActivity> openBeneficiaries() throws Exception {
        MainActivity main = TestSupport.signIn().get();
        TestSupport.openDrawerItem(main, R.id.nav_beneficiaries);
        ActivityController<FragmentActivity> controller = TestSupport.next(main);
        // Waits until the adapter exists and holds at least one row, so callers never read a list
        // that is still loading.
        TestSupport.waitFor(() -> list(controller.get()).getAdapter() != null && list(controller.get()).getAdapter().getItemCount() > 0);
        TestSupport.waitForServerAnswers();
        return controller;
    }

    private static RecyclerView list(FragmentActivity screen) {
        // requireView throws if the BeneficiaryFragment has no view yet.
        return TestSupport.find(screen.getSupportFragmentManager(), BeneficiaryFragment.class).requireView().findViewById(R.id.rvBeneficiary);
    }

    /** The row that shows this name. */
    private static android.view.View row(FragmentActivity screen, String name) {
        List<String> names = TestSupport.rowTexts(list(screen), R.id.tvName);
        // Relies on rowTexts giving texts in the order of the list's child views; for a name that
        // is not shown, indexOf gives -1, getChildAt returns null and the caller's findViewById
        // throws.
        return list(screen).getChildAt(names.indexOf(name));
    }

    /** The beneficiaries that the server holds, as its API lists them. */
    private static List<String> onServer() throws Exception {
        // Takes the token from the first stored token row, so a sign-in must come first; with no
        // rows, get(0) throws.
        String token = Utility.getToken(TestSupport.daoSession().getTokenResponseDao().loadAll().get(0));
        List<String> rows = new ArrayList<>();
        // A synchronous Retrofit call; when the server answers with an error, body() is null and
        // the loop throws.
        for (BeneficiaryDetail detail : NetworkUtil.getInstance().getRetrofit().create(NetworkService.class)
                .getBeneficiaries(token, Constant.CLIENT_ID).execute().body().getDetails()) {
            // Each row joins name, account number and branch name with single spaces, e.g. "Gita
            // Rai 00303000999999 Pokhara".
            rows.add(detail.getName() + " " + detail.getAccountNumber() + " " + detail.getBankBranchName());
        }
        return rows;
    }

    private static List<String> names(List<String> rows) {
        List<String> names = new ArrayList<>();
        // The pattern drops everything from the first space-digits-space on, so "Gita Rai
        // 00303000999999 Pokhara" becomes "Gita Rai"; a name holding a separate run of digits
        // would be cut there.
        rows.forEach(row -> names.add(row.replaceAll(" \\d+ .*", "")));
        return names;
    }

    /** Fills the add/edit form and submits it; returns the form's screen. */
    private static Activity submitForm(Activity form, String name, String account, int branch) {
        ((TextView) form.findViewById(R.id.etName)).setText(name);
        ((TextView) form.findViewById(R.id.etAccountNumber)).setText(account);
        ((Spinner) form.findViewById(R.id.spinnerBankBranch)).setSelection(branch);
        // An always-true condition makes this a single pass of waitFor, giving the spinner's new
        // selection a turn before the submit click.
        TestSupport.waitFor(() -> true);
        form.findViewById(R.id.buttonSubmit).performClick();
        return form;
    }

    private static void confirmSaved(Activity form) {
        // The dialog title is the sign that the save went through; accepting it must finish the
        // form.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Beneficiary added/updated".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(form.isFinishing());
    }

    @Test
    public void listShowsTheServersBeneficiariesAndAddingOneListsItToo() throws Exception {
        ActivityController<FragmentActivity> controller = openBeneficiaries();
        FragmentActivity screen = controller.get();
        assertEquals(names(onServer()), TestSupport.rowTexts(list(screen), R.id.tvName));

        screen.findViewById(R.id.buttonAddBeneficiary).performClick();
        // Peeked rather than taken, and kept, because receiveResult needs this same intent to
        // carry the form's answer back.
        Intent add = shadowOf(screen).peekNextStartedActivity();
        Activity form = TestSupport.next(screen).get();
        // Sends the list screen to the background while the form is in front, as a real start of
        // the form would.
        controller.pause().stop();
        confirmSaved(submitForm(form, "Gita Rai", "03000999999", 2));

        // Branch position 2 shows on the server as "Pokhara", with the account number stored
        // longer than it was typed.
        assertTrue(onServer().contains("Gita Rai 00303000999999 Pokhara"));
        // Hands the form's result intent back to the list; restarting and resuming it then lets it
        // reload.
        shadowOf(screen).receiveResult(add, Activity.RESULT_OK, shadowOf(form).getResultIntent());
        controller.restart().resume();
        // Read once, before waiting, so the poll compares against a fixed list instead of calling
        // the server on every check.
        List<String> expected = names(onServer());
        TestSupport.waitFor(() -> TestSupport.rowTexts(list(screen), R.id.tvName).equals(expected));
    }

    @Test
    public void editingABeneficiaryChangesItOnTheServer() throws Exception {
        FragmentActivity screen = openBeneficiaries().get();
        row(screen, "Sita Sharma").findViewById(R.id.ibEdit).performClick();
        Activity form = TestSupport.next(screen).get();
        assertEquals("01000777777", ((TextView) form.findViewById(R.id.etAccountNumber)).getText().toString());

        confirmSaved(submitForm(form, "Sita Sharma Thapa", "01000777777", 1));
        assertTrue(onServer().contains("Sita Sharma Thapa 00201000777777 New Road"));
        // The edit replaced the old row: the old name with branch "Head Office" is gone.
        assertFalse(onServer().contains("Sita Sharma 00101000777777 Head Office"));
    }

    @Test
    public void deletingABeneficiaryRemovesItFromTheServerAndTheList() throws Exception {
        FragmentActivity screen = openBeneficiaries().get();
        row(screen, "Hari Karki").findViewById(R.id.ibDelete).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        // The dialog's positive button confirmed the delete; the row leaves the list once the
        // server has answered.
        TestSupport.waitFor(() -> !TestSupport.rowTexts(list(screen), R.id.tvName).contains("Hari Karki"));
        assertFalse(onServer().toString().contains("Hari Karki"));
    }

    @Test
    public void emptyNameIsStoppedOnTheForm() throws Exception {
        FragmentActivity screen = openBeneficiaries().get();
        screen.findViewById(R.id.buttonAddBeneficiary).performClick();
        Activity form = submitForm(TestSupport.next(screen).get(), "", "03000999998", 0);

        // The form shows the error and sends nothing, which the absent account number on the
        // server confirms.
        assertEquals("Please provided beneficiary full name", String.valueOf(((TextInputLayout) form.findViewById(R.id.tilName)).getError()));
        assertFalse(onServer().toString().contains("03000999998"));
    }
}
