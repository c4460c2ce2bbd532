/*
 * Click handler with no target instance whose modes touch only static state. Each branch reads a
 * static field of the screen it is named for and discards the value. The search mode is the only
 * one that also logs an analytics event.
 */
package app.listeners;

import android.view.View;

import app.analytics.Analytics;
import app.dialog.CurrencyListDialog;
import app.dialog.ExitDialog;
import app.dialog.SettingsDialog;
import com.briletia.calculator.GdprActivity;

/**
 * View.OnClickListener without an owner instance.
 * mode: 0=GdprActivity, 1=CurrencyListDialog search, 2=ExitDialog, other=SettingsDialog
 */
public final class ClickListener implements View.OnClickListener {

    final int mode;

    public ClickListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                boolean termsAcceptPending = GdprActivity.termsAcceptPending;
                break;
            case 1:
                int defaultIndex = CurrencyListDialog.defaultIndex;
                // Logged on every click; no search view is opened from here.
                Analytics.logEvent("CurrencyListScreen_SearchOptionOpen");
                break;
            case 2:
                int defaultMode = ExitDialog.INITIAL_VALUE;
                break;
            default:
                int zeroValue = SettingsDialog.ZERO_VALUE;
                break;
        }
    }
}
