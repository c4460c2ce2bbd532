/*
 * Handles the two buttons of the frequency-of-interest screen that SettingsDialog2 builds in mode
 * 0. Kind 0 logs a cancel event and closes without saving. Any other kind logs an OK event, stores
 * the checked option's position under interest_type, then closes.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import app.analytics.Analytics;

public final class FrequencyOfInterestClickListener implements View.OnClickListener {
    public final SettingsDialog2 dialog;
    public final int kind;

    public FrequencyOfInterestClickListener(SettingsDialog2 dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
            {
                Analytics.logEvent("FrequencyOfInterestScreen_CancelButtonClk");
                dialog.dismiss();
                
                return;
            }

        default:
            {
                Analytics.logEvent("FrequencyOfInterestScreen_OkButtonClk");
                AppPreferences appPreferences = (AppPreferences) dialog.state;
                // The saved value is the checked button's position among the RadioGroup's
                // children. For example, the third button gives 2, which SettingsDialog2 maps back
                // to the quarterly option when it reopens.
                int index = ((RadioGroup) dialog.host).indexOfChild(this.dialog.findViewById(((RadioGroup) dialog.host).getCheckedRadioButtonId()));
                // Called with the dialog's context before store is edited. apply() writes the
                // preference asynchronously.
                appPreferences.ensurePrefs(dialog.context);
                appPreferences.store.edit().putInt("interest_type", index).apply();
                dialog.dismiss();
                
                return;
            }
        }
    }
}
