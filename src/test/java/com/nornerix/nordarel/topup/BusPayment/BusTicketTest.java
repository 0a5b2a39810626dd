/*
 * Books a bus ticket end to end through three screens. The search screen picks a destination from
 * a places list, a date and a bus; the seat screen picks seats; the payment screen takes a
 * boarding point, contact details and an account, then a confirmation and the mPIN. The outcome is
 * checked on the server's last transaction, on the saving account balance and on the result
 * screen.
 */
package com.nornerix.nordarel.topup.BusPayment;

import static com.nornerix.nordarel.TestSupport.clickRow;
import static com.nornerix.nordarel.TravelSteps.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.TravelSteps;
import com.nornerix.nordarel.market.bottomDialog.BottomDialogFragment;
import com.nornerix.nordarel.topup.TopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class BusTicketTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void searchByRouteAndDateChooseSeatsAndPay() throws Exception {
        TravelSteps.signIn();
        TopUpActivity search = TestSupport.openService("bus_sewa").get();
        // The click sits inside the poll and repeats until a start of the places screen has been
        // asked for, since the field may not respond on the first try.
        TestSupport.waitFor(() -> {
            search.findViewById(R.id.asToEtDate).performClick();
            return shadowOf(search).peekNextStartedActivity() != null;
        });
        // Kept so that the chosen place can be handed back through receiveResult below.
        Intent pick = shadowOf(search).peekNextStartedActivity();
        Activity places = TestSupport.next(search).get();
        ListView list = places.findViewById(R.id.listStates);
        // Picks the row at position 2, which the next assertion shows to be "Chitwan".
        list.performItemClick(list, 2, 2);
        // Delivers the places screen's own result code and intent to the search screen, as the
        // system would on return.
        shadowOf(search).receiveResult(pick, shadowOf(places).getResultCode(), shadowOf(places).getResultIntent());
        assertEquals("Chitwan", ((TextView) search.findViewById(R.id.asToEtDate)).getText().toString());
        search.findViewById(R.id.tvTomorrow).performClick();
        search.findViewById(R.id.btnSearchBus).performClick();
        RecyclerView buses = search.findViewById(R.id.recyclerSelectBus);
        // Exactly one bus is expected for this route and date.
        TestSupport.waitFor(() -> buses.getAdapter() != null && buses.getAdapter().getItemCount() == 1);
        // Tapping tomorrow shows the date in year-month-day form.
        assertEquals(LocalDate.now().plusDays(1).toString(), ((TextView) search.findViewById(R.id.tvSelectedDate)).getText().toString());
        clickRow(buses, 0);

        FragmentActivity seats = TestSupport.<FragmentActivity>next(search).get();
        RecyclerView grid = seats.findViewById(R.id.recyclerBusSeatSelect);
        clickRow(grid, 0); // A1, sold at the counter: not chosen
        clickRow(grid, 5);
        clickRow(grid, 6);
        // Only the two free seats count as chosen, so the label lists B1 and B2.
        assertEquals("B1, B2", ((TextView) seats.findViewById(R.id.selectedSeats)).getText().toString());
        seats.findViewById(R.id.bookNow).performClick();
        // Book now may start the payment screen only after other work, so the poll waits for the
        // start request.
        TestSupport.waitFor(() -> shadowOf(seats).peekNextStartedActivity() != null);

        FragmentActivity payment = TestSupport.<FragmentActivity>next(seats).get();
        // Two seats give NPR 1400.0 in all, 700 for each.
        assertEquals("NPR 1400.0", ((TextView) payment.findViewById(R.id.totalAmount)).getText().toString());
        payment.findViewById(R.id.etBoardingPoints).performClick();
        ListView points = shown(payment, BottomDialogFragment.class).findViewById(R.id.listBottomItems);
        points.performItemClick(points, 0, 0);
        ((TextView) payment.findViewById(R.id.etCustomerName)).setText("Ram Thapa");
        ((TextView) payment.findViewById(R.id.etMobileNumber)).setText("9841000001");
        ((TextView) payment.findViewById(R.id.etEmail)).setText("ram@example.com");
        ((TextView) payment.findViewById(R.id.etRemarks)).setText("Trip");
        Spinner account = payment.findViewById(R.id.spinnerAccount);
        // Waits for the spinner's three account rows to load before choosing position 1.
        TestSupport.waitFor(() -> account.getCount() == 3);
        account.setSelection(1);
        // Runs pending main-thread work so the selection is handled before Pay is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        payment.findViewById(R.id.buttonPay).performClick();
        shown(payment, ConfirmDataDialog.class).findViewById(R.id.btnConfirmProceed).performClick();
        TestSupport.enterMpin(payment, Bank.MPIN);

        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && "Payment Successful".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText()));
        // The seats' fare is taken once for each seat held.
        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        // compareTo ignores scale, so 1400 and 1400.00 count as equal where equals would not.
        assertEquals(0, new BigDecimal("1400").compareTo(transaction.amount));
        assertTrue(transaction.remarks, transaction.remarks.endsWith("seats B1, B2"));
        // The account ends 1400 lower, so this holds only when it starts at 50000.
        assertEquals(0, new BigDecimal("48600").compareTo(server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.NEGATIVE).performClick();
        // The negative button leads to the result screen, which must show the transaction id.
        Activity result = TestSupport.next(payment).get();
        assertTrue(TestSupport.text(result.getWindow().getDecorView()).contains(transaction.id));
    }
}
