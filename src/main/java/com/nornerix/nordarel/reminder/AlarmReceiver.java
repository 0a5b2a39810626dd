/*
 * setRepeatAlarm hands the AlarmManager a broadcast back to this receiver that carries the
 * reminder id. When the alarm fires, onReceive loads that reminder from the local database and
 * shows its notification only if the reminder still exists and is active. The same id is the
 * PendingIntent's request code, so scheduling an id again replaces its earlier alarm instead of
 * adding a second one.
 */
package com.nornerix.nordarel.reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.nornerix.nordarel.MoboScanApplication;
import com.nornerix.nordarel.R;
import com.nornerix.nordarel.login.LoginActivity;
import com.nornerix.nordarel.notification.NotificationUtils;
import com.nornerix.nordarel.topup.mobiletopup.model.RemimderModel;

import java.util.Calendar;

/**
 * Payment reminders: schedules them with the AlarmManager and, when one is due, shows its
 * notification (a tap opens the app).
 */
public class AlarmReceiver extends BroadcastReceiver {

    private static final String REMINDER_ID = "reminderId";

    /** Schedules reminder {@code id} at the calendar's time, then every repeatTime milliseconds. */
    public void setRepeatAlarm(Context context, Calendar calendar, int id, long repeatTime) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The id is stored as a long because onReceive reads it with getLongExtra. An int extra
        // would not match that type and would read as -1.
        Intent intent = new Intent(context, AlarmReceiver.class).putExtra(REMINDER_ID, (long) id);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // A repeatTime of zero or less makes the alarm fire once.
        if (repeatTime > 0) {
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), repeatTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The value -1 is the fallback when the extra is missing.
        RemimderModel reminder = MoboScanApplication.get().getDaoSession().getRemimderModelDao()
                .load(intent.getLongExtra(REMINDER_ID, -1));
        // A deleted reminder, or one whose active flag is "false", shows nothing, but its alarm
        // stays scheduled.
        if (reminder == null || "false".equals(reminder.getMActive())) {
            return;
        }
        new NotificationUtils(context).showNotificationMessage(reminder.getService(),
                context.getString(R.string.kit_reminder_text, reminder.getService()),
                reminder.getTime(), new Intent(context, LoginActivity.class), null);
    }
}
