/*
 * Runs one small UI or background action on a shared target object, chosen by an integer kind, so
 * that one Runnable type can be posted to a Handler for many purposes. Only run() reads the kind
 * and target fields, and each case casts the target to the type it expects. Some cases share
 * state. Case 9 reposts the consent activity's own runnable on its handler until a countdown runs
 * out. Cases 19 and 21 read and clear the same InterstitialManager singleton's held ad. Any
 * Throwable from a case, checked ones included, reaches the caller of run() with its type
 * unchanged.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ThemeInterstitialListener;
import androidx.appcompat.widget.Toolbar;

import com.briletia.calculator.GdprActivity;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CityTimeZone;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import app.ads.AdCallback;
import app.ads.ConsentController;
import app.ads.ConsentManager;
import app.ads.InterstitialContentCallback;
import app.ads.InterstitialManager;
import app.ads.NetworkChecker;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.database.NativeAdManager;
import app.dialog.AppPreferences;
import app.dialog.AppUpdateDialog;
import app.dialog.FaqDialog;
import app.dialog.KeyboardDialog;
import app.dialog.PromoDialog;
import app.dialog.TermsAndPrivacyDialog;
import app.listeners.ButtonClickListener;
import app.listeners.GdprDismissListener;
import app.tooltip.Tooltip;
import app.ui2.AgeCalculatorFragment;
import app.ui2.EditOptionsClickListener;
import app.ui2.OvulationCalculatorFragment;
import app.ui2.ThemeDialog;
import app.ui2.WorldClockFragment;
import androidx.core.content.ContextCompat;

/**
 * Immutable pair of a kind and a target. The same instance can be posted many times, and each run
 * reads the target's current fields.
 */
public final class PostedTask implements Runnable {
    /**
     * Case selector read once per run. Kinds 0 to 8 and any number above 23 go to the default
     * branch.
     */
    public final int kind;
    /**
     * Object the chosen case acts on. It is stored without checks, so a wrong type or null
     * surfaces only when run() casts or dereferences it.
     */
    public final Object target;

    /**
     * kind selects the case in run(), and target is cast to that case's type. A mismatched pair
     * throws ClassCastException when run, and any kind outside 0 to 23 treats target as a
     * CalcHelper.
     */
    public PostedTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Dispatches on kind, does that case's work and returns at once. No case returns a value or
     * keeps state in this object.
     */
    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.kind) {
                case 9:
                    // Case 9 uses the activity's fields as its whole state: the countdown, the
                    // retry step, the consent manager, the handler and the progress view.
                    GdprActivity gdprActivity = (GdprActivity) this.target;
                    // Each run is one tick of the consent countdown. acceptCountdown drops by one
                    // per run and the runnable reposts itself every 1000 ms, so a countdown of 5
                    // allows about five seconds of waiting.
                    gdprActivity.acceptCountdown--;
                    // Connectivity is treated as three states here: null for unknown, FALSE for
                    // offline and TRUE for online. Each state takes its own branch below.
                    Boolean bool4 = NetworkChecker.connectedCache;
                    // The repost goes through the runnable and handler stored on the activity
                    // rather than through this instance, so the loop continues with whatever
                    // acceptRunnable holds.
                    PostedTask delegatingRunnable = gdprActivity.acceptRunnable;
                    Handler handler2 = gdprActivity.mainHandler;
                    // A null connectedCache means connectivity is not yet known. Polling continues
                    // until the countdown reaches 0, then the progress layout is hidden (8 is
                    // View.GONE).
                    if (bool4 == null) {
                        Log.e("Check", "consentProgressRunnable 0");
                        // Example: if the countdown is 3 before the first run, the runs see 2 and
                        // 1 and repost, and the third run sees 0 and hides the progress layout.
                        // The countdown therefore gives exactly that many runs.
                        if (gdprActivity.acceptCountdown > 0) {
                            handler2.postDelayed(delegatingRunnable, 1000L);
                        } else {
                            // The layout may be null, so the hide is guarded. Nothing else happens
                            // at the end of an unknown-connectivity countdown.
                            View view = gdprActivity.progressBarLayout;
                            if (view != null) {
                                view.setVisibility(View.GONE);
                            }
                        }
                    } else if (Boolean.FALSE.equals(bool4)) {
                        // With no connection, the pending step runs at once and nothing is
                        // reposted. acceptRetryStep is reset to 0 so that step runs only once.
                        int retryStep = gdprActivity.acceptRetryStep;
                        // Step 1 finishes the accept flow. The step is cleared first, so a later
                        // tick in this branch finds neither 1 nor 2 and does nothing.
                        if (retryStep == 1) {
                            gdprActivity.acceptRetryStep = 0;
                            ConsentManager consentManager = gdprActivity.consentInformation;
                            // handleAccept runs only while the form is loading and the consent
                            // status is not 0. Otherwise the main screen opens.
                            if (consentManager.formLoading
                                    && consentManager.getConsentStatus() != 0) {
                                Log.e("Check", "consentProgressRunnable 3");
                                gdprActivity.handleAccept();
                            } else {
                                Log.e("Check", "consentProgressRunnable 4");
                                gdprActivity.openMainScreen();
                            }
                        } else if (retryStep == 2) {
                            // Step 2 offline always goes to the privacy policy, whatever the
                            // consent status.
                            gdprActivity.acceptRetryStep = 0;
                            gdprActivity.openPrivacyPolicy();
                        }
                    } else {
                        // With a connection, step 1 keeps polling until the form condition holds
                        // or the countdown reaches 0, when the main screen opens. acceptRetryStep
                        // values other than 1 and 2 end the loop.
                        int retryStep = gdprActivity.acceptRetryStep;
                        // Online step 1 keeps the step at 1 while waiting. A later tick therefore
                        // re-checks the form condition until it holds or the countdown ends.
                        if (retryStep == 1) {
                            ConsentManager consentManager2 = gdprActivity.consentInformation;
                            if (consentManager2.formLoading
                                    && consentManager2.getConsentStatus() != 0) {
                                // The step is cleared before handleAccept, so no queued tick can
                                // run the accept a second time.
                                gdprActivity.acceptRetryStep = 0;
                                Log.e(
                                        "Check",
                                        "consentProgressRunnable 8 "
                                                + gdprActivity.consentInformation.getConsentStatus());
                                gdprActivity.handleAccept();
                            } else {
                                Log.e("Check", "consentProgressRunnable 9");
                                // Example: with the countdown at 2 on entry, the first run sees 1
                                // and reposts. The second sees 0, and the main screen opens.
                                if (gdprActivity.acceptCountdown > 0) {
                                    handler2.postDelayed(delegatingRunnable, 1000L);
                                } else {
                                    gdprActivity.openMainScreen();
                                }
                            }
                        } else if (retryStep == 2) {
                            // The step is cleared on entry, so this branch runs at most once per
                            // time step 2 is set.
                            gdprActivity.acceptRetryStep = 0;
                            // The terms dialog is shown only when terms are not required and the
                            // consent status is exactly 1. Every other case opens the privacy
                            // policy.
                            if (gdprActivity.preferenceManager.requiresTerms(gdprActivity)
                                    || gdprActivity.consentInformation.getConsentStatus()
                                            != 1) {
                                gdprActivity.openPrivacyPolicy();
                            } else {
                                // The progress layout is hidden before the dialog appears, so the
                                // dialog is not shown over the spinner.
                                View view2 = gdprActivity.progressBarLayout;
                                if (view2 != null) {
                                    view2.setVisibility(View.GONE);
                                }
                                TermsAndPrivacyDialog termsAndPrivacyDialog = new TermsAndPrivacyDialog(
                                        gdprActivity);
                                termsAndPrivacyDialog.show();
                                termsAndPrivacyDialog.setOnDismissListener(new GdprDismissListener());
                            }
                        }
                    }
                    return;
                case 10:
                    // Case 10 makes the update dialog's icon visible. The work is wrapped so that
                    // a failure while showing it does not escape run().
                    AppUpdateDialog appUpdateDialog = (AppUpdateDialog) this.target;
                    Analytics.checkNotNull(appUpdateDialog, "this$0");
                    // An exception while showing the icon is printed and swallowed, not
                    // propagated.
                    try {
                        appUpdateDialog.getIconView().setVisibility(View.VISIBLE);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                // Cases 11 and 17 only dismiss a dialog: here the FAQ dialog, and in case 17 the
                // tooltip's dialog.
                case 11:
                    ((FaqDialog) this.target).dismiss();
                    return;
                case 12:
                    EditText editText = ((KeyboardDialog) this.target).editText;
                    // Moves the cursor to the end of the current text. Cases 13 and 15 do the
                    // same.
                    editText.setSelection(editText.length());
                    return;
                case 13:
                    EditText editText2 = ((KeyboardDialog) this.target).editText;
                    editText2.setSelection(editText2.length());
                    return;
                case 14:
                    // Case 14 builds a banner loader from the promo dialog. The dialog's payload
                    // must be an Activity, or the cast throws ClassCastException.
                    PromoDialog promoDialog = (PromoDialog) this.target;
                    // The loader gets the static banner image and the live banner container found
                    // in the dialog's layout. Case 22 later acts on a loader's adContainer and
                    // mainImage fields.
                    new NativeAdManager(
                                    promoDialog.context,
                                    (Activity) promoDialog.payload,
                                    (ImageView) promoDialog.findViewById(R.id.staticBannerAdImageView),
                                    (RelativeLayout)
                                            promoDialog.findViewById(R.id.liveBannerAdRelativeLayout))
                            .loadBanner();
                    return;
                case 15:
                    EditText editText3 = ((KeyboardDialog) this.target).editText;
                    editText3.setSelection(editText3.length());
                    return;
                case 16: {
                    AgeCalculatorFragment ageCalculatorFragment = (AgeCalculatorFragment) this.target;
                    // Both date arrays come from the fragment's fields as strings. Each must hold
                    // at least three parts, or indexing throws ArrayIndexOutOfBoundsException.
                    String[] birthParts = ageCalculatorFragment.btnDob;
                    // birthParts and todayParts are in day, month, year order: index 2 is the
                    // year, 1 the month and 0 the day. A non-numeric part throws
                    // NumberFormatException.
                    LocalDate birthDate = new LocalDate(Integer.parseInt(birthParts[2]), Integer.parseInt(birthParts[1]),
                            Integer.parseInt(birthParts[0]));
                    String[] todayParts = ageCalculatorFragment.btnDate;
                    LocalDate todayDate = new LocalDate(Integer.parseInt(todayParts[2]), Integer.parseInt(todayParts[1]),
                            Integer.parseInt(todayParts[0]));
                    // Birthday in the year of todayDate: month and day of birth, year of todayDate.
                    // The year of birthDate is replaced with that of todayDate, and a day that
                    // year lacks is moved back to the month's last day.
                    LocalDate birthday = birthDate.withYear(todayDate.getYear());
                    // Years, months, days and time without the years: whole years are counted as
                    // extra months.
                    PeriodType periodType = PeriodType.yearMonthDayTime().withYearsRemoved();
                    // The fragment's context supplies every localized word used in the output: the
                    // month and day suffixes, and "On" and "In".
                    Context context = ageCalculatorFragment.context;
                    // The suffixes are padded on both sides so the number and the word stay apart.
                    // Only months and days are printed, zeros included.
                    PeriodFormatter formatter = new PeriodFormatterBuilder()
                            .printZeroAlways()
                            .appendMonths()
                            .appendSuffix(" " + context.getResources().getString(R.string.month) + " ",
                                    " " + context.getResources().getString(R.string.Months) + " ")
                            .appendSeparator(" ", " ")
                            .appendDays()
                            .appendSuffix(" " + context.getResources().getString(R.string.day) + " ",
                                    " " + context.getResources().getString(R.string.days) + " ")
                            .toFormatter();
                    // Only a birthday strictly after todayDate counts as upcoming. A birthday on
                    // todayDate itself is treated as passed, and the next one a year later is
                    // measured. For example, birth 20 March with today 10 March gives 0 months 10
                    // days. Birth 5 March with today 10 March measures to next year's 5 March.
                    boolean isUpcoming = birthday.compareTo(todayDate) > 0;
                    // The settings object is read only for the language name, which picks the word
                    // order below.
                    AppPreferences preferenceManager = ageCalculatorFragment.settings;
                    if (isUpcoming) {
                        // Example: today 10 March and birthday 20 May give a Period of 2 months
                        // and 10 days, because years are removed and the months carry the whole
                        // span.
                        Period period = new Period(todayDate, birthday, periodType);
                        // The weekday is taken from the birthday's start of day in the default
                        // zone, then formatted as a weekday name.
                        long millis = birthday.toDateTimeAtStartOfDay().getMillis();
                        // "EEEE" gives the full weekday name in the default locale.
                        String format = new SimpleDateFormat("EEEE").format(new Date(millis));
                        // Hindi and Gujarati put the weekday first and the "On" word last. Other
                        // languages read "On <weekday> In <period>".
                        if (!preferenceManager.getLanguageName(context).equalsIgnoreCase("hi")
                                && !preferenceManager.getLanguageName(context).equalsIgnoreCase("gu")) {
                            // The result goes to daysMonthsTotal, and the English summary goes to
                            // tvTopText. Both paths set both fields.
                            ageCalculatorFragment.daysMonthsTotal.setText(
                                    String.format(
                                            "%s %s %s %s",
                                            context.getResources().getString(R.string.On),
                                            format,
                                            context.getResources().getString(R.string.In),
                                            formatter.print(period)));
                        } else {
                            // In this order the period text comes between the weekday and the
                            // trailing "On" word.
                            ageCalculatorFragment.daysMonthsTotal.setText(
                                    String.format(
                                            "%s, %s %s",
                                            format,
                                            formatter.print(period),
                                            context.getResources().getString(R.string.On)));
                        }
                        // extraInfo is an English summary, and any "|" in the printed period is
                        // replaced with "and".
                        ageCalculatorFragment.tvTopText = StringHelpers.join(
                                new StringBuilder("Next birthday after ").append(formatter.print(period).replace("|", "and")),
                                " on ", format);
                    } else {
                        // years().add moves the birthday forward one year before it is measured
                        // from todayDate.
                        LocalDate nextBirthday = birthday.plusYears(1);
                        // Example: birth 5 March and today 10 March give next year's 5 March. That
                        // is 11 months and 23 days when that February has 28 days.
                        Period period2 = new Period(todayDate, nextBirthday, periodType);
                        // The weekday shown is that of next year's birthday, not this year's.
                        long millis2 = nextBirthday.toDateTimeAtStartOfDay().getMillis();
                        String format2 = new SimpleDateFormat("EEEE").format(new Date(millis2));
                        // The language check and the two layouts match the upcoming branch. Only
                        // the period and the weekday differ.
                        if (!preferenceManager.getLanguageName(context).equalsIgnoreCase("hi")
                                && !preferenceManager.getLanguageName(context).equalsIgnoreCase("gu")) {
                            ageCalculatorFragment.daysMonthsTotal.setText(
                                    String.format(
                                            "%s %s %s %s",
                                            context.getResources().getString(R.string.On),
                                            format2,
                                            context.getResources().getString(R.string.In),
                                            formatter.print(period2)));
                        } else {
                            ageCalculatorFragment.daysMonthsTotal.setText(
                                    String.format(
                                            "%s, %s %s",
                                            format2,
                                            formatter.print(period2),
                                            context.getResources().getString(R.string.On)));
                        }
                        // Same English summary as the upcoming branch, built from the period to
                        // next year's birthday.
                        ageCalculatorFragment.tvTopText = StringHelpers.join(
                                new StringBuilder("Next birthday after ").append(formatter.print(period2).replace("|", "and")),
                                " on ", format2);
                    }
                    return;
                }
                // Case 17 dismisses the tooltip's dialog, which must be non-null at that moment.
                case 17:
                    ((Tooltip) this.target).dialog.dismiss();
                    return;
                // Case 18 reaches the ovulation fragment through the ad callback's owner, then
                // redraws its calendar.
                case 18:
                    ((OvulationCalculatorFragment)
                                    ((AdCallback) this.target).owner)
                            .calendarView
                            .refresh();
                    return;
                case 19:
                    // Case 19 is posted by the theme dialog's interstitial listener after an ad
                    // closes or fails to load.
                    ThemeInterstitialListener listener = (ThemeInterstitialListener) this.target;
                    // The same singleton is used by case 21, so the null check here sees what that
                    // case cleared.
                    InterstitialManager instance = InterstitialManager.getInstance();
                    // The interstitial helper is called only while no ad is held, and case 21
                    // clears that field.
                    if (instance.interstitialAd == null) {
                        // The theme dialog's activity is passed to the helper, which itself
                        // decides whether an ad may load.
                        instance.loadInterstitialIfAllowed(
                                listener.dialog.activity);
                    }
                    return;
                case 20: {
                    // Case 20 toggles the world clock list between normal mode and selection mode.
                    WorldClockFragment worldClockFragment = (WorldClockFragment) this.target;
                    // Only the close icon chosen by the theme switch is used later, and only when
                    // entering selection mode.
                    int closeIcon;
                    // Modes 8 and 10 use the black close icon. All other modes use the white one,
                    // including 9, which falls through into default.
                    switch (Analytics.themeIndex) {
                        case 0:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 1:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 2:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 3:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 4:
                            StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 5:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 6:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 7:
                            StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 8:
                            StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_black;
                            break;
                        case 9:
                            StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                        default:
                            closeIcon = R.drawable.close_icon_white;
                            break;
                        case 10:
                            StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                            closeIcon = R.drawable.close_icon_black;
                            break;
                    }
                    // The CalcHelper's isHistoryOpen flag serves as the selection-mode flag here,
                    // and selectionStart as the count of selected zones.
                    CalcHelper clockSettings = worldClockFragment.clockSettings;
                    boolean z7 = clockSettings.isHistoryOpen;
                    // pinnedZones holds time zone values, which are matched against each
                    // CityTimeZone's getTimeZone() when leaving the mode.
                    ArrayList arrayList = worldClockFragment.pinnedZones;
                    MainActivity mainActivity = worldClockFragment.activity;
                    // isHistoryOpen false means selection mode is being entered; true means it is
                    // being left.
                    if (!z7) {
                        // Entering the mode swaps the navigation icon for the theme's close icon
                        // and routes its click to EditOptionsClickListener kind 2.
                        Toolbar toolbar = mainActivity.toolbar;
                        Context context = worldClockFragment.context;
                        toolbar.setNavigationIcon(ContextCompat.getDrawable(context, closeIcon));
                        mainActivity.toolbar.setNavigationOnClickListener(new EditOptionsClickListener(worldClockFragment, 2));
                        // The selection starts empty, so the title reads "0" followed by the
                        // selected label.
                        clockSettings.selectionStart = 0;
                        androidx.appcompat.app.ActionBar bVar = mainActivity.getSupportActionBar();
                        // requireNonNull throws NullPointerException if the activity has no
                        // support action bar, before the title is set.
                        Objects.requireNonNull(bVar);
                        bVar.setTitle(
                                clockSettings.selectionStart
                                        + " "
                                        + context.getResources().getString(R.string.selected));
                        // Looking up menu items may throw when an id is missing, so failures are
                        // printed and the mode switch still continues.
                        try {
                            Menu menu = worldClockFragment.menu;
                            if (menu != null) {
                                // Share and refresh are hidden for as long as selection mode
                                // lasts, and shown again when it ends.
                                menu.findItem(R.id.share).setVisible(false);
                                worldClockFragment.menu.findItem(R.id.refresh).setVisible(false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        clockSettings.isHistoryOpen = true;
                        // pinnedZones is cleared on entry so each selection session starts empty.
                        arrayList.clear();
                    } else {
                        // Leaving the mode restores the drawer icon and gives the navigation
                        // button back to ButtonClickListener kind 0.
                        mainActivity.updateDrawerAndNavIcon();
                        mainActivity
                                .toolbar
                                .setNavigationOnClickListener(new ButtonClickListener(mainActivity, 0));
                        try {
                            Menu menu2 = worldClockFragment.menu;
                            if (menu2 != null) {
                                menu2.findItem(R.id.share).setVisible(true);
                                worldClockFragment.menu.findItem(R.id.refresh).setVisible(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        androidx.appcompat.app.ActionBar bVar2 = mainActivity.getSupportActionBar();
                        Objects.requireNonNull(bVar2);
                        // The title returns to the calculator name, replacing the "0 selected"
                        // count.
                        bVar2.setTitle(worldClockFragment.getResources().getString(R.string.world_time_calculator));
                        clockSettings.isHistoryOpen = false;
                        // Both the flag and the count are reset, so the next entry starts from a
                        // clean state.
                        clockSettings.selectionStart = 0;
                        // Example: for selectedZones [A, B, C] with only B's zone pinned, indices
                        // 2, 1 and 0 are visited, and only B is removed.
                        ArrayList arrayList2 = worldClockFragment.selectedZones;
                        // This walks backwards so a removal does not shift entries not yet
                        // visited. Zones whose time zone is in pinnedZones are dropped from
                        // selectedZones.
                        for (int size = arrayList2.size() - 1; size >= 0; size--) {
                            // contains compares with equals, so a zone is dropped only when its
                            // time zone value equals a pinned entry.
                            if (arrayList.contains(((CityTimeZone) arrayList2.get(size)).getTimeZone())) {
                                arrayList2.remove(arrayList2.get(size));
                            }
                        }
                    }
                    // This runs on both paths so the list redraws in the new mode.
                    worldClockFragment.adapter.notifyDataSetChanged();
                    return;
                }
                // Case 21 clears the manager's held interstitial, so the next case 19 run will ask
                // for a new one.
                case 21:
                    ((InterstitialContentCallback) this.target).manager.interstitialAd = null;
                    return;
                case 22:
                    // Case 22 swaps a native ad's views: it shows the live container and removes
                    // the static image.
                    NativeAdManager nativeAdManager = (NativeAdManager) this.target;
                    // On success the live ad container is shown and the static image is removed
                    // with GONE. Any exception is printed and swallowed.
                    try {
                        ((RelativeLayout) nativeAdManager.adContainer).setVisibility(View.VISIBLE);
                        ((ImageView) nativeAdManager.mainImage).setVisibility(View.GONE);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                // Case 23 starts a consent load on the given controller.
                case 23:
                    ((ConsentController) this.target).loadConsent();
                    return;
                // Kinds 0 through 8 reach this branch too, as does any kind without its own case.
                // Each sets canPost on the CalcHelper target.
                default:
                    ((CalcHelper) this.target).canPost = true;
                    return;
            }
        } catch (Throwable throwable) {
            // sneakyThrow never returns normally, so this throw only satisfies flow analysis, and
            // checked exceptions reach the caller unwrapped.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from Closeable.close) without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original Throwable is thrown as it is,
        // with its own type and stack.
        throw (T) thrown;
    }
}
