/*
 * Starts the app under Robolectric with a local BankServer. Checks that the build points the
 * library at that server and that the manifest's launcher is the sign-in screen, then saves that
 * screen as a screenshot.
 */
package com.nornerix.nordarel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.nordarel.bankserver.BankServer;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.utility.Constant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start: the application configures the library and the launcher screen shows. Run alone
 * (mvn test -Dtest=AppStartTest) it is the README's way to start the app.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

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
    public void appStartsOnTheSignInScreenConfiguredForTheBank() throws Exception {
        assertEquals("YOUR_LIVE_CLIENT_ID", Constant.CLIENT_ID);
        // Both the network layer's base URL and Constant.BaseURL must equal the running server's
        // URL for the screens' calls to reach it.
        assertEquals(server.url(), NetworkUtil.BASE_URL);
        assertEquals(NetworkUtil.BASE_URL, Constant.BaseURL);
        assertTrue(Constant.BANNER_LIST.contains("banner1.png"));

        Activity launcher = TestSupport.launch().get();
        assertTrue(launcher instanceof LoginActivity);
        // Drawing needs the NATIVE graphics mode set on the class; a non-empty file shows
        // something was rendered.
        File screen = TestSupport.screenshot(launcher, "start");
        assertTrue(screen.length() > 0);
    }
}
