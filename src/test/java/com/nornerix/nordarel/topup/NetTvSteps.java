/*
 * Shared steps for tests of the payment screens that TopUpActivity hosts. They find the screen
 * fragment, type into it, pick spinner rows, click, enter the mPIN through whichever dialog
 * appears, and read message dialogs, the balance and the result screen. Most steps wait through
 * TestSupport.waitFor, because the screens fill from the server after they open.
 */
package com.nornerix.nordarel.topup;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.message_dialogs.EnterPinDialogFragment;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.response.ResponsesFragment;

import java.math.BigDecimal;

/** The customer's steps on the internet, TV, WorldLink and data-pack payment screens. */
public final class NetTvSteps {

    private NetTvSteps() {
    }

    /** The payment screen TopUpActivity put in its container. */
    @SuppressWarnings("unchecked")
    public static <F extends Fragment> F screen(TopUpActivity activity) {
        TestSupport.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.frameTopUpContainer) != null);
        // The cast is unchecked: the caller names the type, and a wrong one fails only where the
        // result is used.
        return (F) activity.getSupportFragmentManager().findFragmentById(R.id.frameTopUpContainer);
    }

    public static void type(Fragment screen, int id, String text) {
        ((TextView) screen.requireView().findViewById(id)).setText(text);
    }

    /** Chooses the row of a spinner once its rows have come. */
    public static void choose(Fragment screen, int id, int row) {
        android.widget.Spinner spinner = screen.requireView().findViewById(id);
        // Rows arrive from the server, so the spinner may start short; selecting a row that does
        // not exist yet would be out of range.
        TestSupport.waitFor(() -> spinner.getCount() > row);
        spinner.setSelection(row);
        // One pass of waitFor lets the selection's handling run before the next step.
        TestSupport.waitFor(() -> true);
    }

    public static void click(Fragment screen, int id) {
        screen.requireView().findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    /** The dialog of the given type shown through the manager, once it is shown. */
    @SuppressWarnings("unchecked")
    public static <D extends DialogFragment> D dialog(FragmentManager manager, Class<D> type) {
        // Waits for the view as well, so callers can call requireView at once.
        TestSupport.waitFor(() -> find(manager, type) != null && find(manager, type).getView() != null);
        return (D) find(manager, type);
    }

    private static Fragment find(FragmentManager manager, Class<?> type) {
        // Returns the first fragment of the type that is added, in the manager's order, or null if
        // there is none.
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return fragment;
            }
        }
        return null;
    }

    /** Enters the mPIN in the screen's PIN dialog, choosing the mPIN on the fingerprint sheet first where it opens. */
    public static void enterMpin(Fragment screen, String mpin) {
        // The PIN and fingerprint dialogs are looked for in the screen's child manager, not the
        // activity's.
        FragmentManager children = screen.getChildFragmentManager();
        // WorldLink's screen opens its PIN dialog 200 ms after the confirmation
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        // Either dialog may come first; when the fingerprint sheet does, its mPIN button leads on
        // to the PIN dialog.
        TestSupport.waitFor(() -> find(children, FingerPrintDialogFragment.class) != null || find(children, EnterPinDialogFragment.class) != null);
        if (find(children, FingerPrintDialogFragment.class) != null) {
            dialog(children, FingerPrintDialogFragment.class).requireView().findViewById(R.id.btn_use_mpin).performClick();
        }
        View pin = dialog(children, EnterPinDialogFragment.class).requireView();
        ((TextView) pin.findViewById(R.id.etPin)).setText(mpin);
        pin.findViewById(R.id.btnOkPin).performClick();
    }

    /** Waits for the message dialog that shows the text. */
    public static void message(String text) {
        // Only the newest dialog is read and it must have a content view, so a later progress or
        // title-only dialog keeps the wait going.
        TestSupport.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.afollestad.materialdialogs.MaterialDialog
                && ((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getContentView() != null
                && text.contentEquals(((com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getContentView().getText()));
    }

    public static BigDecimal balance(BankServer server) {
        // The saving account of the customer Bank.MOBILE, as the server holds it.
        return server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance;
    }

    /** Everything the result screen shows, once it is shown. */
    public static String result(FragmentManager manager) {
        // Joins all the text in the result fragment's view once that view exists.
        return TestSupport.text(dialog(manager, ResponsesFragment.class).requireView());
    }
}
