package com.nordarel.centralfinance.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.messaging.RemoteMessage;
import com.nordarel.bankserver.BankServer;
import com.nordarel.centralfinance.firebase.messaging.MyFirebaseMessagingService;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.notice.NoticeDetail;
import com.nornerix.nordarel.utility.Constant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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

    @Test
    public void dataMessageShowsANotificationAndSavesTheNotice() {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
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
