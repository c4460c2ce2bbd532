/*
 * One RadioGroup listener shared by several screens, with the action code choosing which. 0 and 3
 * set NumberFormatDialog.selectedValue (decimal places or thousands separator). 1 sets
 * SortGpaDialog.sortOption, and 2 writes the startup-calculator preferences. Any other code
 * updates GstCalculatorFragment. The owner is held as View.OnCreateContextMenuListener and cast
 * per action, so a mismatched owner and code throws ClassCastException.
 */
package app.dialog;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.briletia.calculator.free.app.R;

import app.ui2.GstCalculatorFragment;

public final class OptionChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final int action;
    public final View.OnCreateContextMenuListener listener;

    public OptionChangeListener(View.OnCreateContextMenuListener listener, int action) {
        this.action = action;
        this.listener = listener;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int i) {
        switch (this.action) {
            case 0:
                NumberFormatDialog numberFormatDialog = (NumberFormatDialog) this.listener;
                // The checked id maps to a decimal count: 2, 3, 4, 6, 8 or 10. An unmatched id
                // leaves selectedValue unchanged.
                if (i == R.id.rb0number) {
                    numberFormatDialog.selectedValue = 2;
                    return;
                } else if (i == R.id.rb1number) {
                    numberFormatDialog.selectedValue = 3;
                    return;
                } else if (i == R.id.rb2number) {
                    numberFormatDialog.selectedValue = 4;
                    return;
                } else if (i == R.id.rb3number) {
                    numberFormatDialog.selectedValue = 6;
                    return;
                } else if (i == R.id.rb4number) {
                    numberFormatDialog.selectedValue = 8;
                    return;
                } else if (i == R.id.rb5number) {
                    numberFormatDialog.selectedValue = 10;
                    return;
                } else {
                    numberFormatDialog.getClass();
                    return;
                }
            case 1:
                SortGpaDialog sortGpaDialog = (SortGpaDialog) this.listener;
                // Name is 1 and credit is 2; any other id, including the by-grade button, becomes
                // 3.
                if (i == R.id.rbByName) {
                    sortGpaDialog.sortOption = 1;
                    return;
                } else if (i == R.id.rbByCredit) {
                    sortGpaDialog.sortOption = 2;
                    return;
                } else {
                    sortGpaDialog.sortOption = 3;
                    return;
                }
            case 2:
                StartupCalculatorDialog startupCalculatorDialog = (StartupCalculatorDialog) this.listener;
                startupCalculatorDialog.getClass();
                // The checked button is looked up so its tag can name the calculator.
                RadioButton radioButton = (RadioButton) group.findViewById(i);
                AppPreferences appPreferences = startupCalculatorDialog.selectionPrefs;
                // "Last used" only sets ISLAST true and leaves the stored startup calculator as it
                // was.
                if (i == R.id.lastused) {
                    appPreferences.ensurePrefs(startupCalculatorDialog.getContext());
                    appPreferences.store.edit().putBoolean("ISLAST", true).apply();
                    return;
                }
                appPreferences.ensurePrefs(startupCalculatorDialog.getContext());
                appPreferences.store.edit().putBoolean("ISLAST", false).apply();
                // The tag must be a String holding an integer. For example, a tag "3" stores
                // startup calculator 3. A non-numeric tag makes parseInt throw.
                appPreferences.setStartupCal(startupCalculatorDialog.getContext(), Integer.parseInt((String) radioButton.getTag()));
                return;
            case 3:
                NumberFormatDialog numberFormatDialog2 = (NumberFormatDialog) this.listener;
                // No separator is 0 and comma is 1; other ids leave the value unchanged.
                if (i == R.id.none_Thousands_Separator) {
                    numberFormatDialog2.selectedValue = 0;
                    return;
                } else if (i == R.id.comma_Thousands_Separator) {
                    numberFormatDialog2.selectedValue = 1;
                    return;
                } else {
                    numberFormatDialog2.getClass();
                    return;
                }
            default:
                GstCalculatorFragment gstCalculatorFragment = (GstCalculatorFragment) this.listener;
                // 1 is a custom rate and 0 the GST rate. Other ids keep percentMode but still refresh
                // visibility and recalculate.
                if (i == R.id.custom_radio_button) {
                    gstCalculatorFragment.percentMode = 1;
                } else if (i == R.id.gst_radio_button) {
                    gstCalculatorFragment.percentMode = 0;
                } else {
                    GstCalculatorFragment gstCalculatorFragment2 = GstCalculatorFragment.currentFragment;
                }
                // Visibility is refreshed before calculate so the result uses the current mode.
                gstCalculatorFragment.updatePercentVisibility();
                gstCalculatorFragment.calculate();
                return;
        }
    }
}
