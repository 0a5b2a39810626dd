/*
 * Drives the app's Firebase services under Robolectric against a BankServer that the class's tests
 * share. The token tests store a session through signIn, hand a service a device token and poll
 * until the server's record of the seeded customer carries it. The message tests build
 * RemoteMessage bundles and check the effects. A logout message clears the session and opens
 * sign-in. A data message for this client shows a notification and saves a notice that the notice
 * screen lists. A message for another client shows its picture without saving a notice.
 */
package com.nordarel.centralfinance.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.provider.FirebaseInitProvider;
import com.nordarel.centralfinance.firebase.instanceId.MyFirebaseService;
import com.nordarel.bankserver.Bank;
import com.nordarel.bankserver.BankServer;
import com.nordarel.centralfinance.firebase.messaging.MyFirebaseMessagingService;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.TestSupport;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.model.TokenResponse;
import com.nornerix.nordarel.notice.NoticeActivity;
import com.nornerix.nordarel.notice.NoticeDetail;
import com.nornerix.nordarel.utility.Constant;

import org.json.JSONObject;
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

    /**
     * Static, so one server serves every test of the class, started before the first and stopped
     * after the last.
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

    /** A data message as Firebase hands it over: a bundle of its keys. */
    private static RemoteMessage message(String... keysAndValues) {
        // Arguments alternate key and value, so their count must be even; with an odd count the
        // last read runs past the array.
        Bundle data = new Bundle();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            data.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return new RemoteMessage(data);
    }

    private static MyFirebaseMessagingService service() {
        // create() runs the service's onCreate before anything is delivered to it.
        return Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    }

    /** Stores a session for the seeded customer, as sign-in does. */
    private static void signIn() {
        TokenResponse token = new TokenResponse();
        // The access token comes from the server's own sign-in with the seeded mobile number and
        // mPIN, so the server recognises it.
        token.setAccessToken(server.bank().signIn(Bank.MOBILE, Bank.MPIN));
        token.setTokenType("bearer");
        TestSupport.daoSession().getTokenResponseDao().insert(token);
    }

    @Test
    public void newTokenIsSentToTheBankWhenSignedIn() {
        signIn();
        service().onNewToken("device-token-1");

        // The upload is asynchronous, so the test polls the server's customer record instead of
        // asserting at once.
        TestSupport.waitFor(() -> "device-token-1".equals(server.bank().customer(Bank.MOBILE).deviceToken));
    }

    /**
     * Firebase keeps the token it fetched, then calls onTokenRefresh; this stores one as it does
     * (its store, key "|T|<sender id>|*"), after starting Firebase as the app's process start does.
     */
    @Test
    public void refreshedTokenIsSentToTheBankWhenSignedIn() throws Exception {
        // Registers the provider that initialises Firebase before anything reads the stored token.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.nordarel.centralfinance.firebaseinitprovider");
        // commit() writes synchronously, so the token is in place before onTokenRefresh reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE).edit()
                .putString("|T|000000000000|*", new JSONObject().put("token", "device-token-2")
                        .put("appVersion", "8").put("timestamp", System.currentTimeMillis()).toString())
                .commit();
        signIn();
        Robolectric.buildService(MyFirebaseService.class).create().get().onTokenRefresh();

        TestSupport.waitFor(() -> "device-token-2".equals(server.bank().customer(Bank.MOBILE).deviceToken));
    }

    @Test
    public void logoutMessageSignsTheCustomerOut() {
        signIn();
        service().onMessageReceived(message("message", "logout"));

        // Checks both the stored session and the screen change: no token row remains, and the next
        // activity started from the application is sign-in.
        assertTrue(TestSupport.daoSession().getTokenResponseDao().loadAll().isEmpty());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void dataMessageShowsANotificationAndSavesTheNotice() {
        MyFirebaseMessagingService service = service();
        // The clientId equals Constant.CLIENT_ID, the case in which a notice is saved; the image
        // test uses another client for the opposite case.
        service.onMessageReceived(message("title", "Festival offer", "message", "Cashback on top-ups", "date", "2026-12-14", "clientId", Constant.CLIENT_ID));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        assertEquals(1, notifications.size());
        // getSavedIntent reads the intent wrapped in the notification's PendingIntent, which opens
        // sign-in and carries the message text under notificationMsg.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(LoginActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("Cashback on top-ups", tap.getStringExtra("notificationMsg"));
        List<NoticeDetail> notices = TestSupport.daoSession().getNoticeDetailDao().loadAll();
        assertEquals(1, notices.size());
        assertEquals("Festival offer", notices.get(0).getTitle());
        // The notice screen is built after the message arrives, so its list reads the saved notice
        // from the database.
        NoticeActivity noticeScreen = Robolectric.buildActivity(NoticeActivity.class).setup().get();
        RecyclerView list = noticeScreen.findViewById(R.id.rvNotice);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Festival offer", ((TextView) list.getChildAt(0).findViewById(R.id.tvNoticeTitle)).getText().toString());
    }

    @Test
    public void messageWithAnImageShowsThePicture() {
        // A message with an image path and a foreign clientId: the notification carries a picture,
        // but no notice is stored.
        service().onMessageReceived(message("title", "New branch", "message", "Visit our Pokhara branch", "image", "mbank/banner/home_1.png", "clientId", "ANOTHER_CLIENT"));

        NotificationManager manager = (NotificationManager) TestSupport.context().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertNotNull(notification.extras.getParcelable(Notification.EXTRA_PICTURE));
        assertEquals(LoginActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(TestSupport.daoSession().getNoticeDetailDao().loadAll().isEmpty());
    }
}
