/*
 * Wraps Firebase Analytics logging and holds the theme index in a static field backed by the
 * MyPreferences file. init must run first: it keeps the application context that logging needs and
 * loads the saved theme. persist writes the index back after a change.
 */
package app.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's event and screen logging, over Firebase Analytics, and the index of the chosen theme
 * (0-10), which every screen reads to colour itself.
 */
public final class Analytics {
    /** The theme chosen in ThemeDialog, saved under THEMENUMBER. */
    public static int themeIndex;
    private static Context appContext;

    private Analytics() {
    }

    /** Keeps the application context for logging and reads the saved theme. */
    public static void init(Context context) {
        appContext = context.getApplicationContext();
        themeIndex = preferences(context).getInt("THEMENUMBER", 0);
    }

    /** Saves the theme index, so that the next start shows the same theme. */
    public static void persist(Context context) {
        preferences(context).edit().putInt("THEMENUMBER", themeIndex).apply();
    }

    public static void logEvent(String name) {
        logEvent(name, new Bundle());
    }

    public static void logEvent(String name, Bundle params) {
        // Before init, appContext is null and events are dropped without error.
        if (appContext != null) {
            FirebaseAnalytics.getInstance(appContext).logEvent(name, params);
        }
    }

    /** Logs that a screen or dialog was shown. */
    public static void logScreen(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen_name", screenName);
        logEvent("screen_view", params);
    }

    /** Logs a named value (an ad's response id or adapter, ...). */
    public static void logParam(String key, String value) {
        Bundle params = new Bundle();
        params.putString(key, value);
        // The key doubles as the event name, so each key logs as its own event with one parameter.
        logEvent(key, params);
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            // Throws a NullPointerException with no message; the overload below names the value in
            // its message.
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    private static SharedPreferences preferences(Context context) {
        // Opens MyPreferences in private mode, the same file every theme read and write uses.
        return context.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
    }
}
