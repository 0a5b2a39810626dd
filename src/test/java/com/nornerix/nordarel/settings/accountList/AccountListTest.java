/*
 * Robolectric tests check that the accounts screen opened from the drawer lists the signed-in
 * customer's three seeded accounts, both when the server can be reached and when the device is
 * offline and the accounts saved locally at home are shown. A local BankServer is started once for
 * the class.
 */
package com.nornerix.nordarel.settings.accountList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

import androidx.recyclerview.widget.RecyclerView;

import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.main.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountListTest {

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
     * Waits for exactly three rows, the seeded account count, so callers can read rows at once.
     */
    private static Activity openAccounts(MainActivity main) throws Exception {
        TestSupport.openDrawerItem(main, R.id.nav_accounts);
        Activity accounts = TestSupport.next(main).get();
        RecyclerView list = accounts.findViewById(R.id.recyclerAccList);
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return accounts;
    }

    @Test
    public void drawerListsTheCustomersAccountsFromTheServer() throws Exception {
        Activity accounts = openAccounts(TestSupport.signIn().get());

        List<String> numbers = TestSupport.rowTexts(accounts.findViewById(R.id.recyclerAccList), R.id.tvAccountNumber);
        // Rows follow the server's order: saving, current, then loan.
        assertEquals(List.of(Bank.SAVING_ACCOUNT, Bank.CURRENT_ACCOUNT, Bank.LOAN_ACCOUNT), numbers);
        assertEquals(Bank.NAME, TestSupport.rowTexts(accounts.findViewById(R.id.recyclerAccList), R.id.tvAccountHolder).get(0));
    }

    @Test
    public void offlineTheAccountsStoredAtHomeAreListed() throws Exception {
        MainActivity main = TestSupport.signIn().get();
        // Waits until home has saved all three accounts locally, so the offline list has something
        // to show.
        TestSupport.waitFor(() -> TestSupport.daoSession().getAccountDetailDao().count() == 3);
        // A null active network makes the app see the device as offline when the accounts screen
        // opens.
        shadowOf((ConnectivityManager) TestSupport.context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        Activity accounts = openAccounts(main);
        assertEquals(Bank.SAVING_ACCOUNT, TestSupport.rowTexts(accounts.findViewById(R.id.recyclerAccList), R.id.tvAccountNumber).get(0));
    }
}
