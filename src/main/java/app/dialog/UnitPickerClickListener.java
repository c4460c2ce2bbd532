/*
 * Handles the OK and Cancel buttons of the unit picker dialog. Kind 0 confirms and writes the
 * chosen index into the shared settings; any other kind cancels without storing anything. Both
 * paths log an analytics event and dismiss the dialog.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;

public final class UnitPickerClickListener implements View.OnClickListener {
    public final int kind;
    public final UnitPickerDialog screen;

    public UnitPickerClickListener(UnitPickerDialog screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        CalcHelper settings;
        int limit = this.kind;
        UnitPickerDialog screen = this.screen;
        switch (limit) {
            case 0:
                Analytics.logEvent("UnitPickerScreen_OkButtonClk");
                screen.dirty = true;
                int size = screen.units.size();
                settings = screen.settings;
                // With fewer than six units and an unsupported language, index 3 becomes 4 and
                // index 4 becomes 10. The else-if stops a 3 from going on to 10. Example: with
                // five units and index 3, cursorPos becomes 4.
                if (size < 6 && !settings.isLanguageSupported) {
                    int currentMeasurementUnitIndex = screen.selectedIndex;
                    if (currentMeasurementUnitIndex == 3) {
                        screen.selectedIndex = 4;
                    } else if (currentMeasurementUnitIndex == 4) {
                        screen.selectedIndex = 10;
                    }
                }
                settings.cursorPos = screen.selectedIndex;
                screen.dismiss();
                return;
            default:
                Analytics.logEvent("UnitPickerScreen_CancelButtonClk");
                screen.dismiss();
                return;
        }
    }
}
