/*
 * Builds and runs the calculator's settings screen as a full dialog. onCreate inflates the layout
 * and wires the toolbar, then onStart finds every row view, fills the descriptions from stored
 * preferences, registers this dialog as the click listener and finally colours everything through
 * applyTheme. onClick branches on the clicked view's id: each branch logs an analytics event and
 * then opens a sub-dialog, starts a browser intent, or starts the billing or consent flow. Most
 * sub-dialogs get a dismiss listener built from this dialog and a distinct code. The privacy row
 * can show a progress overlay and post retryRunnable on the shared main-thread handler, and
 * dismiss cancels both.
 */
package app.dialog;

import billing.BillingListener;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import app.ads.BillingManager;
import app.ads.ConsentManager;
import app.ads.ConsentUpdateListener;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import androidx.core.graphics.ColorUtils;
import app.core.AppConstants;
import app.database.NativeAdManager;
import app.listeners.ButtonClickListener;
import app.listeners.ClickListener;
import app.listeners.DialogCancelListener;
import app.listeners.DialogDismissListener;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import app.ui2.ThemeDialog;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.common.base.ScreenHelpers;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A single onClick serves every clickable row. It compares the view id against each row id in
 * turn, so only the first matching branch runs.
 */
public final class SettingsDialog extends Dialog implements View.OnClickListener {
    public static final int ZERO_VALUE = 0;
    /**
     * Stays null until the upgrade button is clicked while online. Each such click replaces it
     * with a new BillingManager bound to removeAdsListener.
     */
    public BillingManager billingManager;
    /**
     * Assigned from the ConsentManager instance holder only in the privacy-row branch of onClick.
     * showAdExperienceForm dereferences it, so that method must not run before this assignment.
     */
    public ConsentManager consentManager;
    /**
     * The context passed to the constructor. It is used for resources, preferences, starting
     * activities and, in applyTheme, for resolving theme attributes. The code also uses
     * getContext() for some strings and preferences.
     */
    public final Context context;
    public Button upgradeButton;
    /**
     * Every view here is looked up in onStart and is null before that. Methods that touch these
     * views, such as applyTheme and updateStartupCalculatorText, therefore need onStart to have
     * run first.
     */
    public TextView calcNameView, calcNameText, detailsText, otherText,
            editFavoritesListText, editCalculatorListText, languageDesc, languageText, screenDesc, keepScreenText, themeDesc, themeText, currencyText, currencyDesc,
            digitVibrationDesc, digitVibrationText, decimalVibrationDesc, decimalVibrationText, thousandsSeparatorDesc, thousandsSeparatorText, rateUsDesc, rateUsText,
            moreAppsDesc, moreAppsText, shareAppsDesc, shareAppsText, aboutDesc, privacyPolicyText, legalDesc, legalText, startupCalText, aboutText, createWidgetText;
    /**
     * Row containers. onStart gives most of them this dialog as click listener. applyTheme paints
     * every one of them with the resolved screen background colour.
     */
    public ConstraintLayout startupCalLayout, editCalculatorListLayout, themeLayout, currencyLayout, decimalVibrationLayout, thousandsSeparatorLayout, rateUsLayout,
            moreAppsLayout, shareAppsLayout, screenOnLayout, digitVibrationLayout, aboutLayout, privacyPolicyLayout, legalLayout, languageLayout, createWidgetLayout;
    /**
     * Its checked state is read from the "KEEPSCREENON" preference, which defaults to false when
     * the key is absent.
     */
    public SwitchCompat keepScreenSwitch;
    /**
     * Overlay that is shown while a consent-info request is pending. dismiss and
     * showAdExperienceForm null-check it because it is only found late in onStart.
     */
    public ConstraintLayout progressLayout;
    /**
     * Found in onCreate rather than onStart. updateBannerVisibility null-checks it and hides it
     * while appState.isPaused is true.
     */
    public ConstraintLayout noMoreAdsLayout;
    public Toolbar toolbar;
    public ScrollView scrollView;
    public ProgressBar progressBar;
    /**
     * Its checked state is read from the "ISVIBRATE" preference, which defaults to true.
     */
    public SwitchCompat vibrationSwitch;
    /**
     * The owning activity. It launches intents, supplies the fragment manager and system services,
     * and is told through onSettingsClosed when back is pressed.
     */
    public final MainActivity mainActivity;
    public FragmentManager fragmentManager;
    /**
     * Shared preferences helper. Its store field is read right after each ensurePrefs call, so
     * store should only be used after ensurePrefs.
     */
    public final AppPreferences preferenceHelper = AppPreferences.getInstance();
    public final CalcHelper appState = CalcHelper.getInstance();

    /**
     * Set back to 5 on every privacy-row click that sends a consent request, just before
     * retryRunnable is first posted.
     */
    public int adRetryCount = 5;
    /**
     * Bound to the main looper, so posted runnables run on the UI thread. retryRunnable must be
     * posted and removed through this same instance, which dismiss relies on.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * A single listener instance, built with code 2, is handed to each new BillingManager created
     * by the upgrade button.
     */
    public final BillingListener removeAdsListener = new BillingListener(this, 2);


    /**
     * Kept as a field so that the instance posted 2000 ms after a consent request is the same
     * object that dismiss removes with removeCallbacks.
     */
    public final ConsentTaskRunnable retryRunnable = new ConsentTaskRunnable(this,0);

    /**
     * Instantiates a SettingsDialog for the given MainActivity.
     *
     * @param context      The context in which the dialog will be displayed.
     * @param mainActivity The activity that owns the dialog.
     */
    public SettingsDialog(final Context context, final MainActivity mainActivity) {

        // Applies the dialogCustom4 style to the dialog window. applyTheme still resolves its
        // attributes from the theme of the passed context, not from this style.
        super(context, R.style.dialogCustom4);

        this.mainActivity = mainActivity;
        this.context = context;
    }
    /**
     * Static, so it needs no instance. It logs the screen name and then the show event, and
     * onCreate calls it each time the dialog is created.
     */
    public static void logSettingsShown() {
        Analytics.logScreen("SettingsDialog");
        Analytics.logEvent("SettingScreen_Show");
    }
    /**
     * Tries to show an alert on up to three contexts in turn: appState.activity first, then
     * mainActivity, then this dialog's own context. A later attempt runs only if building or
     * showing the previous one threw. Each attempt uses its own click code (0, 1, 2) and dismiss
     * code (8, 9, 10). A failure in the last attempt is only printed.
     */
    public static void showAlertDialog(SettingsDialog settingsDialog,String title, String message) {
        MainActivity activity = settingsDialog.mainActivity;
        CalcHelper appState = settingsDialog.appState;


        try {


            AlertDialog.Builder builder = new AlertDialog.Builder(appState.activity, R.style.AlertDialogTheme);
            builder.setMessage(title);
            builder.setTitle(message);
            builder.setPositiveButton(activity.getResources().getString(R.string.OK), new DialogClickListener(settingsDialog,0));
            Dialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnDismissListener(new MainDismissListener(settingsDialog,8));

            // Skips showing a window for an activity that is finishing. In all three attempts this
            // check reads appState.activity, whichever context built the dialog.
            if (!appState.activity.isFinishing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {

                // Second attempt, built on mainActivity. It is reached only when the first attempt
                // threw.
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AlertDialogTheme);
                builder.setMessage(title);
                builder.setTitle(message);
                builder.setPositiveButton(activity.getResources().getString(R.string.OK), new DialogClickListener(settingsDialog, 1));
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setOnDismissListener(new MainDismissListener(settingsDialog,9));

                if (!appState.activity.isFinishing()) {
                    dialog.show();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                try {

                    // Last attempt, built on the dialog's own context.
                    AlertDialog.Builder builder = new AlertDialog.Builder(settingsDialog.getContext(), R.style.AlertDialogTheme);
                    builder.setMessage(title);
                    builder.setTitle(message);
                    builder.setPositiveButton(activity.getResources().getString(R.string.OK), new DialogClickListener(settingsDialog, 2));
                    Dialog dialog = builder.create();
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setOnDismissListener(new MainDismissListener(settingsDialog,10));

                    if (!appState.activity.isFinishing()) {
                        dialog.show();
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }

            }
        }
    }

    // Shows the privacy options form when required, otherwise the privacy policy or the terms dialog
    public final void showAdExperienceForm() {
        {
            Log.e("Check", "funImproveAdExperience 0");
            // When privacy options are required, the UMP privacy-options form is shown over
            // mainActivity and ConsentFormListener receives its result. This branch does not hide
            // progressLayout itself.
            if (consentManager.isPrivacyOptionsRequired()) {
                Log.e("Check", "funImproveAdExperience 1");
                ConsentFormListener consentFormListener = new ConsentFormListener(this, 0);
                UserMessagingPlatform.showPrivacyOptionsForm(mainActivity, consentFormListener);
            } else {
                // No form will appear on this path, so any overlay left by the consent request is
                // hidden before the fallback opens.
                if (progressLayout != null) {
                    progressLayout.setVisibility(View.GONE);
                }
                Log.e("Check", "funImproveAdExperience 3");
                // Users who removed ads get the policy page in a browser. FLAG_ACTIVITY_NEW_TASK
                // is required when context is not an Activity, and a failure such as no app to
                // handle the intent is only printed.
                if(preferenceHelper.isRemoveAdsDone(context))
                {
                    try {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.appmaker.example/app-privacy-policy.html#privacy"));
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(browserIntent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                else
                {

                    // Users who have not removed ads get the terms dialog instead. Setting the
                    // dismiss listener after show still works because the listener only fires
                    // later.
                    TermsAndPrivacyDialog termsAndPrivacyDialog = new TermsAndPrivacyDialog(context);
                    termsAndPrivacyDialog.show();
                    termsAndPrivacyDialog.setOnDismissListener(new MainDismissListener(this,6));
                }

            }
            Log.e("Check", "funImproveAdExperience 4");
        }
    }

    /**
     * Maps the stored decimal-point value to a label. Only the values 2, 3, 4, 6, 8 and 10 have
     * one; for example, stored 4 selects R.string.place2. Any other value leaves the description
     * empty, so the text ends in "()". The view is looked up by id on every call.
     */
    public final void updateDecimalDescription() {
        TextView textView = findViewById(R.id.txt_decimalvibrationdes);
        int value = preferenceHelper.getDecimalPoint(this.getContext());
        String decimalDescription = "";

        switch (value) {
            case 2:
                decimalDescription = this.getContext().getString(R.string.place0);
                break;
            case 3:
                decimalDescription = this.getContext().getString(R.string.place1);

                break;
            case 4:
                decimalDescription = this.getContext().getString(R.string.place2);


                break;
            case 6:
                decimalDescription = this.getContext().getString(R.string.place3);

                break;
            case 8:
                decimalDescription = this.getContext().getString(R.string.place4);

                break;
            case 10:
                decimalDescription = this.getContext().getString(R.string.place5);

                break;
            default:
                break;
        }

        // The row text becomes the fixed heading followed by the chosen label in parentheses.
        textView.setText(String.format("%s (%s)", this.getContext().getString(R.string.number_of_digits_to_show_after_point), decimalDescription));
    }
    @Override
    public final void dismiss() {

        // Hides the overlay and cancels a pending retryRunnable before the window goes away, so
        // the retry cannot run against a dismissed dialog.
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
        handler.removeCallbacks(retryRunnable);
        super.dismiss();
    }
    /**
     * Any exception, such as privacyPolicyText still being null before onStart, is only printed.
     */
    public final void updatePrivacyText() {
        try {
            // Users who removed ads get the privacy policy entry, the others the ad experience entry
            privacyPolicyText.setText(context.getString(preferenceHelper.isRemoveAdsDone(context) ? R.string.privacy : R.string.txtImproveAdExp));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Refreshes the banner, the "no more ads" block and the privacy label together. loadBannerAd
     * catches its own exceptions, so the later steps still run when loading fails. The block is
     * hidden by the same isPaused flag that hides the banner.
     */
    public final void updateBannerVisibility() {
        try {
            loadBannerAd();
            if (noMoreAdsLayout != null) {

                if (appState.isPaused) {
                    noMoreAdsLayout.setVisibility(View.GONE);

                } else {
                    noMoreAdsLayout.setVisibility(View.VISIBLE);

                }
            }
            updatePrivacyText();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }
    /**
     * When the language is not supported, some startup calculators fall back to the general one.
     * Their ids are 2, 4 to 9, 11 and 13 to 16. Example: decimalMode 8 becomes 1 in memory and 1
     * is stored. The label below reads the stored value, so after a reset it shows the general
     * calculator.
     */
    public final void updateStartupCalculatorText() {
        if (!appState.isLanguageSupported) {
            if (appState.decimalMode == 2 || appState.decimalMode == 4
                    || appState.decimalMode == 5 ||
                    appState.decimalMode == 6
                    || appState.decimalMode == 7
                    || appState.decimalMode == 8
                    || appState.decimalMode == 9
                    || appState.decimalMode == 11
                    || appState.decimalMode == 13
                    || appState.decimalMode == 14
                    || appState.decimalMode == 15
                    || appState.decimalMode == 16) {
                appState.decimalMode = 1;
                preferenceHelper.setStartupCal(appState.context, 1);

            }

        }

        String textStartupCal;
        // The last-used setting takes priority over any stored id. Ids without a case, such as 2
        // or 6, fall to default and also show the last-used label.
        if (preferenceHelper.isLastItem(appState.context)) {
            textStartupCal = this.getContext().getString(R.string.txt_last_used_cal);
        } else {
            switch (preferenceHelper.getStartupCal(appState.context)) {
                case 1:
                    textStartupCal = this.getContext().getString(R.string.general_calculator);
                    break;
                case 15:
                    textStartupCal = this.getContext().getString(R.string.age_calculator);
                    break;
                case 3:
                    textStartupCal = this.getContext().getString(R.string.unit_converter);
                    break;
                case 4:
                    textStartupCal = this.getContext().getString(R.string.discount_calculator);
                    break;
                case 5:
                    textStartupCal = this.getContext().getString(R.string.tip_calculator);
                    break;
                case 7:
                    textStartupCal = this.getContext().getString(R.string.fuel_calculator);
                    break;
                case 8:
                    textStartupCal = this.getContext().getString(R.string.gpa_calculator);
                    break;
                case 9:
                    textStartupCal = this.getContext().getString(R.string.health_calculator);
                    break;
                case 10:
                    textStartupCal = this.getContext().getString(R.string.loan_calculator);
                    break;
                case 11:
                    textStartupCal = this.getContext().getString(R.string.sales_tax_calculator);
                    break;
                case 12:
                    textStartupCal = this.getContext().getString(R.string.saving_calculator);
                    break;
                case 13:
                    textStartupCal = this.getContext().getString(R.string.unit_price_calculator);
                    break;
                case 14:
                    textStartupCal = this.getContext().getString(R.string.world_time_calculator);
                    break;
                case 16:
                    textStartupCal = this.getContext().getString(R.string.numeral_system);
                    break;

                case 18:
                    textStartupCal = this.getContext().getString(R.string.gst_calculator);
                    break;
                case 17:
                    textStartupCal = this.getContext().getString(R.string.ovulation_calculator);
                    break;

                default:
                    textStartupCal = this.getContext().getString(R.string.txt_last_used_cal);
                    break;
            }
        }
        calcNameView.setText(textStartupCal);
    }
    /**
     * The upgrade button uses 10 sp for French, Vietnamese, Romanian, Russian, Polish, Malayalam,
     * Afrikaans, Hungarian and Tamil, and 15 sp otherwise. Every non-English language also shrinks
     * the privacy row title to 13 sp. The language name is fetched again for each comparison.
     */
    public final void updateTextSizes() {
        if (preferenceHelper.getLanguageName(context).equalsIgnoreCase("fr") || preferenceHelper.getLanguageName(context).equalsIgnoreCase("vi")
                || preferenceHelper.getLanguageName(context).equalsIgnoreCase("ro") || preferenceHelper.getLanguageName(context).equalsIgnoreCase("ru")
                || preferenceHelper.getLanguageName(context).equalsIgnoreCase("pl") || preferenceHelper.getLanguageName(context).equalsIgnoreCase("ml")
                || preferenceHelper.getLanguageName(context).equalsIgnoreCase("af") || preferenceHelper.getLanguageName(context).equalsIgnoreCase("hu") ||
                preferenceHelper.getLanguageName(context).equalsIgnoreCase("ta")) {
            upgradeButton.setTextSize(10);
        } else {
            upgradeButton.setTextSize(15);
        }
        if (!preferenceHelper.getLanguageName(context).equalsIgnoreCase("en")) {
            TextView tvPrivacyPolicy = findViewById(R.id.txt_privacypolicy);
            tvPrivacyPolicy.setTextSize(13);
        }
    }

    /**
     * The toolbar background, title colour and underline colour come from Analytics.themeIndex 0
     * to 10. Every other colour comes from attributes of context's theme. Only theme 8 (yellow
     * text) and theme 10 (black text) use a non-white title, and only theme 10 shows a visible
     * toolbar line.
     */
    public final void applyTheme() {
        // Only cases 0 to 10 assign a value here.
        int backgroundId = 0;
        int titleTextColorId;
        int toolbarLineViewId;
        switch (Analytics.themeIndex) {

            case 0:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.drawable.artboard_activity_resulat_constraint_layout_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;

            case 1:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.dark_grey_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;

            case 2:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.sky_blue_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;

            case 3:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.red_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;
            case 4:
                Color.argb(255, 5, 41, 60);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.dark_red_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;
            case 5:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.light_green_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;
            case 6:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.dark_blue_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;
            case 7:
                Color.argb(255, 24, 59, 87);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.dark_grey_blue_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;

                break;
            case 8:
                Color.argb(255, 7, 7, 27);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 7, 7, 27);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.yellow_background;
                titleTextColorId = R.color.yellow_txt_down;
                toolbarLineViewId = R.color.transparent;
                break;

            case 9:
                Color.argb(255, 43, 58, 72);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.green_background;
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;

            case 10:
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                Color.argb(255, 255, 255, 255);
                Color.argb(0, 0, 0, 0);
                backgroundId = R.color.white;
                titleTextColorId = R.color.black;
                toolbarLineViewId = R.color.light_grey3;
                break;

            default:
                titleTextColorId = R.color.white;
                toolbarLineViewId = R.color.transparent;
                break;
        }
        TypedValue typedValue = new TypedValue();
        Context context1 = context;
        Resources.Theme theme = context1.getTheme();
        // Reading the field initialises AppConstants; the value itself is not used
        Object lock1 = AppConstants.lock;
        toolbar.setBackground(ContextCompat.getDrawable(context1, backgroundId));
        toolbar.setTitleTextColor(ContextCompat.getColor(context1, titleTextColorId));
        // The navigation icon may be absent. In that case requireNonNull throws, the exception is
        // printed, and the icon stays untinted while the rest of the theming continues.
        try {
            Objects.requireNonNull(toolbar.getNavigationIcon()).clearColorFilter();
            Objects.requireNonNull(toolbar.getNavigationIcon()).setColorFilter(ContextCompat.getColor(context1, titleTextColorId), PorterDuff.Mode.SRC_ATOP);

        } catch (Exception e) {
            e.printStackTrace();
        }
        View view = findViewById(R.id.toolbarLineView);
        Object lock2 = AppConstants.lock;
        view.setBackgroundColor(ContextCompat.getColor(context1, toolbarLineViewId));
        // One TypedValue is reused for every lookup. Each result is copied into a local before the
        // next resolveAttribute overwrites data.
        theme.resolveAttribute(R.attr.settingScreenBackground, typedValue, true);
        final int backgroundColor = typedValue.data;
        startupCalLayout.setBackgroundColor(backgroundColor);
        editCalculatorListLayout.setBackgroundColor(backgroundColor);
        themeLayout.setBackgroundColor(backgroundColor);
        currencyLayout.setBackgroundColor(backgroundColor);
        decimalVibrationLayout.setBackgroundColor(backgroundColor);
        thousandsSeparatorLayout.setBackgroundColor(backgroundColor);
        rateUsLayout.setBackgroundColor(backgroundColor);
        moreAppsLayout.setBackgroundColor(backgroundColor);
        shareAppsLayout.setBackgroundColor(backgroundColor);
        screenOnLayout.setBackgroundColor(backgroundColor);
        digitVibrationLayout.setBackgroundColor(backgroundColor);
        aboutLayout.setBackgroundColor(backgroundColor);
        privacyPolicyLayout.setBackgroundColor(backgroundColor);
        legalLayout.setBackgroundColor(backgroundColor);
        languageLayout.setBackgroundColor(backgroundColor);
        createWidgetLayout.setBackgroundColor(backgroundColor);
        theme.resolveAttribute(R.attr.titleWidget, typedValue, true);
        final int expressionColor = typedValue.data;
        calcNameText.setBackgroundColor(expressionColor);
        detailsText.setBackgroundColor(expressionColor);
        otherText.setBackgroundColor(expressionColor);
        theme.resolveAttribute(R.attr.titleWidgetTextColor, typedValue, true);
        final int expressionTextColor = typedValue.data;
        calcNameText.setTextColor(expressionTextColor);
        detailsText.setTextColor(expressionTextColor);
        otherText.setTextColor(expressionTextColor);
        theme.resolveAttribute(R.attr.settingScreenTitleTextColor, typedValue, true);
        final int titleColor = typedValue.data;
        editCalculatorListText.setTextColor(titleColor);
        startupCalText.setTextColor(titleColor);
        themeText.setTextColor(titleColor);
        currencyText.setTextColor(titleColor);
        keepScreenText.setTextColor(titleColor);
        digitVibrationText.setTextColor(titleColor);
        decimalVibrationText.setTextColor(titleColor);
        thousandsSeparatorText.setTextColor(titleColor);
        rateUsText.setTextColor(titleColor);
        moreAppsText.setTextColor(titleColor);
        shareAppsText.setTextColor(titleColor);
        aboutText.setTextColor(titleColor);
        privacyPolicyText.setTextColor(titleColor);
        legalText.setTextColor(titleColor);
        languageText.setTextColor(titleColor);
        createWidgetText.setTextColor(titleColor);
        theme.resolveAttribute(R.attr.detailTextColor, typedValue, true);
        final int detailTextColor = typedValue.data;
        editFavoritesListText.setTextColor(detailTextColor);
        calcNameView.setTextColor(detailTextColor);
        themeDesc.setTextColor(detailTextColor);
        currencyDesc.setTextColor(detailTextColor);
        screenDesc.setTextColor(detailTextColor);
        digitVibrationDesc.setTextColor(detailTextColor);
        decimalVibrationDesc.setTextColor(detailTextColor);
        thousandsSeparatorDesc.setTextColor(detailTextColor);
        rateUsDesc.setTextColor(detailTextColor);
        moreAppsDesc.setTextColor(detailTextColor);
        shareAppsDesc.setTextColor(detailTextColor);
        aboutDesc.setTextColor(detailTextColor);
        legalDesc.setTextColor(detailTextColor);
        languageDesc.setTextColor(detailTextColor);
        theme.resolveAttribute(R.attr.settingScreenLinesColor, typedValue, true);
        final int linesColor = typedValue.data;
        // The scroll view takes the lines colour, while each row container above was given the
        // screen background colour.
        scrollView.setBackgroundColor(linesColor);


        // ColorStateList uses the first state set that matches. A negative attribute means "not
        // checked", so the index 0 colour applies when unchecked and the index 1 colour when
        // checked.
        int[][] states3 = new int[][]{
                new int[]{-android.R.attr.state_checked}, // unchecked state
                new int[]{android.R.attr.state_checked}, // checked state
        };
        theme.resolveAttribute(R.attr.radioButtonActiveColor, typedValue, true);
        final int activeColor = typedValue.data;
        // typedValue.data holds this inactive track colour only until the next resolve. It is
        // consumed immediately in the first entry of colors3.
        theme.resolveAttribute(R.attr.switchInactiveTrackColor, typedValue, true);


        // 77 of 255 is about 30 % opacity. Example: an active colour 0xFF2196F3 gives 0x4D2196F3
        // for the checked track, since 77 is 0x4D.
        int[] colors3 = new int[]{
                ColorUtils.setAlphaComponent(typedValue.data, 77), // unchecked track
                ContextCompat.getColor(context, R.color.colorSwitchThumbNormal), // unchecked thumb
                activeColor, // checked thumb

                ColorUtils.setAlphaComponent(activeColor, 77) // checked track
        };
        // Both switches share one scheme: the thumb uses entries 1 and 2 and the track uses
        // entries 0 and 3, matching the unchecked and checked order of states3.
        DrawableCompat.setTintList(vibrationSwitch.getThumbDrawable(),
                new ColorStateList(states3, new int[]{
                        colors3[1],
                        colors3[2],
                }));
        DrawableCompat.setTintList(vibrationSwitch.getTrackDrawable(),
                new ColorStateList(states3, new int[]{
                        colors3[0],
                        colors3[3],
                }));
        DrawableCompat.setTintList(keepScreenSwitch.getThumbDrawable(),
                new ColorStateList(states3, new int[]{
                        colors3[1],
                        colors3[2],

                }));
        DrawableCompat.setTintList(keepScreenSwitch.getTrackDrawable(),
                new ColorStateList(states3, new int[]{
                        colors3[0],
                        colors3[3],
                }));

        // The loading spinner is tinted with the same active colour as the checked switch thumbs.
        if (progressBar != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(activeColor));
        }
    }

    /**
     * Reads the same index as applyTheme. An index outside 0 to 10 leaves themeDesc unchanged.
     */
    public final void updateThemeName() {
        switch (Analytics.themeIndex) {

            case 0:
                ScreenHelpers.setText(context,R.string.Regular,themeDesc);
                break;

            case 1:
                ScreenHelpers.setText(context,R.string.Dark_Gray,themeDesc);
                break;

            case 2:
                ScreenHelpers.setText(context,R.string.Sky_Blue,themeDesc);
                break;

            case 3:
                ScreenHelpers.setText(context,R.string.Red,themeDesc);
                break;
            case 4:
                ScreenHelpers.setText(context,R.string.Dark_Red,themeDesc);
                break;
            case 5:
                ScreenHelpers.setText(context,R.string.Light_Green,themeDesc);
                break;
            case 6:
                ScreenHelpers.setText(context,R.string.Dark_Blue,themeDesc);
                break;
            case 7:
                ScreenHelpers.setText(context,R.string.Dark_Gray_Blue,themeDesc);
                break;
            case 8:
                ScreenHelpers.setText(context,R.string.Yellow,themeDesc);
                break;
            case 9:
                ScreenHelpers.setText(context,R.string.Green,themeDesc);
                break;
            case 10:
                ScreenHelpers.setText(context,R.string.White_Blue,themeDesc);
                break;
            default:
                break;
        }
    }

    /**
     * The banner container is hidden while paused, in debug, or in multi-window mode.
     * isInMultiWindowMode exists only from API 24, which is why the version is checked first.
     * Otherwise a fresh NativeAdManager is created on each call with both the static image view
     * and the live layout, and asked to load.
     */
    public final void loadBannerAd() {
        try {
            if (appState.isPaused || appState.isDebug) {
                try {
                    findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                if (Build.VERSION.SDK_INT >= 24 && mainActivity.isInMultiWindowMode()) {
                    try {
                        findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
                    ImageView imageView = findViewById(R.id.staticBannerAdImageView);
                    RelativeLayout relativeLayout = findViewById(R.id.liveBannerAdRelativeLayout);
                    NativeAdManager nativeAdManager = new NativeAdManager(context, mainActivity, imageView, relativeLayout);
                    nativeAdManager.loadBanner();
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onBackPressed() {
        mainActivity.onSettingsClosed();
        dismiss();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onClick(final View v) {
        // The upgrade flow runs only when appState.scheduleReset(500) returns true.
        if (v.getId() == R.id.upgrade_now_button) {
            if (appState.scheduleReset(500)) {
                //----------- analytics-------------
                Analytics.logEvent("SettingScreen_RemoveAdsOptionClk");

                // Online: the flag is set and a new BillingManager is created. ConsentTaskRunnable
                // code 1 runs 300 ms later on a separate Handler, so dismiss does not cancel it.
                if (CalcHelper.isOnline(context)) {
                    appState.hasShownAd = true;
                    billingManager = new BillingManager(mainActivity, removeAdsListener);
                    new Handler(Looper.getMainLooper()).postDelayed(new ConsentTaskRunnable(this,1), 300);
                } else {
                    // Offline: a cancelable alert is shown on mainActivity instead.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);
                    builder1.setMessage(context.getResources().getString(R.string.no_internet));
                    builder1.setTitle(context.getResources().getString(R.string.problemConnectingInternet));
                    builder1.setCancelable(true);
                    builder1.setPositiveButton(context.getResources().getString(R.string.OK), new DialogCancelListener(1));
                    Dialog dialog1 = builder1.create();
                    dialog1.show();

                }
            }

        }
        //Theme
        else if (v.getId() == R.id.theme_id) {
            //----------- analytics-------------

            Analytics.logEvent("SettingScreen_ThemeOptionClk");
            // executePendingTransactions commits the show at once, so the fragment is already
            // added when the lifecycle callback is registered. The callback is non-recursive, and
            // each click registers a new one.
            fragmentManager = mainActivity.getSupportFragmentManager();
            ThemeDialog theme_dialog = (new ThemeDialog(true, mainActivity));
            theme_dialog.show(fragmentManager, "show_loan");

            fragmentManager.executePendingTransactions();
            FragmentCallback fragmentCallback = new FragmentCallback(this);
            fragmentManager.registerFragmentLifecycleCallbacks(fragmentCallback, false);

        }
        //Currency
        else if (v.getId() == R.id.currency_ConstraintLayout) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_CurrencyOptionClk");
            // The language position is read before the dialog opens, and the dismiss listener
            // receives that earlier value.
            int currency = preferenceHelper.getLanguagePosition(context);

            Dialog dialog = (new CurrencyListDialog(this.getContext()));
            dialog.show();
            dialog.setOnDismissListener(new ContextDismissListener(this, currency, 0));


        }
        //OnStartUp Calculator
        else if (v.getId() == R.id.startup_cal_constraint_layout) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_StartupCalculatorOptionClk");
            // Like the other sub-dialogs, it is shown first and then given a dismiss listener that
            // carries this dialog and its own code.
            Dialog dialog = new StartupCalculatorDialog(mainActivity, this.getContext());
            dialog.show();
            dialog.setOnDismissListener(new MainDismissListener(this,1));
        }
        //Edit Calculator List
        else if (v.getId() == R.id.edit_calculator_list_constraint_layout) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_EditCalculatorListOptionClk");
            Dialog dialog = new SettingsDialog2(this.getContext(), mainActivity);
            dialog.show();
            dialog.setOnDismissListener(new MainDismissListener(this,2));
        }
        //Number Of Decimal
        else if (v.getId() == R.id.decimalvibration) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_DecimalPointsOptionClk");
            // The same dialog class serves two rows: mode 0 here for decimal places, and mode 1
            // below for the thousands separator.
            Dialog dialog = new NumberFormatDialog(this.getContext(), 0);
            dialog.show();
            dialog.setOnDismissListener(new MainDismissListener(this,3));
        }
        //COMMA
        else if (v.getId() == R.id.thousands_comma_separator) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_ThousandsSeparatorOptionClk");
            Dialog dialog = new NumberFormatDialog(this.getContext(), 1);
            dialog.show();
            dialog.setOnDismissListener(new MainDismissListener(this,4));
        }
        //Rate us
        else if (v.getId() == R.id.rateus) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_RateUsOptionClk");
            // The store page address is built from this app's package name, so it follows whatever
            // package the app is installed under.
            String url = "https://play.google.com/store/apps/details?id=" + mainActivity.getPackageName();
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mainActivity.startActivity(intent);
        }
        //more Apps
        else if (v.getId() == R.id.moreapps) {
            // Uses a longer scheduleReset window (2000) than the upgrade and privacy rows (500).
            if (appState.scheduleReset(2000)) {

                //----------- analytics-------------
                Analytics.logEvent("SettingScreen_MoreAppsOptionClk");
                Dialog dialog = new PromoDialog(mainActivity, this.getContext());
                dialog.show();
                dialog.setOnDismissListener(new MainDismissListener(this,7));

            }
        }
        //Share Apps
        else if (v.getId() == R.id.shareapps) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_ShareOptionClk");
            appState.shareText("");
        }
        //Privacy Policy
        else if (v.getId() == R.id.privacypolicy) {

            // The click is logged before the scheduleReset check, so rejected clicks are logged
            // too. Users who removed ads get a Crashlytics log line, and the others get an
            // analytics event.
            if (preferenceHelper.isRemoveAdsDone(context)) {
                FirebaseCrashlytics.getInstance().log("SettingScreen_PrivacyOptionClk");

            } else {
                //----------- analytics-------------
                Analytics.logEvent("SettingScreen_ImproveAdExperienceOptionClk");
            }
            if (appState.scheduleReset(500)) {
                if (CalcHelper.isOnline(context)) {

                    // Status 0 triggers a consent-info update through the UMP consentInformation,
                    // with listener codes 4 for success and 5 for failure. The overlay is then
                    // shown and retryRunnable is posted after 2000 ms. Any other status goes
                    // directly to showAdExperienceForm.
                    consentManager = ConsentManager.instanceHolder.getInstance(context);
                    if (consentManager.getConsentStatus() == 0) {

                        ConsentRequestParameters parameters = ConsentManager.buildRequestParameters();
                        ConsentUpdateListener successListener = new ConsentUpdateListener(consentManager,4);
                        ConsentUpdateListener failureListener = new ConsentUpdateListener(consentManager,5);
                        consentManager.consentInformation.requestConsentInfoUpdate
                                (mainActivity,
                                        parameters,
                                        successListener,
                                        failureListener);
                        if (progressLayout != null) {
                            progressLayout.setVisibility(View.VISIBLE);
                        }

                        adRetryCount = 5;
                        handler.postDelayed(retryRunnable, 2000);
                    } else {
                        showAdExperienceForm();
                    }
                } else {
                    // Without a connection no consent work starts. A cancelable alert is shown on
                    // mainActivity instead.
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(mainActivity, R.style.AlertDialogTheme);
                    builder1.setMessage(context.getResources().getString(R.string.no_internet));
                    builder1.setTitle(context.getResources().getString(R.string.problemConnectingInternet));
                    builder1.setCancelable(true);
                    builder1.setPositiveButton(context.getResources().getString(R.string.OK), new DialogCancelListener(2));
                    Dialog dialog1 = builder1.create();
                    dialog1.show();

                }
            }
        }
        //Legal
        else if (v.getId() == R.id.legal) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_LegalOptionClk");
            // Opened with the dialogCustom5 style and mode 0, and refreshed on dismiss with code
            // 5.
            Dialog dialog = new PrivacyTermsDialog(context,
                    R.style.dialogCustom5, 0);
            dialog.show();
            dialog.setOnDismissListener(new MainDismissListener(this,5));
        }
        //Language
        else if (v.getId() == R.id.language_ConstraintLayout) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_SelectLanguageOptionClk");
            // This listener also receives the dialog reference, unlike the MainDismissListener
            // branches.
            Dialog dialog = new LanguageSelectDialog(this.context);
            dialog.show();
            dialog.setOnDismissListener(new DialogDismissListener(this,dialog,2));
        }
        //Create Widget
        else if (v.getId() == R.id.create_widget_ConstraintLayout) {
            //----------- analytics-------------
            Analytics.logEvent("SettingScreen_WidgetHelpOptionClk");
            // Uses the dialogCustom style with mode 1, and dismiss code 0.
            Dialog dialog = new InfoDialog(context, R.style.dialogCustom, 1);
            dialog.show();
            dialog.setOnDismissListener(new MainDismissListener(this,0));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        // Font scale and locale are reset before setContentView, so both steps come before the
        // layout is inflated.
        super.onCreate(savedInstanceState);

        CalcHelper.resetFontScale(this.context);
        CalcHelper.updateLocale(this.context);
        setContentView(R.layout.dialog_settings);
        // appState.isError is cleared every time the dialog is created.
        appState.isError = false;
        logSettingsShown();
        toolbar = findViewById(R.id.toolbar);
        // The toolbar's navigation button uses ButtonClickListener code 17 with this dialog.
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this,17));
        noMoreAdsLayout = findViewById(R.id.noMoreAdsConstraintLayout);

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Each start publishes this instance through the static MainActivity.settingsDialog field.
        MainActivity.settingsDialog = this;

        upgradeButton = findViewById(R.id.upgrade_now_button);
        startupCalLayout = findViewById(R.id.startup_cal_constraint_layout);
        editCalculatorListLayout = findViewById(R.id.edit_calculator_list_constraint_layout);
        decimalVibrationLayout = findViewById(R.id.decimalvibration);
        thousandsSeparatorLayout = findViewById(R.id.thousands_comma_separator);
        createWidgetLayout = findViewById(R.id.create_widget_ConstraintLayout);
        createWidgetText = findViewById(R.id.txt_create_widget);
        calcNameView = findViewById(R.id.txt_cal_name);
        keepScreenSwitch = findViewById(R.id.switch_keep_screen_onoff);
        themeLayout = findViewById(R.id.theme_id);
        themeDesc = findViewById(R.id.theme_desc);
        currencyLayout = findViewById(R.id.currency_ConstraintLayout);
        languageLayout = findViewById(R.id.language_ConstraintLayout);
        currencyText = findViewById(R.id.txt_currency);
        currencyDesc = findViewById(R.id.currency_desc);
        // ensurePrefs runs before each read of store; here the currency symbol defaults to "USD".
        preferenceHelper.ensurePrefs(context);
        SharedPreferences sp_string_symbol = preferenceHelper.store;
        currencyDesc.setText(sp_string_symbol.getString("StringSymbol", "USD"));
        vibrationSwitch = findViewById(R.id.switch_vibration);
        preferenceHelper.ensurePrefs(getContext());
        SharedPreferences sp_vibration = preferenceHelper.store;
        vibrationSwitch.setChecked(sp_vibration.getBoolean("ISVIBRATE", true));
        rateUsLayout = findViewById(R.id.rateus);
        moreAppsLayout = findViewById(R.id.moreapps);
        shareAppsLayout = findViewById(R.id.shareapps);
        languageDesc = findViewById(R.id.language_desc);
        // Hindi is pinned to index 25 of the language_name array, and that index is written back
        // as "language_position". Other languages index the array with the stored position id,
        // which must lie within the array.
        if (preferenceHelper.getLanguageName(context).equalsIgnoreCase("hi")) {
            String[] language_name = context.getResources().getStringArray(R.array.language_name);
            languageDesc.setText(language_name[25]);
            preferenceHelper.ensurePrefs(context);
            ScreenHelpers.putInt(preferenceHelper.store, "language_position", 25);

        } else {
            String[] language_name2 = context.getResources().getStringArray(R.array.language_name);
            int language_position = (int) preferenceHelper.getLanguagePositionId(context);
            languageDesc.setText(language_name2[language_position]);
        }
        scrollView = findViewById(com.google.firebase.perf.R.id.scrollView);
        calcNameText = findViewById(R.id.general_text_view);
        editFavoritesListText = findViewById(R.id.edit_the_favorites_list_text_view);
        editCalculatorListText = findViewById(R.id.edit_calculator_list_text_view);
        startupCalText = findViewById(R.id.txt_startup_cal);
        themeDesc = findViewById(R.id.theme_desc);
        themeText = findViewById(R.id.txt_theme);
        detailsText = findViewById(R.id.details);
        screenOnLayout = findViewById(R.id.screenOn);
        screenDesc = findViewById(R.id.txt_screen_desc);
        keepScreenText = findViewById(R.id.txt_keepscreen);
        digitVibrationLayout = findViewById(R.id.digitvibration);
        digitVibrationDesc = findViewById(R.id.txt_digitvibrationdes);
        digitVibrationText = findViewById(R.id.txt_digitvibration);
        decimalVibrationDesc = findViewById(R.id.txt_decimalvibrationdes);
        decimalVibrationText = findViewById(R.id.txt_decimalvibration);
        // Runs only after decimalVibrationDesc has been looked up just above.
        updateDecimalDescription();
        thousandsSeparatorDesc = findViewById(R.id.txt_thousands_comma_separator_details);
        thousandsSeparatorText = findViewById(R.id.txt_thousands_comma_separator);
        otherText = findViewById(R.id.txt_other);
        rateUsDesc = findViewById(R.id.txt_rateusdes);
        rateUsText = findViewById(R.id.txt_rateus);
        moreAppsDesc = findViewById(R.id.txt_moreappsdes);
        moreAppsText = findViewById(R.id.txt_moreapps);
        shareAppsDesc = findViewById(R.id.txt_shareappsdes);
        shareAppsText = findViewById(R.id.txt_shareapps);
        aboutLayout = findViewById(R.id.about);
        aboutDesc = findViewById(R.id.txtaboutdes);
        try {
            // Shows the installed version name before the localized word. If the package lookup
            // fails, the error is printed and the text is left unchanged.
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String version = pInfo.versionName;

            aboutDesc.setText(String.format("%s %s", version, context.getResources().getString(R.string.version)));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        aboutText = findViewById(R.id.txt_about);
        privacyPolicyLayout = findViewById(R.id.privacypolicy);
        privacyPolicyText = findViewById(R.id.txt_privacypolicy);
        updatePrivacyText();
        legalLayout = findViewById(R.id.legal);
        legalDesc = findViewById(R.id.txtlegal);
        legalText = findViewById(R.id.txt_legal);
        languageText = findViewById(R.id.txt_language);

        Vibrator vibrator_digit = (Vibrator) (mainActivity.getSystemService(Context.VIBRATOR_SERVICE));
        boolean vibratorCheck = vibrator_digit.hasVibrator();
        // Devices without a vibrator have the digit-vibration row hidden.
        if (!vibratorCheck) {
            digitVibrationLayout.setVisibility(View.GONE);
        }


        // These run after every view they touch has been found. updateBannerVisibility also
        // refreshes the privacy label a second time.
        updateStartupCalculatorText();
        updateBannerVisibility();

        // The screen-on, digit-vibration and about layouts get no click listener here.
        upgradeButton.setOnClickListener(this);
        startupCalLayout.setOnClickListener(this);
        themeLayout.setOnClickListener(this);
        currencyLayout.setOnClickListener(this);
        languageLayout.setOnClickListener(this);
        editCalculatorListLayout.setOnClickListener(this);
        decimalVibrationLayout.setOnClickListener(this);
        thousandsSeparatorLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        shareAppsLayout.setOnClickListener(this);
        privacyPolicyLayout.setOnClickListener(this);
        legalLayout.setOnClickListener(this);
        createWidgetLayout.setOnClickListener(this);

        updateThemeName();

        preferenceHelper.ensurePrefs(getContext());
        SharedPreferences preferences_keep_screen = preferenceHelper.store;
        // Both switches have their checked state set before their change listeners are attached.
        // That way, loading the stored values does not fire CheckedChangeListener.
        keepScreenSwitch.setChecked(preferences_keep_screen.getBoolean("KEEPSCREENON", false));
        keepScreenSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 0));
        vibrationSwitch.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        progressBar = findViewById(R.id.progressBar);
        progressLayout = findViewById(R.id.progressBarConstraintLayout);
        // Giving the overlay a click listener makes it clickable. Taps on it are then consumed
        // instead of reaching the rows beneath.
        progressLayout.setOnClickListener(new ClickListener(3));
        progressLayout.setVisibility(View.GONE);


        // Runs near the end because it dereferences nearly every field found above, including
        // progressBar.
        applyTheme();
        updateTextSizes();

        // English shows only the heading. Any other language appends the English word for
        // "language" in parentheses.
        if (preferenceHelper.getLanguageName(context).equalsIgnoreCase("en")) {
            languageText.setText(getContext().getString(R.string.select_language));
        } else {
            languageText.setText(String.format("%s (%s)", getContext().getString(R.string.select_language), getContext().getString(R.string.language_english)));
        }
    }
}
