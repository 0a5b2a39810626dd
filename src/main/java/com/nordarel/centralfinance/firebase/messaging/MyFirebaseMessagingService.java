/*
 * Handles incoming Firebase Cloud Messaging data messages, notification messages and new device
 * tokens. A data message either logs the user out or shows a notification, and one whose clientId
 * matches Constant.CLIENT_ID is also saved as a NoticeDetail row and announced with an in-app
 * broadcast. A notification-only message is just shown. New tokens follow the same presenter path
 * as the instance ID service, built in onCreate, and one int taken from the clock serves as
 * notification id, PendingIntent request code and stored notice id.
 */
package com.nordarel.centralfinance.firebase.messaging;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.main.MainActivity;
import com.nornerix.nordarel.model.DaoSession;
import com.nornerix.nordarel.model.NoticeDetailDao;
import com.nornerix.nordarel.network.NetworkUtil;
import com.nornerix.nordarel.notice.NoticeDetail;
import com.nornerix.nordarel.notification.NotificationUtils;
import com.nornerix.nordarel.persitance.TmkSharedPreferences;
import com.nornerix.nordarel.utility.Constant;
import com.nornerix.nordarel.utility.Utility;
import com.nordarel.centralfinance.R;
import com.nordarel.centralfinance.firebase.instanceId.MyFirebaseContract;
import com.nordarel.centralfinance.firebase.instanceId.MyFirebasePresenter;

import java.util.List;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements MyFirebaseContract.View {

    private static final String TAG = "MessagingService";
    private MyFirebaseContract.Presenter presenter;

    @Override
    public void onCreate() {
        super.onCreate();
        DaoSession daoSession = ((MoboScanApplication) getApplication()).getDaoSession();
        TmkSharedPreferences preferences = new TmkSharedPreferences(getApplicationContext());
        // The presenter constructor calls setPresenter on this service, which fills the field that
        // onNewToken needs.
        new MyFirebasePresenter(this, daoSession, preferences);
    }


    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);
        Log.i(TAG, "New device token received");
        presenter.registerDeviceToken(s);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Removing the "notification" key first means a data map that holds only that key counts
        // as empty and falls through to the notification branch.
        remoteMessage.getData().remove("notification");
        if (remoteMessage.getData().size() > 0) {
            Log.i(TAG, "Message data payload: " + remoteMessage.getData());
            // Any message text containing "logout" signs the user out, and nothing is shown or
            // stored for it.
            if (remoteMessage.getData().get("message").contains("logout")) {
                Utility.logOutUser(getApplicationContext());
            } else {
                // The cast keeps only the low 32 bits of the millisecond clock, so ids can be
                // negative and can repeat; for example, 4,294,967,297 ms becomes 1.
                int notificationId = (int) System.currentTimeMillis();
                if (null != remoteMessage.getData().get("image")) {
                    sendNotification(notificationId, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"),
                            remoteMessage.getData().get("date"), remoteMessage.getData().get("image"), remoteMessage.getData().get("clientId"));
                }else {
                    sendNotification(notificationId, remoteMessage.getData().get("title"), remoteMessage.getData().get("message"),
                            remoteMessage.getData().get("date"),null,remoteMessage.getData().get("clientId"));
                }
                // A missing "clientId" does not match. Only messages for this app's CLIENT_ID are
                // saved and broadcast; others are only shown.
                if (Constant.CLIENT_ID.equalsIgnoreCase(remoteMessage.getData().get("clientId"))) {
                    broadcastNotifications(remoteMessage.getData().get("title"), remoteMessage.getData().get("message"),
                            remoteMessage.getData().get("date"), notificationId, remoteMessage.getData().get("image"), remoteMessage.getData().get("clientId"));
                }
            }
        }else if(remoteMessage.getNotification() != null){
            Log.i(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            // Notification-only messages carry no date, image or client code, so they take the
            // plain builder path with an empty date.
            sendNotification((int) System.currentTimeMillis(), remoteMessage.getNotification().getTitle(), remoteMessage.getNotification().getBody(), "", null,null);
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();

    }


    @Override
    public void setPresenter(MyFirebaseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private void sendNotification(int notificationId, String title, String messageBody, String dateTime, String image, String code) {
        Intent intent;
        if (getApplicationContext() instanceof MainActivity) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        intent.putExtra("notificationTitle", title);
        intent.putExtra("notificationMsg", messageBody);
        intent.putExtra("notificationDateTime", dateTime);
        // These extra keys, including notificaitonId exactly as spelled, are the ones the opened
        // activity has to read.
        intent.putExtra("notificaitonId", notificationId);
        intent.putExtra("code", code);
        intent.putExtra("image", image);
        // REORDER_TO_FRONT brings an existing instance of the target activity forward instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        // The notification id is the request code and FLAG_ONE_SHOT is set: each notification has
        // its own PendingIntent slot, and it works for a single tap only.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, notificationId, intent, PendingIntent.FLAG_ONE_SHOT);
        // With an image, display goes to NotificationUtils with the image path appended to
        // NetworkUtil.BASE_URL. That branch receives the raw intent, and only the builder branch
        // uses pendingIntent.
        if (null != image) {
            NotificationUtils notificationUtils = new NotificationUtils(getApplicationContext());
            notificationUtils.showNotificationMessage(title, messageBody, dateTime, intent, NetworkUtil.BASE_URL + image);
        } else {
            Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // Plain notifications use the default channel id and the default notification sound,
            // and setAutoCancel removes the notification once it is tapped.
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, getString(R.string.default_notification_channel_id))
                    .setSmallIcon(R.drawable.ic_stat_notification_icon)
                    .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                    .setContentTitle(title)
                    .setContentText(messageBody)
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (null != notificationManager) {
                // Since android Oreo notification channel is needed.
                if (Build.VERSION_CODES.O <= Build.VERSION.SDK_INT) {
                    // Creating a channel with an id that already exists is allowed and does not
                    // change that channel's importance, so this call can repeat on every
                    // notification.
                    NotificationChannel channel = new NotificationChannel(getString(R.string.default_notification_channel_id),
                            getString(R.string.default_channel_name),
                            NotificationManager.IMPORTANCE_HIGH);
                    notificationManager.createNotificationChannel(channel);
                }
                // Posting with an id already on screen replaces that notification, so the
                // time-based ids keep notifications apart except when truncated values collide.
                notificationManager.notify(notificationId, notificationBuilder.build());
            }
        }
    }

    /**
     * Saves the message as a NoticeDetail unless a row with the same id is already stored or the
     * title is null or empty, then always broadcasts it within this app. For example, with stored
     * ids 5 and 9 and an incoming id of 9, the loop stops at 9 and nothing is inserted. With an
     * incoming id of 7, the loop finishes with noticeExists false and a row is inserted.
     */
    private void broadcastNotifications(String notificationTitle, String notificationMessage, String notificationDateTime, int id, String image, String code) {
        DaoSession ds = ((MoboScanApplication)getApplication()).getDaoSession();
        boolean noticeExists = false;
        NoticeDetailDao noticeDetailDao = ds.getNoticeDetailDao();
        List<NoticeDetail> noticeDetails = noticeDetailDao.loadAll();
        // Every stored notice is loaded into memory for this id check, so the cost grows with the
        // table.
        for (NoticeDetail noticeDetail : noticeDetails) {
            if (noticeDetail.getId() == id) {
                noticeExists = true;
            }else {
                noticeExists = false;
            }
            if (noticeExists) {
                break;
            }
        }
        if (!noticeExists && null != notificationTitle && !notificationTitle.isEmpty()) {
            NoticeDetail noticeDetail = new NoticeDetail();
            noticeDetail.setTitle(notificationTitle);
            noticeDetail.setDescription(notificationMessage);
            noticeDetail.setCreated(notificationDateTime);
            noticeDetail.setId(id);
            noticeDetail.setClienCode(code);
            noticeDetail.setImage(image);
            noticeDetailDao.insert(noticeDetail);
        }
        // Unlike the tap intent, this broadcast carries no image extra.
        Intent notificationIntent = new Intent("notificationBroadcast");
        notificationIntent.putExtra("notificationTitle", notificationTitle);
        notificationIntent.putExtra("notificationMsg", notificationMessage);
        notificationIntent.putExtra("notificationDateTime", notificationDateTime);
        notificationIntent.putExtra("code", code);
        notificationIntent.putExtra("notificaitonId", id);
        // setPackage limits delivery to receivers inside this app's own package.
        notificationIntent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(notificationIntent);
    }
}
