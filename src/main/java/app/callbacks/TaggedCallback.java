/*
 * Serves as a success, complete and consent-failure listener for several callers, each choosing
 * what target and argument hold. onComplete branches on kind: kind 7 clears the pending-review
 * flag, and other kinds copy remote config values into shared preferences after a successful fetch
 * while online. onConsentInfoUpdateFailure marks consent gathering as finished and failed, then
 * passes the error to a callback. onSuccess reads app update info, records the newest version seen
 * and decides, on a widget launch, between a forced update dialog and the Play update flow, using
 * a launch counter to space prompts. kind is read only in onComplete.
 */
package app.callbacks;

import android.content.IntentSender;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.MainActivity;


import app.listeners.AppUpdateOptionsImpl;

import app.dialog.AppUpdateDialog;
import app.dialog.AppPreferences;

import app.ads.ConsentManager;
import app.ads.ConsentCallback;

import app.calc.util.CalcHelper;
import app.calc.util.RemoteConfigHolder;

/**
 * Shared callback whose behaviour is selected by {@link #kind}; each kind
 * serves one of the implemented interfaces.
 */
public final class TaggedCallback implements
        com.google.android.gms.tasks.OnSuccessListener,
        com.google.android.ump.ConsentInformation.OnConsentInfoUpdateFailureListener,
        com.google.android.gms.tasks.OnCompleteListener {

    /**
     * 7 selects the review branch in onComplete; any other value selects the remote config branch.
     */
    public final int kind;
    /**
     * Cast per method: CalcHelper or RemoteConfigHolder in onComplete, ConsentManager on consent
     * failure, MainActivity in onSuccess.
     */
    public final Object target;
    /**
     * Cast per method: an Activity or Context in onComplete, a ConsentCallback on consent failure,
     * an AppUpdateManager in onSuccess.
     */
    public final Object argument;

    public TaggedCallback(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        switch (kind) {
            case 7:
                CalcHelper o = (CalcHelper) target;
                android.app.Activity activity = (android.app.Activity) argument;
                AppPreferences p = o.prefs;
                // Every use of a preference store in this class is preceded by ensurePrefs with a
                // context.
                p.ensurePrefs(activity);
                // The task is not checked here, so the pending flag is cleared and reviewAllowed
                // set whether or not the task succeeded.
                ScreenHelpers.putBoolean(p.store, "IsAppReviewPending", false);
                o.reviewAllowed = true;
                break;
            default:
                RemoteConfigHolder holder = (RemoteConfigHolder) target;
                android.content.Context context = (android.content.Context) argument;

                // If the fetch failed or the device is offline nothing is written, and the values
                // stored earlier stay in effect.
                if (task.isSuccessful()) {
                    boolean remoteConfigInternet = CalcHelper.getInstance().isOnline(context);
                    if (remoteConfigInternet) {
                        holder.remoteConfig.activate();
                        AppPreferences AppPreference = AppPreferences.getInstance();
                        {
                            // Only the text 1, in any case, gives true; values such as true or yes
                            // store false.
                            boolean flag = holder.remoteConfig.getString("show_exit_dialog").equalsIgnoreCase("1");
                            AppPreference.ensurePrefs(context);
                            ScreenHelpers.putBoolean(AppPreference.store, "SHOW_EXIT_DIALOG", flag);
                        }
                        {
                            // "1" hides the banner.
                            boolean flag = holder.remoteConfig.getString("hide_banner_ad").equalsIgnoreCase("1");
                            AppPreference.ensurePrefs(context);
                            ScreenHelpers.putBoolean(AppPreference.store, "HIDEBANNERADVT", flag);
                        }
                        {
                            // Stored as raw text with no parsing, so any format checks fall to
                            // whoever reads BANNERADLIST.
                            String parsinarray = holder.remoteConfig.getString("banner_ads_list");
                            AppPreference.ensurePrefs(context);
                            AppPreference.store.edit()
                                    .putString("BANNERADLIST", parsinarray).apply();
                        }
                        {
                            String defaultbanner = holder.remoteConfig.getString("default_banner");
                            AppPreference.ensurePrefs(context);
                            AppPreference.store.edit()
                                    .putString("BANNERADSDFULT", defaultbanner)
                                    .apply();
                        }
                        {
                            String parsinarraynative = holder.remoteConfig.getString("native_ads_list");
                            AppPreference.ensurePrefs(context);
                            AppPreference.store.edit()
                                    .putString("NATIVEADSLIST", parsinarraynative)
                                    .apply();
                        }
                        {
                            String defaultnative = holder.remoteConfig.getString("default_native");
                            AppPreference.ensurePrefs(context);
                            AppPreference.store.edit()
                                    .putString("NATIVEADSDFULT", defaultnative)
                                    .apply();
                        }
                        {
                            // Kept as a string, unlike the counts frequency below, which must
                            // parse as an int before it is stored.
                            String interThemeChangeMainFrequency = holder.remoteConfig.getString("inter_theme_change_main_frequency");
                            AppPreference.ensurePrefs(context);
                            AppPreference.store.edit()
                                    .putString("Interstitial_Ads_Show_On_Theme_Change_Main_Frequency", interThemeChangeMainFrequency)
                                    .apply();
                        }
                        try {
                            String interThemeChangeCountsFrequencyStr = holder.remoteConfig.getString("inter_theme_change_counts_frequency");
                            // Empty or non-numeric text throws NumberFormatException here. The
                            // stored value then stays, and the writes below still run.
                            int interThemeChangeCountsFrequency = Integer.parseInt(interThemeChangeCountsFrequencyStr);
                            AppPreference.ensurePrefs(context);
                            ScreenHelpers.putInt(AppPreference.store, "Inter_Show_Theme_Change_Counts_Frequency", interThemeChangeCountsFrequency);
                        } catch (NumberFormatException keepStored) {
                        }
                        try {
                            String customUpdateVersionCodeStr = holder.remoteConfig.getString("min_force_custom_version_code");
                            // Same parse rule: bad text keeps the stored value.
                            int customUpdateVersionCode = Integer.parseInt(customUpdateVersionCodeStr);
                            AppPreference.ensurePrefs(context);
                            ScreenHelpers.putInt(AppPreference.store, "MinForceCustomVersionCode", customUpdateVersionCode);
                        } catch (NumberFormatException keepStored) {
                        }
                        {
                            // Written last, after both int parses, since a failed parse skips only
                            // its own write.
                            boolean forceCustomUpdateRequired = holder.remoteConfig.getBoolean("force_custom_update_required");
                            AppPreference.ensurePrefs(context);
                            ScreenHelpers.putBoolean(AppPreference.store, "ForceCustomUpdateRequired", forceCustomUpdateRequired);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onConsentInfoUpdateFailure(com.google.android.ump.FormError formError) {
        ConsentManager manager = (ConsentManager) target;
        ConsentCallback listener = (ConsentCallback) argument;
        // The consent state is set to failed and finished before the listener runs, so it sees the
        // final values.
        manager.formRequested = false;
        manager.updateFailed = true;
        // Refreshed after updateFailed is set, so the static flag reflects the failed update.
        ConsentManager.canRequestAds = manager.canRequestAds();
        manager.gatheringFinished = true;
        listener.onFormResult(formError);
    }

    /**
     * Records the newest available version, then either shows the forced-update
     * dialog or starts the Play update flow, counting launches between prompts.
     */
    @Override
    public final void onSuccess(Object result) {
        MainActivity activity = (MainActivity) target;
        AppUpdateManager appUpdateManager = (AppUpdateManager) argument;
        AppUpdateInfo info = (AppUpdateInfo) result;
        AppPreferences prefs = activity.preferenceHelper;
        prefs.ensurePrefs(activity);
        // Absent keys read as 1, so the stored maximum only rises: stored 90 with 88 available
        // writes nothing, stored 90 with 95 available writes 95.
        if ((prefs.store.contains("InAppUpdateMaxVersionCodeOfDevice")
                ? prefs.store.getInt("InAppUpdateMaxVersionCodeOfDevice", 1) : 1)
                < info.availableVersionCode()) {
            Log.e("Check", "checkUpdate 0");
            int availableVersionCode = info.availableVersionCode();
            prefs.ensurePrefs(activity);
            ScreenHelpers.putInt(prefs.store, "InAppUpdateMaxVersionCodeOfDevice", availableVersionCode);
        }

        // Without a widget launch only the maximum above is recorded and no prompt logic runs.
        if (MainActivity.widgetLaunched) {
            Log.e("Check", "checkUpdate 1");
            prefs.ensurePrefs(activity);
            if (84 < (prefs.store.contains("InAppUpdateMaxVersionCodeOfDevice")
                    ? prefs.store.getInt("InAppUpdateMaxVersionCodeOfDevice", 1) : 1)) {
                prefs.ensurePrefs(activity);
                // A missing MinForceCustomVersionCode reads as 79, which is not above 84, so the
                // forced dialog needs a remote value above 84.
                if (84 < (prefs.store.contains("MinForceCustomVersionCode")
                        ? prefs.store.getInt("MinForceCustomVersionCode", 79) : 79)) {
                    Log.e("Check", "checkUpdate 2");
                    // The forced path resets the counter to 1 and leaves widgetLaunched set, so
                    // each later success on it can show the dialog again.
                    prefs.setInAppUpdateLaunchCount(activity, 1);
                    // The dialog is built once and reused, and show is skipped while it is
                    // visible, so repeated callbacks never stack dialogs.
                    if (activity.progressDialog == null) {
                        activity.progressDialog = new AppUpdateDialog(activity);
                    }
                    if (!activity.progressDialog.isShowing()) {
                        activity.progressDialog.show();
                    }
                } else {
                    Log.e("Check", "checkUpdate 3");
                    // Cleared here so later successes skip this prompt logic until the flag is set
                    // again.
                    MainActivity.widgetLaunched = false;
                    prefs.ensurePrefs(activity);
                    if (84 < (prefs.store.contains("InAppUpdateLatestVersionCode")
                            ? prefs.store.getInt("InAppUpdateLatestVersionCode", 1) : 1)) {
                        Log.e("Check", "checkUpdate 4");
                        // The counter climbs 1, 2, 3, 4 over launches and stops there; a value of
                        // 5 also fails this test and stays.
                        if (prefs.getInAppUpdateLaunchCount(activity) < 4) {
                            prefs.setInAppUpdateLaunchCount(activity, (prefs.getInAppUpdateLaunchCount(activity) + 1));
                        }

                    } else {
                        Log.e("Check", "checkUpdate 5");
                        prefs.ensurePrefs(activity);
                        ScreenHelpers.putInt(prefs.store, "InAppUpdateLatestVersionCode", 84);
                        prefs.setInAppUpdateLaunchCount(activity, 1);
                    }
                    Log.e("Check", "checkUpdate 6 " + info.availableVersionCode());
                    // 2 is the Play Core UPDATE_AVAILABLE value; the offered version must also be
                    // above 84.
                    if (info.updateAvailability() == 2 && 84 < info.availableVersionCode()) {
                        Log.e("Check", "checkUpdate 7");
                        prefs.ensurePrefs(activity);
                        // A version newer than the stored latest resets the counter to 1, so a new
                        // release prompts on this same launch.
                        if ((prefs.store.contains("InAppUpdateLatestVersionCode")
                                ? prefs.store.getInt("InAppUpdateLatestVersionCode", 1) : 1)
                                < info.availableVersionCode()) {
                            Log.e("Check", "checkUpdate 8");
                            int availableVersionCode = info.availableVersionCode();
                            prefs.ensurePrefs(activity);
                            ScreenHelpers.putInt(prefs.store, "InAppUpdateLatestVersionCode", availableVersionCode);
                            prefs.setInAppUpdateLaunchCount(activity, 1);
                        }
                        // Prompts on count 1 and count 4. Example: a new version prompts at 1, the
                        // next launches raise it to 2 and 3 without a prompt, the following launch
                        // reaches 4 and prompts, and 4 becomes 5, which blocks further prompts
                        // until a reset.
                        if (prefs.getInAppUpdateLaunchCount(activity) == 1 || prefs.getInAppUpdateLaunchCount(activity) == 4) {
                            Log.e("Check", "checkUpdate 9");

                            if (prefs.getInAppUpdateLaunchCount(activity) == 4) {
                                prefs.setInAppUpdateLaunchCount(activity, 5);
                            }

                            try {
                                Log.e("Check", "checkUpdate 10");
                                // Request code 123 is the code under which the update flow's
                                // result comes back to the activity.
                                appUpdateManager.startUpdateFlowForResult(
                                        info,
                                        activity,
                                        new AppUpdateOptionsImpl(),
                                        123);
                            } catch (IntentSender.SendIntentException e) {
                                // A failed launch is only logged; the counter change made above
                                // stays.
                                e.printStackTrace();
                            }

                        }
                    }
                }
            } else {
                // When the recorded maximum is not above 84 the counter goes back to 1 and nothing
                // is shown.
                prefs.setInAppUpdateLaunchCount(activity, 1);
            }
        }

    }
}
