/*
 * Keeps the app's settings in one SharedPreferences file behind a process-wide instance, opening
 * that file lazily. getInstance makes the instance on its first call. ensurePrefs opens the file
 * on first use, and every getter and setter goes through prefs, so any of them can be called
 * first. Getters return a fixed default when a key was never written. Setters write with apply,
 * which updates the in-memory values at once and saves to disk in the background. Code that reads
 * the public store field directly must first make sure ensurePrefs has run, because store is null
 * until then.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings store: one SharedPreferences file, "MyPreferences", shared by every screen.
 * Callers call ensurePrefs(context) and then read or write {@link #store} directly, or use the
 * getters and setters below, each on the key the rest of the app reads and writes.
 */
public final class AppPreferences {
    /**
     * Created by getInstance on its first call and kept for the life of the process; getInstance
     * takes no lock.
     */
    private static AppPreferences instance;

    /**
     * Null until ensurePrefs runs. Once set it is never replaced, so a context passed to a later
     * call only matters if the file is not open yet.
     */
    public SharedPreferences store;

    /**
     * The constructor is public, so callers can make other instances besides the shared one. Each
     * of those opens and holds its own store reference.
     */
    public AppPreferences() {
    }

    public static AppPreferences getInstance() {
        if (instance == null) {
            instance = new AppPreferences();
        }
        return instance;
    }

    public void ensurePrefs(Context context) {
        if (store == null) {
            // Opens the file with the application context, so the stored reference does not keep
            // the calling screen's context alive. MODE_PRIVATE limits the file to this app.
            store = context.getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        }
    }

    /**
     * Every accessor below goes through here, so the first one called opens the file. After that
     * the context argument is ignored.
     */
    private SharedPreferences prefs(Context context) {
        ensurePrefs(context);
        return store;
    }

    /** Launches so far; SplashActivity adds one at each start. */
    public int getLaunchCountApp(Context context) {
        return prefs(context).getInt("LAUNCHCOUNTAPP", 0);
    }

    /** The language code the app shows ("en", "hi", ...). */
    public String getLanguageName(Context context) {
        return prefs(context).getString("language_name", "en");
    }

    /** The row of the chosen language in R.array.language_name (0 is English). */
    public long getLanguagePositionId(Context context) {
        // The value is stored as an int and widened to long on return; it defaults to 0.
        return prefs(context).getInt("language_position", 0);
    }

    /** The id of the currency chosen in the currency list. */
    public int getLanguagePosition(Context context) {
        return prefs(context).getInt("LanguagePosition", 0);
    }

    /** The currency symbol chosen in the currency list, shown before amounts. */
    public String getCurrencySymbol(Context context) {
        return prefs(context).getString("currencySymbol", "$");
    }

    /** The currency code of the user's region ("INR" unless set). */
    public String getCurrencyValue(Context context) {
        return prefs(context).getString("CURRENCY_VALUE", "INR");
    }

    /** The calculator that opens at start, as a MainActivity.showFragment type (1 = classic). */
    public int getStartupCal(Context context) {
        return prefs(context).getInt("STARTUP_CAL", 1);
    }

    public void setStartupCal(Context context, int type) {
        // apply returns at once, and a getStartupCal call right after it already sees the new type
        // from memory.
        prefs(context).edit().putInt("STARTUP_CAL", type).apply();
    }

    /** Whether the startup calculator is the one used last (so each screen saves itself). */
    public boolean isLastItem(Context context) {
        return prefs(context).getBoolean("ISLAST", true);
    }

    public int getDecimalPoint(Context context) {
        // Defaults to 10 when the key was never written.
        return prefs(context).getInt("DECIMALPOINT", 10);
    }

    /** 1 groups thousands with commas, 0 shows no separator. */
    public int getThousandsSeparator(Context context) {
        return prefs(context).getInt("THOUSANDS_COMMA_SEPARATOR", 1);
    }

    /** The savings calculator's interest frequency (an index into its options). */
    public int getInterestType(Context context) {
        return prefs(context).getInt("interest_type", 0);
    }

    /** The savings calculator's savings type (an index into its options). */
    public int getSavingType(Context context) {
        return prefs(context).getInt("savingType", 0);
    }

    public boolean isRemoveAdsDone(Context context) {
        return prefs(context).getBoolean("REMOVE_ADS_DONE", false);
    }

    /** Whether the user agreed to personalised ads in the terms. */
    public boolean isTermYesNo(Context context) {
        return prefs(context).getBoolean("TERM_YES_NO", false);
    }

    public void setTermYesNo(Context context, boolean yes) {
        prefs(context).edit().putBoolean("TERM_YES_NO", yes).apply();
    }

    /** Whether the terms must be read on the web page rather than in the terms dialog. */
    public boolean requiresTerms(Context context) {
        return prefs(context).getBoolean("REQUIRES_TERMS", false);
    }

    /** The GST calculator's "new" badge is shown until this runs. */
    public void resetNewUserForGst(Context context) {
        // Only ever writes false. Nothing in this class sets the flag back to true.
        prefs(context).edit().putBoolean("IS_NEW_USER_FOR_GST_CALCULATOR", false).apply();
    }

    public boolean isOvulationRemindMe(Context context) {
        return prefs(context).getBoolean("OVULATION_REMIND_ME", false);
    }

    public void setOvulationRemindMe(Context context, boolean remind) {
        prefs(context).edit().putBoolean("OVULATION_REMIND_ME", remind).apply();
    }

    /** The time of day of the ovulation reminder, "HH:mm". */
    public String getOvulationRemindTime(Context context) {
        return prefs(context).getString("OVULATION_REMIND_TIME", "07:00");
    }

    public boolean isLikeUsDialogPending(Context context) {
        // Defaults to true, as isAppReviewPending does, so a fresh install counts as pending until
        // some other code writes false.
        return prefs(context).getBoolean("IsHaveToShowLikeUsDialog", true);
    }

    public boolean isAppReviewPending(Context context) {
        return prefs(context).getBoolean("IsAppReviewPending", true);
    }

    /** How the like-us dialog ended: 1 happy, 2 unhappy, 3 closed, 0 not yet shown. */
    public int getRateUsDialogResult(Context context) {
        return prefs(context).getInt("RATE_US_DIALOG_RESULT", 0);
    }

    public void setRateUsDialogResult(Context context, int result) {
        prefs(context).edit().putInt("RATE_US_DIALOG_RESULT", result).apply();
    }

    public int getUnhappyCloseCount(Context context) {
        return prefs(context).getInt("unhappyclosecount", 0);
    }

    /** The launch count at the last unhappy close; the like-us prompt waits three launches. */
    public void setUnhappyCloseLaunchCount(Context context, int launchCount) {
        prefs(context).edit().putInt("UnhappycloseLaunchcount", launchCount).apply();
    }

    /** Counts one more event towards the like-us prompt. */
    public void promptRatingNotification(Context context) {
        SharedPreferences preferences = prefs(context);
        // Reads the count and writes it back plus one as two separate steps. For example, an unset
        // key reads as 0 and becomes 1, and the next call turns 1 into 2.
        preferences.edit().putInt("LikeUsEventCounts", preferences.getInt("LikeUsEventCounts", 0) + 1).apply();
    }

    /** Launches since the in-app update was last offered. */
    public int getInAppUpdateLaunchCount(Context context) {
        // Unlike most counters here, the default is 1 rather than 0.
        return prefs(context).getInt("InAppUpdateLaunchCount", 1);
    }

    public void setInAppUpdateLaunchCount(Context context, int count) {
        prefs(context).edit().putInt("InAppUpdateLaunchCount", count).apply();
    }

    public int getScreenType(Context context) {
        return prefs(context).getInt("SCREEN_TYPE", 0);
    }

    public void setOnboardingCompleted(Context context) {
        // Only ever sets the flag to true; nothing here clears it.
        prefs(context).edit().putBoolean("ONBOARDING_COMPLETED", true).apply();
    }
}
