/*
 * Saves one int preference through an editor; apply() queues the write and returns without waiting
 * for it to finish.
 */
package androidx.fragment.app;

import android.content.SharedPreferences;

/** A preference write of the app (not AndroidX's). */
public final class PreferenceWriter {
    private PreferenceWriter() {
    }

    public static void putInt(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
