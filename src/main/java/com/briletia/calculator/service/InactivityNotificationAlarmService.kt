/*
 * Handles an alarm broadcast by posting a reminder when the app has gone unopened for eight or
 * more days, then asks AlarmScheduler for the next alarm. The broadcast flows through a
 * notification-permission check, an age test on the stored LastOpenTime, and channel and
 * notification setup. It then passes through an exact-alarm capability check before rescheduling.
 * The reminder text depends on a flag copied from GdprManager on each broadcast.
 */
package com.briletia.calculator.service

import app.util.AlarmScheduler

import consent.GdprManager

import app.dialog.AppPreferences

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import com.google.firebase.analytics.FirebaseAnalytics
import com.briletia.calculator.MainActivity
import com.briletia.calculator.R

import java.util.concurrent.TimeUnit

class InactivityNotificationAlarmService : BroadcastReceiver() {
    companion object {
        /**
         * Overwritten from GdprManager on every broadcast before it chooses the channel
         * description and notification text.
         */
        @JvmField
        var showHomeworkText: Boolean = false
    }

    override fun onReceive(context: Context, intent: Intent) {
        FirebaseAnalytics.getInstance(context)
        // On Android 13 and later, a missing POST_NOTIFICATIONS grant returns here, which also
        // skips the rescheduling at the end.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }
        }
        val preferencesHelper = AppPreferences.getInstance()
        preferencesHelper.ensurePrefs(context)
        val prefs = preferencesHelper.store
        // A missing key yields 0, so the age becomes the time since the epoch and the reminder is
        // shown.
        val lastOpenTime = if (prefs.contains("LastOpenTime")) {
            prefs.getLong("LastOpenTime", 0L)
        } else {
            0L
        }

        showHomeworkText = GdprManager.getInstance().homeworkMessageEnabled
        val currentTime = System.currentTimeMillis()
        // toDays truncates. Nine days gives 9, which is shown; 7 days and 23 hours gives 7, which
        // is not shown.
        val diffInDays = TimeUnit.MILLISECONDS.toDays(currentTime - lastOpenTime)

        if (diffInDays >= 8) {
            val contentText = "For Quick math, BMI, Units, or Savings - done fast."
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val CHANNEL_ID = "inactivity_reminder"

            // Notification channels exist only from Android 8; creating a channel with the same id
            // again is allowed, so this runs on every reminder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelId = CHANNEL_ID
                val name = "Inactivity Reminder"
                val description = if (!showHomeworkText) {
                    "For Quick math, BMI, Units, or Savings - done fast."
                } else {
                    "For Homework, Quick math, OR GST Calculations"
                }
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, name, importance).apply {
                    this.description = description
                }
                notificationManager.createNotificationChannel(channel)
            }

            val intent = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                putExtra("inactivity_notification", true)
            }

            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras. FLAG_IMMUTABLE is required from Android 12.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // The text follows showHomeworkText, the same choice as the channel description above.
            val notification = NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle("Hey, Calculator is Ready!")
                .setContentText(if (showHomeworkText) "For Homework, Quick math, OR GST Calculations" else contentText)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .build()

            // A fixed id makes each reminder replace any earlier one still on screen.
            notificationManager.notify(1001, notification)
        }

        // Below Android 12 scheduling always proceeds. From Android 12 it proceeds only if exact
        // alarms are permitted, otherwise no next alarm is set here.
        var isCanSchedule = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            isCanSchedule = alarmManager.canScheduleExactAlarms()
        }
        if (isCanSchedule) {
            AlarmScheduler.scheduleNext(context)
        }
    }
}
