/*
 * Handles the two buttons of NumberFormatDialog's decimal-places screen. Action 0 saves the
 * dialog's selectedValue as the "DECIMALPOINT" integer preference and dismisses the dialog with
 * code 1. Any other action only logs a cancel and dismisses with code 0. Both paths wait 200 ms
 * before dismissing.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import app.analytics.Analytics;

public final class DecimalPointsClickListener implements View.OnClickListener {
    public final int action;
    public final NumberFormatDialog dialog;

    public DecimalPointsClickListener(NumberFormatDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.getClass();
                Analytics.logEvent("DecimalPointsScreen_OkButtonClk");
                int selectedValue = this.dialog.selectedValue;
                AppPreferences settings = this.dialog.settings;
                // ensurePrefs must run before store is used so the backing preferences exist.
                settings.ensurePrefs(this.dialog.context);
                // apply writes asynchronously; the value is the one last set by
                // OptionChangeListener.
                settings.store.edit().putInt("DECIMALPOINT", selectedValue).apply();
                new Handler().postDelayed(new DialogDismisser(this.dialog, 1), 200L);
                return;
            default:
                this.dialog.getClass();
                Analytics.logEvent("DecimalPointsScreen_CancelButtonClk");
                new Handler().postDelayed(new DialogDismisser(this.dialog, 0), 200L);
                return;
        }
    }
}
