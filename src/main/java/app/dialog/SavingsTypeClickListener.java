/*
 * Handles the two buttons of a saving-type chooser: mode 0 stores the position of the checked
 * radio button as the int preference savingType and closes, while any other mode only logs a
 * cancel and closes.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioGroup;

import app.analytics.Analytics;

public final class SavingsTypeClickListener
        implements View.OnClickListener
{
    public final SettingsDialog2 owner;

    public final int mode;

    public SavingsTypeClickListener(SettingsDialog2 owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
        case 0: {
            int defaultMode = SettingsDialog2.defaultMode;
            Analytics.logEvent("TypeOfSavingsScreen_OkButtonClk");
            AppPreferences p = (AppPreferences) owner.state;
            RadioGroup g = (RadioGroup) owner.host;
            View selectedRadioButton = owner.findViewById(g.getCheckedRadioButtonId());
            // The position counts every child of the group; with nothing checked, findViewById
            // gets NO_ID and returns null, so indexOfChild yields -1 and that is stored.
            int selectedNumber = g.indexOfChild(selectedRadioButton);
            p.ensurePrefs(owner.context);
            p.store.edit().putInt("savingType", selectedNumber).apply();
            owner.dismiss();

            break;
        }

        default: {
            int defaultMode = SettingsDialog2.defaultMode;
            Analytics.logEvent("TypeOfSavingsScreen_CancelButtonClk");
            owner.dismiss();

        }
        }
    }
}
