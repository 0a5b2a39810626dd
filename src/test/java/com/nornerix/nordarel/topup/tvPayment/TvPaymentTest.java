/*
 * Robolectric tests that pay a TV subscription against a local BankServer started once for the
 * whole class. Each test signs in, opens one top-up service, looks up a subscriber, and then
 * either picks a package or types an amount. It then pays with the MPIN and checks the result
 * screen together with the bank's newest transaction and balance. lookUp, pay and assertPaid must
 * run in that order, and the balance is read just before paying so the expected drop is measured
 * from that point.
 */
package com.nornerix.nordarel.topup.tvPayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.topup.NetTvSteps;
import com.nornerix.nordarel.topup.TopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class TvPaymentTest {

    /**
     * Shared by every test in the class, so transactions and balances carry over from one test to
     * the next; no test may assume a starting balance.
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

    /** Signs in, opens the TV provider's screen, looks the subscriber up and chooses the saving account. */
    private static <F extends Fragment> F lookUp(String service, String username, String customerId) throws Exception {
        TestSupport.signIn();
        TopUpActivity topUp = TestSupport.openService(service).get();
        // F is fixed by the caller's variable, so a test that names the wrong fragment class fails
        // with a ClassCastException at its own assignment.
        F screen = NetTvSteps.screen(topUp);
        NetTvSteps.type(screen, R.id.username, username);
        // A null customerId skips that field, as the username-only services here (max_topup,
        // mero_tv) need; Sky passes one.
        if (customerId != null) {
            NetTvSteps.type(screen, R.id.lvCustomerId, customerId);
        }
        NetTvSteps.click(screen, R.id.btnproceed);
        // The lookup answers asynchronously, so the account is chosen only once the details
        // section is visible.
        TestSupport.waitFor(() -> screen.requireView().findViewById(R.id.detailsPart).isShown());
        NetTvSteps.choose(screen, R.id.spinner_Account, 1);
        return screen;
    }

    /** Pays what the screen shows and returns the result screen's text. */
    private static String pay(Fragment screen) {
        // The same proceed button that started the lookup now submits the payment. The result is
        // read from the parent fragment manager, unlike the WorldLink test, which reads it from
        // the child manager.
        NetTvSteps.click(screen, R.id.btnproceed);
        NetTvSteps.enterMpin(screen, Bank.MPIN);
        return NetTvSteps.result(screen.getParentFragmentManager());
    }

    private static void assertPaid(String result, String service, String serviceTo, String amount, BigDecimal before) {
        // Only the newest transaction is read, so the check holds only if nothing else posts
        // between the payment and this line.
        Bank.Transaction paid = TestSupport.lastTransaction(server.bank());
        assertTrue(result, result.contains(paid.id));
        assertEquals(service, paid.service);
        assertEquals(serviceTo, paid.serviceTo);
        // compareTo ignores scale, so "550" matches a stored 550.00.
        assertEquals(0, new BigDecimal(amount).compareTo(paid.amount));
        // Here equals does check scale, and subtract keeps the larger scale of the two: 1000.00
        // minus 550 gives 450.00. The balance must therefore come back in that same scale.
        assertEquals(before.subtract(new BigDecimal(amount)), NetTvSteps.balance(server));
    }

    @Test
    public void tvSubscriptionByUsernamePaysTheChosenPackage() throws Exception {
        TvPaymentFragment screen = lookUp("max_topup", "ram.thapa", null);
        // Package position 2 is expected to cost 550.
        NetTvSteps.choose(screen, R.id.spinnerPackages, 2);
        BigDecimal before = NetTvSteps.balance(server);

        assertPaid(pay(screen), "max_topup", "ram.thapa", "550", before);
    }

    @Test
    public void skyTvWithCustomerIdPaysTheChosenPackage() throws Exception {
        TvPaymentFragment1 screen = lookUp("Sky_topup", "ram.thapa", "SKY1001");
        NetTvSteps.choose(screen, R.id.spinnerPackages, 1);
        BigDecimal before = NetTvSteps.balance(server);

        String result = pay(screen);
        // The Sky result must also echo the customer id typed at lookup.
        assertTrue(result, result.contains("SKY1001"));
        assertPaid(result, "Sky_topup", "ram.thapa", "350", before);
    }

    @Test
    public void theTypedAmountIsPaidWithinTheServiceLimits() throws Exception {
        TvPaymentFragment screen = lookUp("mero_tv", "hari.bk", null);
        // Kept so that assertSame can prove a rejected amount posted no transaction.
        Bank.Transaction last = TestSupport.lastTransaction(server.bank());
        // 50 is below the lower limit of 100, so proceeding must only set the field error.
        NetTvSteps.type(screen, R.id.etAmount, "50");
        NetTvSteps.click(screen, R.id.btnproceed);
        assertEquals("amount must be between 100 and 50000",
                String.valueOf(((TextInputLayout) screen.requireView().findViewById(R.id.tilamount)).getError()));
        assertSame(last, TestSupport.lastTransaction(server.bank()));

        // 750 lies within 100 to 50000, so pay's proceed click now passes validation.
        NetTvSteps.type(screen, R.id.etAmount, "750");
        BigDecimal before = NetTvSteps.balance(server);
        assertPaid(pay(screen), "mero_tv", "hari.bk", "750", before);
    }
}
