/*
 * Holds app-wide calculator state in a lazily created singleton whose public fields other code
 * reads and writes directly. It also provides static helpers for US-style number formatting, input
 * checks, locale and font setup, and device tests. Instance methods that read strings or the
 * window go through context or activity, which must be assigned before they run. Posting resetTask
 * and starting an in-app review are each guarded by a flag that is cleared when the action starts
 * (canPost, reviewAllowed), so repeat calls do nothing until it is set back. ReviewAllowedListener
 * sets reviewAllowed back when its task succeeds or fails.
 */
package app.calc.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import app.dialog.AppPreferences;
import app.listeners.ReviewCompleteListener;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Random;
import com.google.common.base.ScreenHelpers;
import com.google.firebase.heartbeatinfo.PlatformCalls;
import androidx.activity.PostedTask;

public final class CalcHelper {
    /**
     * Set by getInstance, which creates it on first use; every caller then shares this one
     * object's public fields.
     */
    public static CalcHelper instance;
    /**
     * May be null, in which case vibrate does nothing.
     */
    public Vibrator vibrator;
    public int selectionStart;
    public String lastExpression;
    public boolean isSoundOn;
    public InputMethodManager inputMethod;
    public EditText inputField;
    /**
     * Nothing in this class assigns context or activity. The month-name methods and shareText read
     * resources through context, and shareText and getOrientationCode use activity, so both must
     * be set before those calls or they fail with a NullPointerException.
     */
    public Context context;
    public MainActivity activity;
    public int selectedIndex;
    public boolean isDebug = false;
    public boolean isEnabled = false;
    /**
     * Preference wrapper read by vibrate, updateLanguageSupport and requestReview.
     */
    public final AppPreferences prefs = AppPreferences.getInstance();
    /**
     * Bound to the main looper, so resetTask runs on the UI thread whichever thread calls
     * scheduleReset.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final PostedTask resetTask = new PostedTask(this, 24);
    /**
     * Cleared by scheduleReset when it posts; while it is false, further calls post nothing.
     */
    public boolean canPost = true;
    public int count = 0;
    public int errorCount = 0;
    public boolean isFirstRun = true;
    /**
     * While this is set, canShowAds returns false whatever the network state.
     */
    public boolean isPaused = false;
    public boolean showHint = true;
    public boolean isEditing = false;
    /**
     * Cleared by requestReview when a review flow starts, so a second call cannot start another
     * one; ReviewAllowedListener sets it back on success or failure.
     */
    public boolean reviewAllowed = true;
    public int retryCount = 0;
    public int currentMode = 1;
    public ArrayList<String> history = new ArrayList<>();
    public ArrayList<String> undoStack = new ArrayList<>();
    public ArrayList redoStack = new ArrayList();
    public boolean isSaving = false;
    public boolean isRunning = false;
    public boolean isAutoCopy = true;
    public boolean isCleared = false;
    public int fontSizeLevel = 1;
    public final ArrayList tokens = new ArrayList();
    public boolean isError = false;
    public boolean isMemoryStored = false;
    public boolean isPercentMode = false;
    public boolean isResultShown = false;
    public String dispVal = "";
    public String theLastValue = "";
    public boolean isDecimal = false;
    public int counter = 0;
    public int precision = 2;
    /** The unit converter's target unit (its source unit is {@link #precision}). */
    public int angleUnit = 1;
    public boolean isRadians = false;
    public boolean isDialogShown = false;
    public boolean isLocked = false;
    public int clickCount = 0;
    public boolean isSecondFunction = false;
    public boolean isFullScreen = false;
    public boolean isLanguageSupported = true;
    public boolean showAnimation = true;
    /** The screen shown, as a MainActivity.showFragment type. */
    public int decimalMode = 1;
    /** Finished calculations, towards the like-us prompt. */
    public int pressCount = 0;
    /** Whether the currency is INR (the GST calculator is offered). */
    public boolean keepScreenOn;
    public boolean hasShownAd;
    public boolean bannerLoaded;
    /** The unit converter's category. */
    public int cursorPos;
    public boolean isInverse;
    /** The grouping flag of the classic calculator (1 groups thousands). */
    public int lastOrientation;
    public int digitLimitMode;
    public String displayText = "";
    public String lastInput = "";
    public int displayMode;
    public String pendingText;
    public boolean isHistoryOpen;
    public boolean isNegative;
    public boolean isOverflow;
    public boolean is12HourFormat;
    public boolean refreshDisplay;
    /** While set, no new banner is requested. */
    public boolean bannerLoadBlocked;
    /** Remove-ads purchases started from the settings. */
    public int attemptCount;

    /**
     * Asks the "connectivity" system service for the active network; no active network, or one
     * that is not connected, gives false.
     */
    public static boolean isOnline(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /** Whether ads may be shown: remove-ads is not bought and the device is online. */
    public static boolean canShowAds(Context context) {
        return !getInstance().isPaused && isOnline(context);
    }

    /**
     * Groups digits US-style after removing existing commas, so reformatting an already formatted
     * value is stable: "1234567" and "1,234,567" both give "1,234,567". The default number
     * instance keeps at most three fraction digits and rounds, so "2.34567" gives "2.346". Empty
     * text, or text with two or more dots, is returned unchanged. Other text that
     * Double.parseDouble rejects throws NumberFormatException.
     */
    public static String formatNumber(String str) {
        int dotCount;
        // Dots are counted rather than only detected, because only text with fewer than two dots
        // is treated as a single number.
        if (str.contains(".")) {
            dotCount = 0;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '.') {
                    dotCount++;
                }
            }
        } else {
            dotCount = 0;
        }
        if (str.length() > 0 && dotCount < 2) {
            str = NumberFormat.getNumberInstance(Locale.US).format(Double.parseDouble(str.replace(",", "")));
        }
        return str;
    }

    /**
     * Formats text while it is being typed, keeping what the user entered: grouping commas, at
     * most three fraction digits (cut, not rounded), a trailing dot and trailing fraction zeros.
     * Empty text, or text with two or more dots, comes back unchanged, and any parse failure is
     * caught and yields an empty string.
     */
    public static String formatDecimal(String str) {
        int dotCount;
        DecimalFormat decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
        // Groups every three integer digits and allows up to three optional fraction digits; the
        // branches below swap in other patterns.
        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.###");
        int fractionDigits = 0;
        if (str.contains(".")) {
            int dots = 0;
            for (int i = 0; i < str.length(); i++) {
                if (str.charAt(i) == '.') {
                    dots++;
                }
            }
            dotCount = dots;
        } else {
            try {
                dotCount = 0;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        try {
            // A pattern ending in a dot always shows the decimal separator, so "1234." stays
            // "1,234." while the user is about to type fraction digits. A lone "." is parsed as
            // "0.".
            if (str.endsWith(".")) {
                decimalFormat.applyPattern("###,###,###,###,###,###,###,###.");
                str = str.equalsIgnoreCase(".") ? decimalFormat.format(Double.parseDouble("0.".replace(",", ""))) : decimalFormat.format(Double.parseDouble(str.replace(",", "")));
            } else if (!str.endsWith("0") || !str.contains(".") || dotCount >= 2) {
                if (str.length() > 0 && dotCount < 2) {
                    if (str.contains(".")) {
                        int indexOf = str.indexOf(46);
                        int digitCount = 0;
                        // Counts every character after the dot, for example 2 for "5.25".
                        while (indexOf < str.length()) {
                            if (str.charAt(indexOf) != '.') {
                                digitCount++;
                            }
                            indexOf++;
                        }
                        if (digitCount == 1) {
                            decimalFormat.applyPattern("###,###,###,###,###,###,###,###.#");
                        } else if (digitCount == 2) {
                            decimalFormat.applyPattern("###,###,###,###,###,###,###,###.##");
                        } else if (digitCount > 3) {
                            str = str.substring(0, str.indexOf(46) + 4);
                        }
                    }
                    str = decimalFormat.format(Double.parseDouble(str.replace(",", "")));
                }
            } else {
                // Keep trailing zeros after the decimal point, up to three digits
                int dotIndex = str.indexOf(46);
                for (int i = dotIndex; i < str.length(); i++) {
                    if (str.charAt(i) != '.') {
                        fractionDigits++;
                    }
                }
                // setMinimumFractionDigits forces the typed zeros to print: "12.50" has 2 fraction
                // digits and comes out as "12.50" rather than "12.5".
                if (fractionDigits == 1) {
                    decimalFormat.applyPattern("###,###,###,###,###,###,###,###.#");
                    decimalFormat.setMinimumFractionDigits(1);
                } else if (fractionDigits == 2) {
                    decimalFormat.applyPattern("###,###,###,###,###,###,###,###.##");
                    decimalFormat.setMinimumFractionDigits(2);
                } else {
                    decimalFormat.applyPattern("###,###,###,###,###,###,###,###.###");
                    decimalFormat.setMinimumFractionDigits(3);
                }
                // Past three digits the text is cut first, so "3.14150" becomes "3.141" and prints
                // with three forced digits.
                String digits = fractionDigits > 3 ? str.substring(0, dotIndex + 4).replace(",", "") : str.replace(",", "");
                return decimalFormat.format(Double.parseDouble(digits.replace(",", "")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return str;
    }

    /**
     * Creates the shared instance on the first call; later calls return the same object.
     */
    public static CalcHelper getInstance() {
        if (instance == null) {
            instance = new CalcHelper();
        }
        return instance;
    }

    /**
     * Points the resources' configuration at the language stored in preferences, so strings loaded
     * from this context afterwards use that language. Returns a new Locale built for the same
     * language.
     */
    public static Locale applyLanguage(Context context) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        Locale locale = new Locale(appPreferences.getLanguageName(context));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        context.getResources().updateConfiguration(configuration, displayMetrics);
        context.getResources().getConfiguration();
        return new Locale(appPreferences.getLanguageName(context));
    }

    /**
     * "." gives "" and "12." gives "12"; text without a trailing dot, including empty text, is
     * returned as it is.
     */
    public static String stripTrailingDot(String str) {
        if (str.equalsIgnoreCase(".")) {
            return "";
        }
        return str.endsWith(".") ? str.substring(0, str.length() - 1) : str;
    }

    public static void showInvalidValueToast(Context context) {
        ScreenHelpers.showToast(context, R.string.Invalid_Value, context, 0);
    }

    /**
     * Masks screenLayout with the size mask (15). Sizes 3 (large) and 4 (xlarge) count as tablets;
     * normal and small screens do not.
     */
    public static boolean isTablet(Context context) {
        boolean isXLarge = (context.getResources().getConfiguration().screenLayout & 15) == 4;
        boolean isLarge = (context.getResources().getConfiguration().screenLayout & 15) == 3;
        if (isXLarge || isLarge) {
            return true;
        }
        return false;
    }

    /**
     * Empty text counts as valid. Otherwise every character must be a digit or a comma, or a dot
     * when allowDot is set, and the first other character returns false. Dots are not counted, so
     * "1.2.3" passes when allowDot is true.
     */
    public static boolean isValidNumber(String str, boolean allowDot) {
        boolean valid = false;
        if (str.length() > 0) {
            for (int i = 0; i < str.length(); i++) {
                if ((str.charAt(i) == '1' || str.charAt(i) == '2' || str.charAt(i) == '3' || str.charAt(i) == '4' || str.charAt(i) == '5' || str.charAt(i) == '6' || str.charAt(i) == '7' || str.charAt(i) == '8' || str.charAt(i) == '9' || str.charAt(i) == '0' || str.charAt(i) == ',') || (allowDot && str.charAt(i) == '.')) {
                    valid = true;
                } else {
                    return false;
                }
            }
            return valid;
        }
        return true;
    }

    /**
     * Forces the font scale to 1.0 and derives scaledDensity from density, so sp sizes equal dp
     * sizes and the system font-size setting does not enlarge the layout.
     */
    public static void resetFontScale(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService("window");
        Configuration configuration = context.getResources().getConfiguration();
        configuration.fontScale = 1.0f;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        }
        displayMetrics.scaledDensity = configuration.fontScale * displayMetrics.density;
        context.getResources().updateConfiguration(configuration, displayMetrics);
    }

    /**
     * Makes the same language switch as applyLanguage, then applies a second update through
     * setLocale, which also sets the layout direction for that locale.
     */
    public static void updateLocale(Context context) {
        AppPreferences appPreferences = AppPreferences.getInstance();
        Locale locale = new Locale(appPreferences.getLanguageName(context));
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        Configuration configuration = context.getResources().getConfiguration();
        configuration.locale = locale;
        Resources resources = context.getResources();
        resources.updateConfiguration(configuration, displayMetrics);
        Resources resources2 = context.getResources();
        Configuration configuration2 = resources2.getConfiguration();
        configuration2.setLocale(new Locale(appPreferences.getLanguageName(context)));
        resources2.updateConfiguration(configuration2, resources2.getDisplayMetrics());
    }

    /**
     * Vibrates only if a vibrator is set and the "ISVIBRATE" preference is true; a missing key
     * counts as true. API 26 and above pass PlatformCalls.keyPressVibration() to the vibrator, and
     * older versions use a fixed 50 ms pulse.
     */
    public final void vibrate(Context context) {
        AppPreferences appPreferences = this.prefs;
        appPreferences.ensurePrefs(context);
        boolean vibrationEnabled = appPreferences.store.contains("ISVIBRATE") ? appPreferences.store.getBoolean("ISVIBRATE", true) : true;
        Vibrator vibrator = this.vibrator;
        if (vibrationEnabled && vibrator != null) {
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(PlatformCalls.keyPressVibration());
            } else {
                vibrator.vibrate(50L);
            }
        }
    }

    /**
     * Compares the input case-insensitively against the localized month names and returns a fixed
     * English three-letter code, so fullMonthToShort(monthNumberToName(3)) is "Mar". Text that
     * matches no month gives "".
     */
    public final String fullMonthToShort(String str) {
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.January))) {
            return "Jan";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.February))) {
            return "Feb";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.March))) {
            return "Mar";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.April))) {
            return "Apr";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.May))) {
            return "May";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.June))) {
            return "Jun";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.July))) {
            return "Jul";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.August))) {
            return "Aug";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.September))) {
            return "Sep";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.October))) {
            return "Oct";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.November))) {
            return "Nov";
        }
        if (str.equalsIgnoreCase(this.context.getResources().getString(R.string.December))) {
            return "Dec";
        }
        return "";
    }

    /**
     * Maps 1 to 12 to the localized month name; any other number, 0 and 13 included, gives "".
     */
    public final String monthNumberToName(int i) {
        if (i == 1) {
            return this.context.getResources().getString(R.string.January);
        }
        if (i == 2) {
            return this.context.getResources().getString(R.string.February);
        }
        if (i == 3) {
            return this.context.getResources().getString(R.string.March);
        }
        if (i == 4) {
            return this.context.getResources().getString(R.string.April);
        }
        if (i == 5) {
            return this.context.getResources().getString(R.string.May);
        }
        if (i == 6) {
            return this.context.getResources().getString(R.string.June);
        }
        if (i == 7) {
            return this.context.getResources().getString(R.string.July);
        }
        if (i == 8) {
            return this.context.getResources().getString(R.string.August);
        }
        if (i == 9) {
            return this.context.getResources().getString(R.string.September);
        }
        if (i == 10) {
            return this.context.getResources().getString(R.string.October);
        }
        if (i == 11) {
            return this.context.getResources().getString(R.string.November);
        }
        if (i == 12) {
            return this.context.getResources().getString(R.string.December);
        }
        return "";
    }

    /**
     * Reverses fullMonthToShort: "mar" or "MAR" gives the localized name for March, and an unknown
     * code gives "".
     */
    public final String shortMonthToName(String str) {
        if (str.equalsIgnoreCase("Jan")) {
            return this.context.getResources().getString(R.string.January);
        }
        if (str.equalsIgnoreCase("Feb")) {
            return this.context.getResources().getString(R.string.February);
        }
        if (str.equalsIgnoreCase("Mar")) {
            return this.context.getResources().getString(R.string.March);
        }
        if (str.equalsIgnoreCase("Apr")) {
            return this.context.getResources().getString(R.string.April);
        }
        if (str.equalsIgnoreCase("May")) {
            return this.context.getResources().getString(R.string.May);
        }
        if (str.equalsIgnoreCase("Jun")) {
            return this.context.getResources().getString(R.string.June);
        }
        if (str.equalsIgnoreCase("Jul")) {
            return this.context.getResources().getString(R.string.July);
        }
        if (str.equalsIgnoreCase("Aug")) {
            return this.context.getResources().getString(R.string.August);
        }
        if (str.equalsIgnoreCase("Sep")) {
            return this.context.getResources().getString(R.string.September);
        }
        if (str.equalsIgnoreCase("Oct")) {
            return this.context.getResources().getString(R.string.October);
        }
        if (str.equalsIgnoreCase("Nov")) {
            return this.context.getResources().getString(R.string.November);
        }
        if (str.equalsIgnoreCase("Dec")) {
            return this.context.getResources().getString(R.string.December);
        }
        return "";
    }

    // Returns an ActivityInfo screen orientation value: 0 landscape, 1 portrait,
    // 8 reverse landscape, 9 reverse portrait.
    public final int getOrientationCode() {
        MainActivity mainActivity = this.activity;
        int rotation = mainActivity.getWindowManager().getDefaultDisplay().getRotation();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // True when the device's natural orientation is portrait: upright or upside down with
        // height above width, or turned a quarter with width above height. In that case rotations
        // 0, 1, 2 and 3 map to 1, 0, 9 and 8.
        if (((rotation == 0 || rotation == 2) && height > width) || ((rotation == 1 || rotation == 3) && width > height)) {
            if (rotation == 1) {
                return 0;
            }
            if (rotation == 2) {
                return 9;
            }
            if (rotation == 3) {
                return 8;
            }
            return 1;
        }
        // Devices whose natural orientation is landscape, and square screens, use a shifted table:
        // rotations 0, 1, 2 and 3 map to 0, 9, 8 and 1.
        if (rotation == 1) {
            return 9;
        }
        if (rotation == 2) {
            return 8;
        }
        if (rotation == 3) {
            return 1;
        }
        return 0;
    }

    /**
     * Posts resetTask on the main thread after i milliseconds and returns true. If canPost is
     * already false, nothing is posted and false is returned. This method leaves canPost false
     * after posting, so a later post needs the flag set back first.
     */
    public final boolean scheduleReset(int i) {
        if (!this.canPost) {
            return false;
        }
        this.canPost = false;
        this.handler.postDelayed(this.resetTask, i);
        return true;
    }

    /**
     * Builds the share text from the given text, a closing line and a store line that ends in the
     * activity's package name, then opens the system chooser for a plain-text SEND intent.
     */
    public final void shareText(String str) {
        int nextInt = new Random().nextInt(3);
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append("\n\n");
        // The closing line is picked at random: nextInt values 1, 2 and 0 select share_final,
        // share_final1 and share_final2.
        sb.append(nextInt == 1 ? this.context.getResources().getString(R.string.share_final) : nextInt == 2 ? this.context.getResources().getString(R.string.share_final1) : this.context.getResources().getString(R.string.share_final2));
        sb.append("\nhttps://play.google.com/store/apps/details?id=");
        MainActivity mainActivity = this.activity;
        sb.append(mainActivity.getPackageName());
        sb.append("\n");
        String sb2 = sb.toString();
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", sb2);
        intent.putExtra("android.intent.extra.SUBJECT", this.context.getResources().getString(com.google.ads.mediation.pangle.R.string.app_name));
        intent.putExtra("android.intent.extra.TITLE", "All In One Calculator - thought you would like it!");
        mainActivity.startActivity(Intent.createChooser(intent, this.context.getResources().getString(R.string.share)));
    }

    public final void updateLanguageSupport(Context context) {
        String languageName = this.prefs.getLanguageName(context);
        // isLanguageSupported is false only for these language codes and true for every other code,
        // including an unknown or empty one.
        this.isLanguageSupported = (languageName.equalsIgnoreCase("af") || languageName.equalsIgnoreCase("am") || languageName.equalsIgnoreCase("ar") || languageName.equalsIgnoreCase("bn") || languageName.equalsIgnoreCase("bg") || languageName.equalsIgnoreCase("my") || languageName.equalsIgnoreCase("ca") || languageName.equalsIgnoreCase("hr") || languageName.equalsIgnoreCase("hu") || languageName.equalsIgnoreCase("kn") || languageName.equalsIgnoreCase("kk") || languageName.equalsIgnoreCase("ml") || languageName.equalsIgnoreCase("ne") || languageName.equalsIgnoreCase("pa") || languageName.equalsIgnoreCase("fa") || languageName.equalsIgnoreCase("sr") || languageName.equalsIgnoreCase("si") || languageName.equalsIgnoreCase("sw") || languageName.equalsIgnoreCase("ta") || languageName.equalsIgnoreCase("te") || languageName.equalsIgnoreCase("uk") || languageName.equalsIgnoreCase("ur") || languageName.equalsIgnoreCase("zu")) ? false : true;
    }

    /**
     * Does nothing unless the preferences report a review as pending and reviewAllowed is still
     * set. reviewAllowed is cleared before the request is made, so a second call during the flow
     * returns at once. The completion listener receives the manager and the activity.
     */
    public final void requestReview(MainActivity mainActivity) {
        AppPreferences appPreferences = this.prefs;
        if (!appPreferences.isAppReviewPending(mainActivity)) {
            return;
        }
        if (this.reviewAllowed) {
            this.reviewAllowed = false;
            ReviewManager create = ReviewManagerFactory.create(mainActivity);
            create.requestReviewFlow().addOnCompleteListener(new ReviewCompleteListener(this, 5, create, mainActivity));
        }
    }
}
