package app.prefs;

import android.content.Context;
import android.os.LocaleList;

import java.util.Locale;

/** Moves the app's preferences into device-protected storage, and reads a locale list's first entry. */
public final class PreferenceMigrator {
    private PreferenceMigrator() {
    }

    public static boolean migrate(Context deviceContext, Context context) {
        return deviceContext.moveSharedPreferencesFrom(context, "MyPreferences");
    }

    public static Locale getPrimaryLocale(LocaleList locales) {
        return locales.get(0);
    }
}
