/*
 * Handles the close, unhappy and happy buttons of LikeUsDialog, chosen by action codes 0, 1 and
 * any other value. Every action does nothing while dialog.clickable is false. Unhappy and happy
 * log a Firebase "selection", store a rate-us result, set shouldShow false and dismiss through
 * DismissRunnable2 after 200 ms. Close only dismisses, after 100 ms, with code 3.
 */
package app.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class LikeUsClickListener implements View.OnClickListener {
    public final int action;
    public final LikeUsDialog dialog;

    public LikeUsClickListener(LikeUsDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                if (this.dialog.clickable) {
                    // Close records no choice and passes code 3 to DismissRunnable2.
                    new Handler().postDelayed(new DismissRunnable2(this.dialog, 3), 100L);
                    return;
                }
                return;
            case 1:
                if (this.dialog.clickable) {
                    Bundle selectbundle = new Bundle();
                    selectbundle.putString("selection", "Unhappy");
                    FirebaseAnalytics.getInstance(this.dialog.appState.context).logEvent("likeus_seleciton", selectbundle);
                    // Result 2 marks the unhappy choice; the happy branch stores 1.
                    this.dialog.preferences.setRateUsDialogResult(this.dialog.appState.context, 2);
                    AppPreferences appPreferences = this.dialog.preferences;
                    Context context = this.dialog.appState.context;
                    // Read, add one, write back. For example, a stored count of 2 becomes 3.
                    int unhappyCloseCount = appPreferences.getUnhappyCloseCount(context) + 1;
                    appPreferences.ensurePrefs(context);
                    appPreferences.store.edit().putInt("unhappyclosecount", unhappyCloseCount).apply();
                    // Records the app's current launch count as the launch count at this unhappy
                    // close.
                    appPreferences.setUnhappyCloseLaunchCount(this.dialog.context, appPreferences.getLaunchCountApp(this.dialog.context));
                    this.dialog.shouldShow = false;
                    new Handler().postDelayed(new DismissRunnable2(this.dialog, 1), 200L);
                    return;
                }
                return;
            default:
                if (this.dialog.clickable) {
                    Bundle selectbundle2 = new Bundle();
                    selectbundle2.putString("selection", "Happy");
                    FirebaseAnalytics.getInstance(this.dialog.appState.context).logEvent("likeus_seleciton", selectbundle2);
                    this.dialog.preferences.setRateUsDialogResult(this.dialog.appState.context, 1);
                    this.dialog.preferences.ensurePrefs(this.dialog.context);
                    // The happy branch sets this flag and happySelected before dismissing with
                    // code 2.
                    this.dialog.preferences.store.edit().putBoolean("RATE_US_FORM_DIALOG_SUBMIT_PRESSED", true).apply();
                    this.dialog.shouldShow = false;
                    this.dialog.happySelected = true;
                    new Handler().postDelayed(new DismissRunnable2(this.dialog, 2), 200L);
                    return;
                }
                return;
        }
    }
}
