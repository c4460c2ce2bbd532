/*
 * Handles the closing of three dialogs, chosen by mode: the exit dialog over the main activity,
 * the notification permission dialog over the permission screen, and the language picker over the
 * settings dialog. The closed dialog comes from the constructor, not from the callback argument,
 * and each branch reads a flag on it to choose what happens. After an exit it resets calculator
 * flags, drops the banner ad view and posts an ActivityRefreshRunnable. After the permission
 * dialog it opens app settings or unchecks the switch. After a language change it reloads the
 * settings labels, then loads the banner.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;
import app.dialog.ExitDialog;
import app.dialog.LanguageSelectDialog;
import app.dialog.NotificationPermissionDialog;
import app.dialog.SettingsDialog;
import app.ads.BannerAdManager;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.PermissionActivity;
import com.briletia.calculator.free.app.R;
import com.google.common.base.ScreenHelpers;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    /**
     * Selects the branch: 0 for the exit dialog, 1 for the notification permission dialog, and any
     * other value for the language picker under settings. The target and dialog must match that
     * branch's casts, or onDismiss throws ClassCastException.
     */
    final int mode;
    /**
     * The screen that owns the dialog: a MainActivity, a PermissionActivity or a SettingsDialog,
     * depending on mode.
     */
    final Object target;
    /**
     * Kept so each branch can read its typed dialog's result flag; the DialogInterface passed to
     * onDismiss is never used.
     */
    final Dialog dialog;

    /**
     * The creator passes the same dialog it registers this listener on. PermissionCheckListener
     * does this with mode 1 for its NotificationPermissionDialog.
     */
    public DialogDismissListener(Object target, Dialog dialog, int mode) {
        this.target = target;
        this.dialog = dialog;
        this.mode = mode;
    }

    /**
     * The outcome is read from fields the dialog set before it closed, not from how it was closed
     * (button, back press or code).
     */
    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (mode) {
            // Exit dialog branch: the target is the main activity and the dialog is its
            // ExitDialog.
            case 0:
                {
                    MainActivity activity = (MainActivity) target;
                    ExitDialog exitDialog = (ExitDialog) dialog;
                    MainActivity activeInstance = MainActivity.activeInstance;
                    // Screen logging goes through the static createdInstance, not through the
                    // target activity. The two can differ if another MainActivity has been created
                    // since, and createdInstance must be set when this runs.
                    MainActivity mainActivity = MainActivity.createdInstance;
                    mainActivity.logScreenEvent();
                    // Unless the exit dialog marked an exit, only the screen event above is
                    // logged.
                    if (exitDialog.exiting) {
                        // Three flags on the activity's CalcHelper are set to sound on, radians
                        // off and enabled on. They are set before the refresh task is posted, so
                        // they are already in place when it runs 50 ms later.
                        CalcHelper helper = activity.appState;
                        helper.isSoundOn = true;
                        helper.isRadians = false;
                        helper.isEnabled = true;
                        // Clears the singleton ad manager's reference to its banner view, so the
                        // manager no longer holds the old view.
                        BannerAdManager adManager = BannerAdManager.getInstance();
                        if (adManager.adView != null) {
                            adManager.adView = null;
                        }
                        // The refresh is posted 50 ms later on the main looper instead of running
                        // inside the dismiss callback, so the dismiss completes first.
                        // ActivityRefreshRunnable with code 8 then acts on the target activity.
                        new Handler(Looper.getMainLooper())
                                .postDelayed(
                                        new ActivityRefreshRunnable(activity, 8),
                                        50L);
                    }
                    // Both paths of the exit branch end here; a close without exiting leaves the
                    // calculator flags and the ad view untouched.
                    break;
                }
            // Notification permission branch: the target is the permission screen and the dialog
            // is the one PermissionCheckListener showed after a stored denial.
            case 1:
                {
                    PermissionActivity activity2 = (PermissionActivity) target;
                    NotificationPermissionDialog notifDialog = (NotificationPermissionDialog) dialog;
                    // When the dialog's enabled flag is set, the user is sent to this app's
                    // details page in system settings, where a denied permission can be turned on
                    // by hand.
                    if (notifDialog.enabled) {
                        // The URI "package:" plus this app's package name selects its own details
                        // screen rather than a generic list, and the intent is started from the
                        // permission activity.
                        activity2.startActivity(
                                new Intent(
                                        "android.settings.APPLICATION_DETAILS_SETTINGS",
                                        Uri.parse("package:" + activity2.getPackageName())));
                    } else {
                        // Otherwise the switch goes back to off. If PermissionCheckListener in its
                        // default mode is attached to this switch, the resulting unchecked event
                        // falls into its empty branch, so no new request or dialog starts.
                        activity2.notificationSwitch.setChecked(false);
                    }
                    // Nothing is logged in this branch, unlike the other two.
                    break;
                }
            // Any mode other than 0 or 1 ends up here, so such a listener must be built with a
            // SettingsDialog and a LanguageSelectDialog.
            default:
                {
                    SettingsDialog settingsDialog = (SettingsDialog) target;
                    LanguageSelectDialog langDialog = (LanguageSelectDialog) dialog;
                    // Logged on every close of the picker, whether or not the language changed.
                    settingsDialog.mainActivity.logScreenEvent();
                    // All label reloading below is skipped when the picker reports no change, and
                    // the texts keep their current language.
                    if (langDialog.changed) {
                        // Runs before any of the getString calls that follow, so any locale it
                        // applies is in force when each label is read again.
                        CalcHelper.updateLocale(settingsDialog.appState.context);
                        // The toolbar title is re-read first, then the startup calculator text,
                        // then the nested label chains below.
                        settingsDialog.toolbar.setTitle(
                                settingsDialog.getContext().getString(R.string.action_settings));
                        settingsDialog.updateStartupCalculatorText();
                        // The nested ScreenHelpers.setLabelAndFind calls run innermost first: findViewById(txt_currency),
                        // then each enclosing call with its own string and view id, out to
                        // txt_language. Each call takes the previous result as an argument, so
                        // changing the nesting changes the call order. Only the outermost result
                        // is cast to TextView and used as the language label.
                        TextView txtLanguage =
                                (TextView)
                                        ScreenHelpers.setLabelAndFind(
                                                settingsDialog,
                                                R.string.theme,
                                                (TextView)
                                                        ScreenHelpers.setLabelAndFind(
                                                                settingsDialog,
                                                                R.string.txt_startup_calculator,
                                                                (TextView)
                                                                        ScreenHelpers.setLabelAndFind(
                                                                                        settingsDialog,
                                                                                        R.string
                                                                                                .Edit_your_favorites_list,
                                                                                        (TextView)
                                                                                                ScreenHelpers.setLabelAndFind(
                                                                                                                settingsDialog,
                                                                                                                R.string
                                                                                                                        .edit_calculator_list,
                                                                                                                (TextView)
                                                                                                                        ScreenHelpers.setLabelAndFind(
                                                                                                                                        settingsDialog,
                                                                                                                                        R.string
                                                                                                                                                .General,
                                                                                                                                        (TextView)
                                                                                                                                                ScreenHelpers.setLabelAndFind(
                                                                                                                                                                settingsDialog,
                                                                                                                                                                R
                                                                                                                                                                        .string
                                                                                                                                                                        .REMOVE_ADS,
                                                                                                                                                                (TextView)
                                                                                                                                                                        ScreenHelpers.setLabelAndFind(
                                                                                                                                                                                        settingsDialog,
                                                                                                                                                                                        R
                                                                                                                                                                                                .string
                                                                                                                                                                                                .txtNoMoreAds,
                                                                                                                                                                                        (TextView)
                                                                                                                                                                                                ScreenHelpers.setLabelAndFind(
                                                                                                                                                                                                        settingsDialog,
                                                                                                                                                                                                        R
                                                                                                                                                                                                                .string
                                                                                                                                                                                                                .currency,
                                                                                                                                                                                                        (TextView)
                                                                                                                                                                                                                settingsDialog
                                                                                                                                                                                                                        .findViewById(
                                                                                                                                                                                                                                R
                                                                                                                                                                                                                                        .id
                                                                                                                                                                                                                                        .txt_currency),
                                                                                                                                                                                                        R
                                                                                                                                                                                                                .id
                                                                                                                                                                                                                .noMoreAdsTextView),
                                                                                                                                                                                R
                                                                                                                                                                                        .id
                                                                                                                                                                                        .upgrade_now_button),
                                                                                                                                                        R
                                                                                                                                                                .id
                                                                                                                                                                .general_text_view),
                                                                                                                                R
                                                                                                                                        .id
                                                                                                                                        .edit_calculator_list_text_view),
                                                                                                                R
                                                                                                                        .id
                                                                                                                        .edit_the_favorites_list_text_view),
                                                                                        R
                                                                                                .id
                                                                                                .txt_startup_cal),
                                                                R.id.txt_theme),
                                                R.id.txt_language);
                        // txtLanguage is the view returned by the outermost call of the chain
                        // above. Its text is set in the branch below rather than inside the chain,
                        // because it depends on the saved language.
                        AppPreferences prefs = settingsDialog.preferenceHelper;
                        // The settings dialog's own context is used for every preference read in
                        // this branch, together with the same preference helper.
                        Context ctx = settingsDialog.context;
                        // Only an English choice, matched as "en" ignoring case, shows the bare
                        // select-language label. Any other language appends the English language
                        // name in brackets: format "%s (%s)" applied to labels A and B gives "A
                        // (B)".
                        if (prefs.getLanguageName(ctx).equalsIgnoreCase("en")) {
                            // Plain label for English, since appending English to itself would add
                            // nothing.
                            txtLanguage.setText(
                                    settingsDialog
                                            .getContext()
                                            .getString(R.string.select_language));
                        } else {
                            // The English name is added so the option can still be found when the
                            // rest of the screen is in another language.
                            txtLanguage.setText(
                                    String.format(
                                            "%s (%s)",
                                            settingsDialog
                                                    .getContext()
                                                    .getString(R.string.select_language),
                                            settingsDialog
                                                    .getContext()
                                                    .getString(R.string.language_english)));
                        }
                        ((TextView)
                                        ScreenHelpers.setLabelAndFind(
                                                settingsDialog,
                                                R.string.always_keep_screen_on,
                                                (TextView)
                                                        ScreenHelpers.setLabelAndFind(
                                                                settingsDialog,
                                                                R.string.keep_screen_on,
                                                                (TextView)
                                                                        ScreenHelpers.setLabelAndFind(
                                                                                        settingsDialog,
                                                                                        R.string
                                                                                                .details,
                                                                                        (TextView)
                                                                                                settingsDialog
                                                                                                        .findViewById(
                                                                                                                R
                                                                                                                        .id
                                                                                                                        .details),
                                                                                        R.id
                                                                                                .txt_keepscreen),
                                                                R.id.txt_screen_desc),
                                                R.id.txt_digitvibration))
                                .setText(
                                        settingsDialog
                                                .getContext()
                                                .getString(R.string.digit_vibration));
                        // Before this call, a second chain starts at the details view and passes
                        // the ids txt_keepscreen, txt_screen_desc and txt_digitvibration in turn.
                        // The last view returned is given the digit vibration text, and the same
                        // innermost-first order as the first chain applies.
                        settingsDialog.updateDecimalDescription();
                        ((TextView)
                                        ScreenHelpers.setLabelAndFind(
                                                settingsDialog,
                                                R.string.share_apps_others,
                                                (TextView)
                                                        ScreenHelpers.setLabelAndFind(
                                                                settingsDialog,
                                                                R.string.more_apps,
                                                                (TextView)
                                                                        ScreenHelpers.setLabelAndFind(
                                                                                        settingsDialog,
                                                                                        R.string
                                                                                                .bestapps,
                                                                                        (TextView)
                                                                                                ScreenHelpers.setLabelAndFind(
                                                                                                                settingsDialog,
                                                                                                                R.string
                                                                                                                        .rate_us,
                                                                                                                (TextView)
                                                                                                                        ScreenHelpers.setLabelAndFind(
                                                                                                                                        settingsDialog,
                                                                                                                                        R
                                                                                                                                                .string
                                                                                                                                                .support_us_by_rating_the_app,
                                                                                                                                        (TextView)
                                                                                                                                                ScreenHelpers.setLabelAndFind(
                                                                                                                                                                settingsDialog,
                                                                                                                                                                R
                                                                                                                                                                        .string
                                                                                                                                                                        .others,
                                                                                                                                                                (TextView)
                                                                                                                                                                        ScreenHelpers.setLabelAndFind(
                                                                                                                                                                                        settingsDialog,
                                                                                                                                                                                        R
                                                                                                                                                                                                .string
                                                                                                                                                                                                .Thousands_Separator,
                                                                                                                                                                                        (TextView)
                                                                                                                                                                                                ScreenHelpers.setLabelAndFind(
                                                                                                                                                                                                        settingsDialog,
                                                                                                                                                                                                        R
                                                                                                                                                                                                                .string
                                                                                                                                                                                                                .set_thousands_separator_details,
                                                                                                                                                                                                        (TextView)
                                                                                                                                                                                                                ScreenHelpers.setLabelAndFind(
                                                                                                                                                                                                                        settingsDialog,
                                                                                                                                                                                                                        R
                                                                                                                                                                                                                                .string
                                                                                                                                                                                                                                .decimal_points,
                                                                                                                                                                                                                        (TextView)
                                                                                                                                                                                                                                settingsDialog
                                                                                                                                                                                                                                        .findViewById(
                                                                                                                                                                                                                                                R
                                                                                                                                                                                                                                                        .id
                                                                                                                                                                                                                                                        .txt_decimalvibration),
                                                                                                                                                                                                                        R
                                                                                                                                                                                                                                .id
                                                                                                                                                                                                                                .txt_thousands_comma_separator_details),
                                                                                                                                                                                                R
                                                                                                                                                                                                        .id
                                                                                                                                                                                                        .txt_thousands_comma_separator),
                                                                                                                                                                        R
                                                                                                                                                                                .id
                                                                                                                                                                                .txt_other),
                                                                                                                                        R
                                                                                                                                                .id
                                                                                                                                                .txt_rateusdes),
                                                                                                                        R
                                                                                                                                .id
                                                                                                                                .txt_rateus),
                                                                                                R
                                                                                                        .id
                                                                                                        .txt_moreappsdes),
                                                                                R.id.txt_moreapps),
                                                                R.id.txt_shareappsdes),
                                                R.id.txt_shareapps))
                                .setText(settingsDialog.getContext().getString(R.string.shareapps));
                        // The chain just before this starts at txt_decimalvibration and passes the
                        // separator, other, rate-us, more-apps and share-apps ids, ending with the
                        // share-apps view, which gets the shareapps text. The next chain starts at
                        // txt_legal and ends at txt_digitvibrationdes. Its outer call uses
                        // app_name from the Pangle mediation R class.
                        settingsDialog.updatePrivacyText();
                        ((TextView)
                                        ScreenHelpers.setLabelAndFind(
                                                settingsDialog,
                                                com.google.ads.mediation.pangle.R.string.app_name,
                                                (TextView)
                                                        ScreenHelpers.setLabelAndFind(
                                                                settingsDialog,
                                                                R.string.legal,
                                                                (TextView)
                                                                        settingsDialog
                                                                                .findViewById(
                                                                                        R.id
                                                                                                .txt_legal),
                                                                R.id.txt_about),
                                                R.id.txt_digitvibrationdes))
                                .setText(
                                        settingsDialog
                                                .getContext()
                                                .getString(
                                                        R.string
                                                                .when_press_on_calculator_buttons));
                        // The saved position is cast to int and used as an index into the
                        // language_name array, so it must lie between 0 and the array length minus
                        // one; position 0 picks the first name.
                        settingsDialog.languageDesc.setText(
                                ctx.getResources().getStringArray(R.array.language_name)
                                        [(int) prefs.getLanguagePositionId(ctx)]);
                        // getPackageInfo declares the checked NameNotFoundException, so it must be
                        // caught even though the app asks about its own package.
                        try {
                            // Version name first, localized version word second: a version name V
                            // and a label L format as "V L".
                            settingsDialog.aboutDesc.setText(
                                    String.format(
                                            "%s %s",
                                            ctx.getPackageManager()
                                                    .getPackageInfo(ctx.getPackageName(), 0)
                                                    .versionName,
                                            ctx.getResources().getString(R.string.version)));
                        } catch (PackageManager.NameNotFoundException e) {
                            // On failure the stack trace is printed and aboutDesc keeps its old
                            // text; the widget text and text sizes below are still updated.
                            e.printStackTrace();
                        }
                        // Re-read like the other labels so the widget option also shows the new
                        // language.
                        settingsDialog.createWidgetText.setText(
                                settingsDialog.getContext().getString(R.string.txtCreateWidget));
                        // Runs last in the changed branch, after every label above has its new
                        // text.
                        settingsDialog.updateTextSizes();
                    }
                    // Runs on every close of the language picker, after any reload above, whether
                    // or not anything changed.
                    settingsDialog.loadBannerAd();
                    break;
                }
        }
    }
}
