/*
 * Handles the reminder alarm by loading the stored ovulation reminders, sorting them by date and
 * comparing them with today at the configured remind time. Reminders more than a minute older than
 * that time are each passed with historyRepo to a QueuedTask on the shared executor. The earliest
 * remaining reminder is notified if permission allows and is queued the same way, and a
 * NotificationTask starts if others remain. Exceptions are caught and printed.
 */
package com.briletia.calculator.receiver;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.QueuedTask;

import com.google.firebase.heartbeatinfo.PlatformCalls;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CalendarEvent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import app.database.HistoryRepository;

import app.dialog.AppPreferences;

import app.ads.NotificationTask;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

public class OvulationBroadcastReceiver extends BroadcastReceiver {
    public static final int DEFAULT_FLAGS = 0;
    public final AppPreferences repository = AppPreferences.getInstance();

    @Override
    public final void onReceive(Context context, Intent intent) {
        try {
            // 1) Load and sort reminders by date
            HistoryRepository historyRepo = new HistoryRepository(context);
            ArrayList<CalendarEvent> reminders = null;
            try {
                // The cast needs the DAO to return an ArrayList; any exception here, a
                // ClassCastException included, is printed and leaves reminders null.
                reminders = (ArrayList<CalendarEvent>) historyRepo.dao.getOvulationNotifications();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sorts ascending by date, so index 0 is the earliest reminder. A null list or a null
            // date throws into the outer catch, and with an empty list the get below also throws
            // there.
            Collections.sort(reminders, (first, second) -> first.getDate().compareTo(second.getDate()));
            CalendarEvent next = reminders.get(0);

            // 2) Build "today at time" reference Calendar
            String timeStr = repository.getOvulationRemindTime(context); // "HH:mm"
            // Expects "HH:mm": for "07:30", characters 0–1 give hour 7 and characters 3–4 give
            // minute 30.
            int hour = Integer.parseInt(timeStr.substring(0, 2));
            int minute = Integer.parseInt(timeStr.substring(3, 5));

            // Only hour and minute are replaced, so the date stays today and the seconds keep
            // their current value, for example 07:30:42.
            Calendar todayAtTime = Calendar.getInstance();
            todayAtTime.set(Calendar.HOUR_OF_DAY, hour);
            todayAtTime.set(Calendar.MINUTE, minute);

            // 3) Skip past reminders:
            // Any reminder whose date (+1 minute) is still before todayAtTime
            // is handed to the repository on the background executor and never shown.
            while (todayAtTime.getTimeInMillis() > next.getDate().getTime() + 60_000L) {
                // Example with todayAtTime 07:30:42: a reminder at 07:29:00 plus one minute is
                // 07:30:00, still earlier, so it is queued and dropped. A reminder at 07:30:00
                // gives 07:31:00 and ends the loop. The loop does not wait for the queued task.
                RoomDatabaseHelper.executor.execute(new QueuedTask(12, historyRepo, next));

                // Move to next reminder
                reminders.remove(0);
                if (!reminders.isEmpty()) {
                    next = reminders.get(0);
                }
            }

            // 4) At this point, `next` is the first upcoming event; notify for it.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                            == PackageManager.PERMISSION_GRANTED)
            {
                // Opens MainActivity with action OVULATION_CAL; FLAG_ACTIVITY_CLEAR_TOP reuses a
                // running instance and closes the activities above it.
                Intent notifyIntent = new Intent(context, MainActivity.class);
                notifyIntent.setAction("OVULATION_CAL");
                notifyIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request
                // code; apps targeting Android 12 or later must give an explicit mutability flag.
                int pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT
                        | PendingIntent.FLAG_IMMUTABLE;

                // The reminder's id is the request code, so each reminder gets its own
                // PendingIntent.
                PendingIntent pendingIntent = PendingIntent.getActivity(
                        context,
                        next.getId(),
                        notifyIntent,
                        pendingFlags
                );

                showNotification(context, pendingIntent, next.getText());
            }
            // Runs whether or not the notification was allowed, so the reminder is handed on even
            // when nothing was shown.
            RoomDatabaseHelper.executor.execute(new QueuedTask(12, historyRepo, next));

            // Removes the handled reminder; whatever is left decides whether the follow-up task
            // starts.
            reminders.remove(0);
            if (reminders.size() > 0)
            {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                                == PackageManager.PERMISSION_GRANTED)
                {
                    new Thread(new NotificationTask(1,context,true)).start();

                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On Android 8 and later the channel is created on every call; creating an existing channel
     * again keeps the user's settings for it.
     */
    public static void showNotification(Context context, PendingIntent pendingIntent, String reminderText) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel androidChannelNotification = PlatformCalls.reminderChannel();
            PlatformCalls.enableVibration(androidChannelNotification);
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(androidChannelNotification);
        }
        // On Android 8 and later the notification appears only if a channel with ID CHANNEL_1
        // exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "CHANNEL_1")
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.ovulation_notification_icon)
                .setContentTitle(context.getResources().getString(R.string.ovulation_notification_title))
                .setContentText(reminderText)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(reminderText))
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);
        NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed notification ID 1 makes each new reminder replace the one already shown
        // instead of stacking.
        mNotificationManager.notify(1, builder.build());
    }
}
