package androidx.fragment.app;

import android.content.SharedPreferences;

/** A preference write of the app (not AndroidX's). */
public final class o0_2 {
    private o0_2() {
    }

    public static void w(SharedPreferences preferences, String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
