/*
 * Static helpers around AlarmManager for two alarms. scheduleNext sets an exact wake-up one day
 * ahead for the inactivity check, using a broadcast PendingIntent with request code 1001.
 * reschedule either hands the ovulation reminder to a NotificationTask on the database executor or
 * cancels the pending ovulation broadcast. The two small wrappers pass an AlarmClockInfo straight
 * to AlarmManager.
 */
package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.receiver.OvulationBroadcastReceiver;

import app.ads.NotificationTask;
import app.dialog.AppPreferences;

/** The app's alarms: the next ovulation reminder, and the daily check for a long absence. */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    /**
     * showIntent is what the system opens when the user taps the alarm-clock entry.
     */
    public static AlarmManager.AlarmClockInfo buildAlarmInfo(long triggerAtMillis, PendingIntent showIntent) {
        return new AlarmManager.AlarmClockInfo(triggerAtMillis, showIntent);
    }

    public static void setAlarmClock(AlarmManager alarmManager, AlarmManager.AlarmClockInfo info, PendingIntent operation) {
        alarmManager.setAlarmClock(info, operation);
    }

    /**
     * Runs InactivityNotificationAlarmService again in a day, where exact alarms are allowed (from
     * API 31 an exact alarm without that permission throws).
     */
    public static void scheduleNext(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // On API 31 and up without the exact-alarm grant, this call returns and sets no alarm.
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            return;
        }
        // The receiver is named by its class-name string, so the name is not checked at compile
        // time.
        Intent intent = new Intent().setComponent(new ComponentName(context,
                "com.briletia.calculator.service.InactivityNotificationAlarmService"));
        // FLAG_UPDATE_CURRENT with the fixed request code 1001 reuses one PendingIntent, so each
        // call replaces the earlier alarm rather than adding another.
        PendingIntent operation = PendingIntent.getBroadcast(context, 1001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Triggers at now plus INTERVAL_DAY, which is 86,400,000 ms. AllowWhileIdle lets the alarm
        // fire while the device is idle.
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, operation);
    }

    /**
     * Brings the ovulation alarm in line with the remind-me setting: with reminders on, the next
     * stored reminder is scheduled; with them off, the pending alarm is cancelled.
     */
    public static void reschedule(Context context) {
        AppPreferences prefs = AppPreferences.getInstance();
        if (prefs.isOvulationRemindMe(context)) {
            // With reminders on, scheduling is left to a NotificationTask of kind 1 run on
            // RoomDatabaseHelper's executor, off the calling thread.
            RoomDatabaseHelper.executor.execute(new NotificationTask(1, context, true));
            return;
        }
        // Reading store directly is fine here because isOvulationRemindMe above has already run
        // ensurePrefs.
        SharedPreferences store = prefs.store;
        Intent intent = new Intent(context, OvulationBroadcastReceiver.class);
        // FLAG_NO_CREATE only looks up an existing PendingIntent and returns null rather than
        // creating one. The request code comes from OVULATION_NOTIFICATION_ID, or 1 if unset.
        PendingIntent pending = PendingIntent.getBroadcast(context, store.getInt("OVULATION_NOTIFICATION_ID", 1), intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        // Null means no matching PendingIntent exists, so there is nothing to cancel.
        if (pending != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pending);
        }
    }
}
