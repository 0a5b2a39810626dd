package com.nornerix.nordarel.home;

import static org.junit.Assert.assertTrue;

import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.topup.TopUpActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeStartTest {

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
    public void signInOpensHomeAndAServiceOpensItsPaymentScreen() throws Exception {
        MainActivity main = TestSupport.signIn().get();
        TestSupport.waitFor(() -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof HomeFragment));
        TopUpActivity topUp = TestSupport.openService("ntc_prepaid_topup").get();
        TestSupport.screenshot(main, "home");
        TestSupport.screenshot(topUp, "topup");
        assertTrue(!topUp.isFinishing());
    }
}
