/*
 * Pays internet renewals and bills through two ISP screens, InternetPaymentFragment and
 * InternetPaymentFragment1, against one BankServer shared by the class. lookUp signs in, opens the
 * service, types the username and an optional customer id, and presses proceed. pay then picks
 * account position 1, proceeds, reads and confirms the ConfirmDataDialog, and submits the mPIN.
 * Results are checked on the result screen text, the server's last transaction and the balance
 * that NetTvSteps.balance reports.
 */
package com.nornerix.nordarel.topup.internetPay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class InternetPaymentTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in, opens the ISP's screen and looks the customer up. */
    private static <F extends androidx.fragment.app.Fragment> F lookUp(String service, String username, String customerId) throws Exception {
        TestSupport.signIn();
        TopUpActivity topUp = TestSupport.openService(service).get();
        F screen = NetTvSteps.screen(topUp);
        NetTvSteps.type(screen, R.id.username, username);
        // A null customerId leaves the field untouched for the ISP that looks up by username only,
        // while an empty string is typed in, which the last test uses to trigger the empty-id
        // error.
        if (customerId != null) {
            NetTvSteps.type(screen, R.id.lvCustomerId, customerId);
        }
        NetTvSteps.click(screen, R.id.btnproceed);
        return screen;
    }

    /** Chooses the saving account, pays, confirms the shown rows and enters the mPIN. */
    private static String pay(androidx.fragment.app.Fragment screen, String mpin) {
        // isShown needs detailsPart and all its ancestors to be visible, so this waits until the
        // lookup result is really on screen.
        TestSupport.waitFor(() -> screen.requireView().findViewById(R.id.detailsPart).isShown());
        // The first test finds Bank.SAVING_ACCOUNT named in the confirmation rows, so position 1
        // holds that account.
        NetTvSteps.choose(screen, R.id.spinner_Account, 1);
        NetTvSteps.click(screen, R.id.btnproceed);
        // The confirmation lives in the parent fragment manager, unlike the insurance PIN dialog,
        // which is a child fragment.
        ConfirmDataDialog confirm = NetTvSteps.dialog(screen.getParentFragmentManager(), ConfirmDataDialog.class);
        // The dialog text is read before confirm is pressed and returned, so the caller can check
        // which package and account were shown.
        String rows = TestSupport.text(confirm.requireView());
        confirm.requireView().findViewById(R.id.btnConfirmProceed).performClick();
        NetTvSteps.enterMpin(screen, mpin);
        return rows;
    }

    @Test
    public void ispRenewalByUsernamePaysTheChosenPackage() throws Exception {
        InternetPaymentFragment screen = lookUp("arrownet_topup", "ram.thapa", null);
        // Package position 1 is the "25 Mbps - 1 Month" entry, which the assertions below expect
        // to cost 1200.
        NetTvSteps.choose(screen, R.id.spinnerPackages, 1);
        BigDecimal before = NetTvSteps.balance(server);
        String confirmed = pay(screen, Bank.MPIN);

        String result = NetTvSteps.result(screen.getParentFragmentManager());
        Bank.Transaction paid = TestSupport.lastTransaction(server.bank());
        assertTrue(confirmed, confirmed.contains("25 Mbps - 1 Month") && confirmed.contains(Bank.SAVING_ACCOUNT));
        assertTrue(result, result.contains(paid.id));
        // compareTo ignores scale, so 1200, 1200.0 and 1200.00 all pass where equals would not.
        assertEquals(0, new BigDecimal("1200").compareTo(paid.amount));
        assertEquals("arrownet_topup", paid.service);
        assertEquals("ram.thapa", paid.serviceTo);
        assertEquals(before.subtract(new BigDecimal("1200")), NetTvSteps.balance(server));
    }

    @Test
    public void ispBillByUsernameAndCustomerIdPaysTheFixedBill() throws Exception {
        // The bill service needs the customer id as well, and there is no package choice; the bill
        // is fixed at 1130.
        InternetPaymentFragment1 screen = lookUp("websurfer_topup", "sita.kc", "WS1002");
        BigDecimal before = NetTvSteps.balance(server);
        pay(screen, Bank.MPIN);

        String result = NetTvSteps.result(screen.getParentFragmentManager());
        Bank.Transaction paid = TestSupport.lastTransaction(server.bank());
        assertTrue(result, result.contains(paid.id) && result.contains("WS1002"));
        assertEquals(0, new BigDecimal("1130").compareTo(paid.amount));
        assertEquals("websurfer_topup", paid.service);
        assertEquals(before.subtract(new BigDecimal("1130")), NetTvSteps.balance(server));
    }

    @Test
    public void wrongMpinIsRefusedAndNothingIsTaken() throws Exception {
        InternetPaymentFragment screen = lookUp("arrownet_topup", "sita.kc", null);
        BigDecimal before = NetTvSteps.balance(server);
        // The last transaction object is kept so that assertSame can later show, by identity, that
        // no new transaction was appended.
        Bank.Transaction last = TestSupport.lastTransaction(server.bank());
        pay(screen, "9999");

        NetTvSteps.message("Invalid mPIN");
        assertSame(last, TestSupport.lastTransaction(server.bank()));
        assertEquals(before, NetTvSteps.balance(server));
    }

    @Test
    public void customersTheIspDoesNotHoldAreRefused() throws Exception {
        // With an empty customer id, the form shows the error on customerIdLayout and no dialog is
        // left showing.
        InternetPaymentFragment1 empty = lookUp("websurfer_topup", "ram.thapa", "");
        assertEquals("Customer id must not be empty", String.valueOf(((TextInputLayout) empty.requireView().findViewById(R.id.customerIdLayout)).getError()));
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());

        // WS1002 is sita.kc's id in the bill test, so pairing it with ram.thapa is a mismatch.
        InternetPaymentFragment1 mismatch = lookUp("websurfer_topup", "ram.thapa", "WS1002");
        NetTvSteps.message("Customer id does not match the Websurfer user ram.thapa");

        InternetPaymentFragment unknown = lookUp("arrownet_topup", "nobody", null);
        NetTvSteps.message("No Arrownet customer found for nobody");
        // After an unknown customer, inqueryPart stays visible and the user is left on the lookup
        // form.
        assertEquals(android.view.View.VISIBLE, unknown.requireView().findViewById(R.id.inqueryPart).getVisibility());
    }
}
