package app.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** The app's alarms: the next ovulation reminder, and the daily check for a long absence. */
public final class AlarmScheduler {
    private AlarmScheduler() {
    }

    public static AlarmManager.AlarmClockInfo buildAlarmInfo(long triggerAtMillis, PendingIntent showIntent) {
        return new AlarmManager.AlarmClockInfo(triggerAtMillis, showIntent);
    }

    public static void setAlarmClock(AlarmManager alarmManager, AlarmManager.AlarmClockInfo info, PendingIntent operation) {
        alarmManager.setAlarmClock(info, operation);
    }

    /** Runs InactivityNotificationAlarmService again in a day. */
    public static void scheduleNext(Context context) {
        Intent intent = new Intent().setComponent(new ComponentName(context,
                "com.briletia.calculator.service.InactivityNotificationAlarmService"));
        PendingIntent operation = PendingIntent.getBroadcast(context, 1001, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, operation);
    }
}
