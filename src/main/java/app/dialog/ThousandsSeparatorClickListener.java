/*
 * Handles the two buttons of a NumberFormatDialog. Mode 0 cancels; any other mode saves the
 * dialog's selectedValue to the CalcHelper state and to the "THOUSANDS_COMMA_SEPARATOR"
 * preference. Both paths close the dialog through DialogDismisser2 after a 200 ms delay.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;

public final class ThousandsSeparatorClickListener implements View.OnClickListener {
    public final int mode;
    public final NumberFormatDialog dialog;

    public ThousandsSeparatorClickListener(final NumberFormatDialog dialog, final int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0:
                /* Logging */
                Analytics.logEvent("ThousandsCommaSeparatorScreen_CancelButtonClk");

                new Handler().postDelayed(new DialogDismisser2(dialog, 1), 200);
                break;
            default:
                /* Logging */
                Analytics.logEvent("ThousandsCommaSeparatorScreen_OkButtonClk");

                /* Apply format */
                final int selectedFormat = dialog.selectedValue;

                final CalcHelper config = dialog.appState;
                // The chosen format is written into lastOrientation, and isSaving and
                // refreshDisplay are both raised before the preference write.
                config.lastOrientation = selectedFormat;
                config.isSaving = true;
                config.refreshDisplay = true;
                dialog.settings.ensurePrefs(config.context);

                // apply() queues the write and returns at once, ahead of the delayed dismiss.
                dialog.settings.store.edit().putInt("THOUSANDS_COMMA_SEPARATOR", selectedFormat).apply();

                new Handler().postDelayed(new DialogDismisser2(dialog, 0), 200);
                break;
        }
    }
}
