/*
 * Reacts to dialogs closing over the main activity. Modes 0 and 1 log the screen and, like mode 2,
 * schedule the banner ad; mode 1 also asks the VM for garbage collection. Any other mode handles
 * the like-us prompt: while shouldShow is set the close is recorded as an unhappy one, and
 * otherwise a happy choice can lead to an in-app review request.
 */
package app.listeners;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;
import app.dialog.LikeUsDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.calculator.MainActivity;
import com.google.common.base.ScreenHelpers;

public final class MainDismissListener implements DialogInterface.OnDismissListener {

    final int mode;
    final MainActivity activity;

    public MainDismissListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        MainActivity activity = this.activity;
        switch (mode) {
            case 0:
                MainActivity activeInstance = MainActivity.activeInstance;
                activity.logScreenEvent();
                activity.showBannerAdDelayed();
                break;
            case 1:
                MainActivity activeInstance2 = MainActivity.activeInstance;
                activity.logScreenEvent();
                activity.showBannerAdDelayed();
                System.gc();
                break;
            case 2:
                MainActivity activeInstance3 = MainActivity.activeInstance;
                activity.showBannerAdDelayed();
                break;
            default:
                // Two flags on the LikeUsDialog stored as exitDialog choose the path; when neither
                // condition holds, closing it does nothing.
                LikeUsDialog likeUs = activity.exitDialog;
                if (likeUs.shouldShow) {
                    activity.preferenceHelper.setUnhappyCloseLaunchCount(
                            activity, activity.preferenceHelper.getLaunchCountApp(activity));
                    // Read-then-write increment: a stored count of 2 is written back as 3.
                    // ensurePrefs runs before the raw store is touched.
                    int unhappyClose =
                            activity.preferenceHelper.getUnhappyCloseCount(activity) + 1;
                    AppPreferences prefs = activity.preferenceHelper;
                    prefs.ensurePrefs(activity);
                    ScreenHelpers.putInt(prefs.store, "unhappyclosecount",
                            unhappyClose);
                    // Result code 3 and the analytics selection "Close" both mark this
                    // unhappy-close path.
                    activity.preferenceHelper.setRateUsDialogResult(activity, 3);
                    Bundle b = new Bundle();
                    b.putString("selection", "Close");
                    FirebaseAnalytics.getInstance(activity).logEvent("likeus_seleciton", b);
                } else if (likeUs.happySelected && !activity.isFinishing()
                        && !activity.appState.isPaused && CalcHelper.isOnline(activity)
                        && activity.preferenceHelper.isAppReviewPending(activity)) {
                    // Requested only when the activity is neither finishing nor paused, the device
                    // is online and preferences still show a review as pending.
                    activity.appState.requestReview(activity);
                }
                break;
        }
    }
}
