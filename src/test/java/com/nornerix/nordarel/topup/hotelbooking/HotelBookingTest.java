/*
 * Books a hotel room through the travel flow and pays for it, against a local bank server that
 * both tests share. heldRooms walks through the search, the hotel list and its sorting, and the
 * detail screen with guest details and price. It ends with the hold that opens the payment screen,
 * checking each screen and waiting on every server answer along the way. One test pays with the
 * right mPIN and checks the toast, the transaction and the balance. The other enters a wrong mPIN
 * and checks that the server's refusal is shown and that nothing moves.
 */
package com.nornerix.nordarel.topup.hotelbooking;

import static com.nornerix.nordarel.TestSupport.clickRow;
import static com.nornerix.nordarel.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.TravelSteps;
import com.nornerix.nordarel.topup.TopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class HotelBookingTest {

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
     * Searches Pokhara for two rooms and two adults for one night, sorts the hotels by the highest
     * rate, gets the first one's price and holds its rooms: the payment screen that opens.
     */
    private static FragmentActivity heldRooms() throws Exception {
        TravelSteps.signIn();
        TopUpActivity search = TestSupport.openService("hotel_booking").get();
        search.findViewById(R.id.radioButtonRoundTrip).performClick();
        search.findViewById(R.id.adultadd).performClick();
        search.findViewById(R.id.roomadd).performClick();
        search.findViewById(R.id.btnsearch).performClick();
        // The search starts the next activity only after it has an answer, so the test waits for
        // the start request before building that activity.
        TestSupport.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        FragmentActivity hotels = TestSupport.<FragmentActivity>next(search).get();
        RecyclerView list = hotels.findViewById(R.id.recyclerhotel);
        TestSupport.waitFor(() -> list.getChildCount() == 2);
        // The list text is in the default order, cheapest first: two hotels at 1800 and 3000.
        assertEquals("Sarangkot Sunrise Lodge\nSarangkot, Pokhara\nRs. 1800.0\nLakeside Retreat\nLakeside, Pokhara\nRs. 3000.0\n", text(list));
        hotels.findViewById(R.id.radioButtonhighest).performClick();
        // Sorting by highest rate moves the 3000 hotel to the top; the wait covers the time the
        // list takes to refill.
        TestSupport.waitFor(() -> text(list).startsWith("Lakeside Retreat"));
        clickRow(list, 0);

        FragmentActivity detail = TestSupport.<FragmentActivity>next(hotels).get();
        TextView description = detail.findViewById(R.id.tvHotelDescription);
        // The description fills in later than the screen itself, so its text is the sign that the
        // detail screen is loaded.
        TestSupport.waitFor(() -> description.getText().toString().contains("Phewa Lake"));
        ((TextView) detail.findViewById(R.id.etFullName)).setText("Ram Thapa");
        ((TextView) detail.findViewById(R.id.etEmail)).setText("ram@example.com");
        ((TextView) detail.findViewById(R.id.etMobile)).setText("9841000001");
        Spinner account = detail.findViewById(R.id.spinnerAccount);
        // Waiting for three entries before choosing index 1 makes the selection land on a loaded
        // entry rather than an empty adapter.
        TestSupport.waitFor(() -> account.getCount() == 3);
        account.setSelection(1);
        detail.findViewById(R.id.btnGetPrice).performClick();
        TextView price = detail.findViewById(R.id.tvTotalPrice);
        TestSupport.waitFor(() -> price.getText().length() > 0);
        // 6000 is twice the Rs. 3000 rate shown for this hotel, which matches the two rooms
        // searched. The price text also serves as the failure message.
        assertTrue(price.getText().toString(), price.getText().toString().contains("6000"));
        detail.findViewById(R.id.btnBookRoom).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        FragmentActivity payment = TestSupport.<FragmentActivity>next(detail).get();
        // The held price reaches the payment screen as the charge, 6000.0.
        assertEquals("6000.0", ((TextView) payment.findViewById(R.id.tvcharge)).getText().toString());
        Spinner paying = payment.findViewById(R.id.spinnerAccount);
        TestSupport.waitFor(() -> paying.getAdapter() != null);
        paying.setSelection(1);
        // Lets the selection's listener run before the caller clicks confirm.
        shadowOf(Looper.getMainLooper()).idle();
        return payment;
    }

    @Test
    public void searchBrowseSortPriceBookAndPay() throws Exception {
        FragmentActivity payment = heldRooms();
        // The booking id shown here must become the transaction's serviceTo.
        String bookingId = ((TextView) payment.findViewById(R.id.tvbookingid)).getText().toString();
        payment.findViewById(R.id.btnconfirm).performClick();
        TestSupport.enterMpin(payment, Bank.MPIN);

        // The success toast is the sign on screen that the payment finished, so the server is read
        // only after it appears.
        TestSupport.waitFor(() -> "success".equals(ShadowToast.getTextOfLatestToast()));
        Bank.Transaction transaction = TestSupport.lastTransaction(server.bank());
        assertEquals(bookingId, transaction.serviceTo);
        // compareTo ignores scale, so 6000, 6000.0 and 6000.00 all pass.
        assertEquals(0, new BigDecimal("6000").compareTo(transaction.amount));
        // 44000 is the balance after the 6000 charge. It holds only because the other test in this
        // class takes nothing from the account, which that test's own checks confirm.
        assertEquals(0, new BigDecimal("44000").compareTo(server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance));
    }

    @Test
    public void wrongMpinIsRefusedByTheServerAndNothingIsTaken() throws Exception {
        FragmentActivity payment = heldRooms();
        // Read before confirming, so the checks below compare against this exact state.
        BigDecimal balance = server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance;
        Bank.Transaction before = TestSupport.lastTransaction(server.bank());
        payment.findViewById(R.id.btnconfirm).performClick();
        TestSupport.enterMpin(payment, "9999");

        // Each condition guards the next one: the dialog must be a MaterialDialog before the cast,
        // and its content view must exist before its text is read.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView() != null
                && "Invalid mPIN".contentEquals(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()));
        assertEquals(balance, server.bank().customer(Bank.MOBILE).account(Bank.SAVING_ACCOUNT).balance);
        // An unchanged last transaction means the refused mPIN added none.
        assertEquals(before, TestSupport.lastTransaction(server.bank()));
    }
}
