/*
 * Drives the data-pack top-up screen end to end under Robolectric, against a local bank server
 * that is started once for the class and shared by both tests. Each test signs in, opens a service
 * by its key and fills the number and account through NetTvSteps. It then picks a pack through
 * pickPack, which runs the pack-list activity by hand and feeds its result back. One test follows
 * the payment through the confirm dialog and mPIN, then checks the result text, the server's
 * transaction and the balance. The other checks that a number outside the service's prefixes is
 * stopped at the form.
 */
package com.nornerix.nordarel.topup.datapack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.ConfirmDialog.ConfirmDataDialog;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.topup.NetTvSteps;
import com.nornerix.nordarel.topup.TopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class DataPackPaymentTest {

    /**
     * Both tests share this server, so each one reads the balance or last transaction before
     * acting instead of assuming a fresh account.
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

    /** Picks the first pack of the tab in SelectDatapackActivity, started from the screen. */
    private static void pickPack(TopUpActivity topUp, DataPackPaymentFragment screen, int tab) {
        NetTvSteps.click(screen, R.id.etselectDataPack);
        // The click only records a start request in the shadow and nothing runs the pack list, so
        // the list is built here from that same intent.
        ShadowActivity.IntentForResult started = shadowOf(topUp).getNextStartedActivityForResult();
        SelectDatapackActivity select = Robolectric.buildActivity(SelectDatapackActivity.class, started.intent).setup().get();
        ViewPager pager = select.findViewById(R.id.pager);
        pager.setCurrentItem(tab);
        // The condition is always true, so this waits on nothing; the call is here only for
        // whatever work waitFor does as it checks.
        TestSupport.waitFor(() -> true);
        Fragment list = (Fragment) pager.getAdapter().instantiateItem(pager, tab);
        RecyclerView packs = list.requireView().findViewById(R.id.recycler_select_data_pack);
        // Robolectric draws nothing, so the list is measured and laid out by hand. Without this,
        // findViewHolderForAdapterPosition finds no holder and the click below fails on null.
        packs.measure(0, 0);
        packs.layout(0, 0, 1000, 2000);
        packs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The click on a pack must both set a result and close the list, and a finishing activity
        // shows that this happened.
        assertTrue(select.isFinishing());
        // Hands the list's result code and data to the top-up activity as if the system had
        // delivered them, which is what fills the pack field.
        shadowOf(topUp).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        TestSupport.waitFor(() -> true);
    }

    @Test
    public void ntcDataPackChosenInThePackListIsBought() throws Exception {
        TestSupport.signIn();
        TopUpActivity topUp = TestSupport.openService("ntc_data_pack").get();
        DataPackPaymentFragment screen = NetTvSteps.screen(topUp);
        NetTvSteps.type(screen, R.id.etMobileNumber, "9841234567");
        NetTvSteps.choose(screen, R.id.spinner_Account, 1);
        NetTvSteps.choose(screen, R.id.spinnerPackages, 0); // once the operator's packs have come
        pickPack(topUp, screen, 1);
        assertEquals("Weekly 7 GB", ((TextView) screen.requireView().findViewById(R.id.etselectDataPack)).getText().toString());
        // Read after the form is filled and right before proceeding, so the drop checked at the
        // end comes from this payment alone.
        BigDecimal before = NetTvSteps.balance(server);
        NetTvSteps.click(screen, R.id.btnproceed);
        ConfirmDataDialog confirm = NetTvSteps.dialog(topUp.getSupportFragmentManager(), ConfirmDataDialog.class);
        confirm.requireView().findViewById(R.id.btnConfirmProceed).performClick();
        NetTvSteps.enterMpin(screen, Bank.MPIN);

        String result = NetTvSteps.result(topUp.getSupportFragmentManager());
        Bank.Transaction paid = TestSupport.lastTransaction(server.bank());
        // The result text is passed as the assertion message, so a failure shows what the screen
        // said.
        assertTrue(result, result.contains(paid.id) && result.contains("9841234567") && result.contains("500.0"));
        assertEquals("ntc_data_pack", paid.service);
        assertEquals("Weekly 7 GB", paid.remarks);
        // The pack picked from tab 1 costs 500, so the balance must fall by exactly that.
        // BigDecimal equality here also compares scale.
        assertEquals(before.subtract(new BigDecimal("500")), NetTvSteps.balance(server));
    }

    @Test
    public void aNumberOfAnotherOperatorIsRefusedBeforeAnyCall() throws Exception {
        TestSupport.signIn();
        TopUpActivity topUp = TestSupport.openService("ncell_data_pack").get();
        DataPackPaymentFragment screen = NetTvSteps.screen(topUp);
        NetTvSteps.type(screen, R.id.etMobileNumber, "9841234567");
        NetTvSteps.choose(screen, R.id.spinner_Account, 1);
        NetTvSteps.choose(screen, R.id.spinnerPackages, 0);
        // The number begins with 984, which is outside the 980, 981 and 982 that the expected
        // error names for this service.
        pickPack(topUp, screen, 0);
        // Captured before proceeding, so the assertSame below proves that the refused attempt
        // added no new transaction.
        Bank.Transaction last = TestSupport.lastTransaction(server.bank());
        NetTvSteps.click(screen, R.id.btnproceed);

        assertEquals("Mobile Number must begin from [980, 981, 982]",
                String.valueOf(((TextInputLayout) screen.requireView().findViewById(R.id.tilMobileNUmber)).getError()));
        // No confirm dialog means the check stopped the flow at the form, before any payment step.
        assertTrue(topUp.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof ConfirmDataDialog));
        assertSame(last, TestSupport.lastTransaction(server.bank()));
    }
}
