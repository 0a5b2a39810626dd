/*
 * Robolectric tests of flight booking that run against one local BankServer, started before the
 * class and stopped after it. The main test goes from the service's search screen, through
 * round-trip dates and outbound and return flight choices, to two passenger forms, then pays with
 * the mPIN. It checks the total, the receipt, the recorded transaction and the account balance.
 * Another test checks that a date picker recreated from saved state closes itself. The last test
 * checks that a round-trip search with no date picked sends the arrival date the screen displays.
 * The search tests sign in first, and the server's data lasts across all the tests in the class.
 */
package com.nornerix.nordarel.airlines;

import static com.nornerix.nordarel.TestSupport.clickRow;
import static com.nornerix.nordarel.TravelSteps.shown;
import static com.nornerix.nordarel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.TravelSteps;
import com.nornerix.nordarel.airlines.flightSelection.FlightDetailsDialogue;
import com.nornerix.nordarel.message_dialogs.FingerPrintDialogFragment;
import com.nornerix.nordarel.model.airlines.FlightAvailabilityRequest;
import com.nornerix.nordarel.response.ResponsesFragment;
import com.nornerix.nordarel.topup.TopUpActivity;
import com.nornerix.nordarel.utility.Utility;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class FlightBookingTest {

    /**
     * One server serves the whole class, so balances and transactions left by one test remain for
     * the next.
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

    /** Chooses the flight of the row in the list that the screen shows, through its details. */
    private static void chooseFlight(FragmentActivity airlines, int row) {
        // The list is polled for because it appears only after the search results arrive.
        TestSupport.waitFor(() -> airlines.findViewById(R.id.recyclerFlightList) != null);
        clickRow(airlines.findViewById(R.id.recyclerFlightList), row);
        // The flight is chosen through the proceed button of the details dialog that the row click
        // opens.
        shown(airlines, FlightDetailsDialogue.class).findViewById(R.id.detailsProceed).performClick();
    }

    @Test
    public void searchChooseOutboundAndReturnAddPassengersConfirmAndPay() throws Exception {
        TravelSteps.signIn();
        TopUpActivity search = TestSupport.openService("ARS").get();
        Spinner to = search.findViewById(R.id.compoundSpinnerToCity);
        // The destination spinner is filled once the server's list of 15 cities arrives; the first
        // city is then selected by default.
        TestSupport.waitFor(() -> to.getAdapter() != null && to.getAdapter().getCount() == 15);
        assertEquals("Rajbiraj", text(to.getSelectedView()).trim());
        search.findViewById(R.id.radioButtonRoundTrip).performClick();
        search.findViewById(R.id.et_arrival).performClick();
        // Idling the main looper runs the posted work that shows the arrival date picker fragment.
        shadowOf(Looper.getMainLooper()).idle();
        LocalDate back = LocalDate.now().plusDays(3);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) search.getSupportFragmentManager()
                .findFragmentByTag("ArrivalDate")).getDialog();
        // LocalDate months run from 1 and DatePickerDialog months run from 0, hence the minus one.
        picker.updateDate(back.getYear(), back.getMonthValue() - 1, back.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Spinner) search.findViewById(R.id.compoundSpinnerChildren)).setSelection(1);
        Spinner nationality = search.findViewById(R.id.compoundSpinnerNationality);
        // The nationality list loads in the background and must be shown before proceeding.
        TestSupport.waitFor(() -> nationality.getAdapter() != null && nationality.getSelectedView() != null);
        search.findViewById(R.id.buttonProceed).performClick();
        // The flight list opens as a new activity, so the test waits for its intent.
        TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        FragmentActivity airlines = TestSupport.<FragmentActivity>next(search).get();
        chooseFlight(airlines, 0);
        TestSupport.waitFor(() -> airlines.getTitle().toString().equals(airlines.getString(R.string.select_return)));
        chooseFlight(airlines, 1);
        TestSupport.waitFor(() -> airlines.findViewById(R.id.layoutPassengerForms) != null);
        ViewGroup forms = airlines.findViewById(R.id.layoutPassengerForms);
        // There is one form per passenger: the adult and the child picked at position 1 of the
        // children spinner.
        assertEquals(2, forms.getChildCount());
        for (int i = 0; i < 2; i++) {
            View form = forms.getChildAt(i);
            ((Spinner) form.findViewById(R.id.compoundSpinnerTitle)).setSelection(i == 0 ? 1 : 4);
            ((TextView) form.findViewById(R.id.editTextFirstName)).setText(i == 0 ? "Ram" : "Hari");
            ((TextView) form.findViewById(R.id.editTextLastName)).setText("Thapa");
            ((Spinner) form.findViewById(R.id.compoundSpinnerNationality)).setSelection(1);
        }
        ((TextView) airlines.findViewById(R.id.editTextFullName)).setText("Ram Thapa");
        ((TextView) airlines.findViewById(R.id.editTextEmail)).setText("ram@example.com");
        ((TextView) airlines.findViewById(R.id.editTextMobile)).setText(Bank.MOBILE);
        shadowOf(Looper.getMainLooper()).idle(); // the spinners report their choices
        airlines.findViewById(R.id.buttonContinue).performClick();

        TestSupport.waitFor(() -> airlines.findViewById(R.id.textViewTotalPayment) != null);
        // Two legs, each an adult's fare, a child's 75% and fuel and tax for both.
        assertEquals("26400.0", ((TextView) airlines.findViewById(R.id.textViewTotalPayment)).getText().toString());
        // The account list loads separately, after the summary is shown.
        Spinner account = airlines.findViewById(R.id.spinnerAccount);
        TestSupport.waitFor(() -> account.getAdapter() != null && account.getAdapter().getCount() > 0);
        account.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        airlines.findViewById(R.id.buttonConfirm).performClick();
        // The mPIN path is taken instead of the fingerprint.
        shown(airlines, FingerPrintDialogFragment.class).findViewById(R.id.btn_use_mpin).performClick();
        TestSupport.enterMpin(airlines, Bank.MPIN);

        String receipt = text(shown(airlines, ResponsesFragment.class));
        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        // The receipt has to show the server's transaction id and the service it was paid to.
        assertTrue(receipt, receipt.contains(transaction.id) && receipt.contains(transaction.serviceTo));
        // compareTo ignores scale, so a stored 26400.00 still equals 26400.
        assertEquals(0, new BigDecimal("26400").compareTo(transaction.amount));
        // LocalDate prints as yyyy-MM-dd; the outbound leg carries the default departure a day
        // ahead, and the return leg carries the date picked above.
        assertTrue(transaction.remarks, transaction.remarks.matches("Flights .*_" + LocalDate.now().plusDays(1) + ", .*_" + back));
        // The saving account's balance after the payment is checked on the server's side.
        assertEquals(0, new BigDecimal("23600").compareTo(server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance));
    }

    @Test
    public void aDatePickerRecreatedWithoutItsFormCloses() {
        // A bare activity hosts the picker, so no search form is involved.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        // The empty callback exists only in memory and is lost when the activity is recreated.
        Utility.showDatePickerDialog(host.get().getSupportFragmentManager(), "DepartureDate", (year, month, day) -> { });
        shadowOf(Looper.getMainLooper()).idle();
        // Recreating restores the fragment from saved state without its callback, so its onCreate
        // dismisses it.
        host.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup shows the restored picker was removed.
        assertNull(host.get().getSupportFragmentManager().findFragmentByTag("DepartureDate"));
    }

    @Test
    public void roundTripSearchesForTheArrivalDateShownWhenNoneIsPicked() throws Exception {
        TravelSteps.signIn();
        TopUpActivity search = TestSupport.openService("ARS").get();
        Spinner nationality = search.findViewById(R.id.compoundSpinnerNationality);
        TestSupport.waitFor(() -> nationality.getAdapter() != null && nationality.getSelectedView() != null);
        search.findViewById(R.id.radioButtonRoundTrip).performClick();
        // No arrival date is picked, so the request has to carry the one the field displays.
        search.findViewById(R.id.buttonProceed).performClick();
        TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        // The request reaches the flight list as a Parceler-wrapped extra named "flightRequest".
        FlightAvailabilityRequest request = Parcels.unwrap(shadowOf(search).peekNextStartedActivity().getParcelableExtra("flightRequest"));
        // The field shows yyyy/M/d without zero padding, and the request's date is formatted the
        // same way to compare them.
        assertEquals(((TextView) search.findViewById(R.id.et_arrival)).getText().toString(),
                new SimpleDateFormat("yyyy/M/d").format(request.getArrivalDate()));
    }
}
