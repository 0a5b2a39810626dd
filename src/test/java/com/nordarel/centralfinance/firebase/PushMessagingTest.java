package com.nordarel.centralfinance.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nordarel.centralfinance.firebase.messaging.MyFirebaseMessagingService;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.notice.NoticeDetail;
import com.nornerix.nordarel.utility.Constant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushMessagingTest {

    private static BankServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BankServer().start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static MyFirebaseMessagingService service() {
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** Stores a session for the seeded customer, as sign-in does. */
    private static void signIn() {
        TokenResponse token = new TokenResponse();
        token.setAccessToken(server.bank().signIn(Bank.MOBILE, Bank.MPIN));
        token.setTokenType("bearer");
        TestSupport.daoSession().getTokenResponseDao().insert(token);
    }

    @Test
    public void newTokenIsSentToTheBankWhenSignedIn() {
        signIn();
        service().onNewToken("device-token-1");

        TestSupport.waitFor(() -> "device-token-1".equals(server.bank().customer(Bank.MOBILE).deviceToken));
    }

    @Test
    public void logoutMessageSignsTheCustomerOut() {
        signIn();
        service().onMessageReceived(new RemoteMessage.Builder("bank@fcm.googleapis.com")
                .addData("message", "logout")
                .build());

        assertTrue(TestSupport.daoSession().getTokenResponseDao().loadAll().isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dataMessageShowsANotificationAndSavesTheNotice() {
        MyFirebaseMessagingService service = service();
        service.onMessageReceived(new RemoteMessage.Builder("bank@fcm.googleapis.com")
                .addData("title", "Festival offer")
                .addData("message", "Cashback on top-ups")
                .addData("date", "2026-12-14")
                .addData("clientId", Constant.CLIENT_ID)
                .build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Cashback on top-ups", tap.getStringExtra("notificationMsg"));
        List<NoticeDetail> notices = TestSupport.daoSession().getNoticeDetailDao().loadAll();
        assertEquals(1, notices.size());
        assertEquals("Festival offer", notices.get(0).getTitle());
    }
}
