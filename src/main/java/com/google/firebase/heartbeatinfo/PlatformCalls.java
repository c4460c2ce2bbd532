/*
 * Wraps framework calls that exist only on newer Android levels. NotificationChannel and
 * VibrationEffect need API 26, and RECEIVER_EXPORTED needs API 33, so each method must run only on
 * a device at that level. The reminders have to be posted on the same channel id, CHANNEL_1, that
 * this channel is created with.
 */
package com.google.firebase.heartbeatinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.VibrationEffect;

/**
 * API 26+ and API 33+ calls of the app (not Firebase's): the reminder channel, the key vibration,
 * receiver registration.
 */
public final class PlatformCalls {
    private PlatformCalls() {
    }

    /** The channel of the ovulation reminders. */
    public static NotificationChannel reminderChannel() {
        return new NotificationChannel("CHANNEL_1", "Ovulation reminders", NotificationManager.IMPORTANCE_HIGH);
    }

    /** Reminders also vibrate. */
    public static void enableVibration(NotificationChannel channel) {
        channel.enableVibration(true);
    }

    /** The short pulse of a key press. */
    public static VibrationEffect keyPressVibration() {
        // A single 50 millisecond pulse at the device's default strength.
        return VibrationEffect.createOneShot(50L, VibrationEffect.DEFAULT_AMPLITUDE);
    }

    /** Registers a receiver of system broadcasts, as API 33 asks. */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Marks the receiver exported, so broadcasts sent by other apps can reach it as well.
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
    }
}
