/*
 * Handles the OK and cancel buttons of TimeAndDatePickerDialog. Kind 0 marks the picker as changed
 * and closes it. Any other kind rolls the five selected fields back to the stored values and
 * closes it.
 */
package app.dialog;

import dialog.TimeAndDatePickerDialog;
import android.view.View;

import app.analytics.Analytics;

public final class TimeAndDatePickerClickListener implements View.OnClickListener {
    public final TimeAndDatePickerDialog picker;
	
    public final int kind;

    public TimeAndDatePickerClickListener(TimeAndDatePickerDialog picker, int kind) {
        this.kind = kind;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
            {
                Analytics.logEvent("TimeAndDatePickerScreen_OkButtonClk");
                // Set before dismiss, so the changed flag is already true while the picker is
                // being dismissed.
                this.picker.changed = true;
                this.picker.dismiss();
                
                return;
            }

        default:
            {
                Analytics.logEvent("TimeAndDatePickerScreen_CancelButtonClk");
                // Undoes any wheel moves made through DatePickerSelectionListener by copying
                // minute, hour, day, month and year back from the matching Value fields. The wheel
                // labels are not reset here.
                this.picker.selectedMinute = this.picker.minuteValue;
                this.picker.selectedHour = this.picker.hourValue;
                this.picker.selectedDay = this.picker.dayValue;
                this.picker.selectedMonth = this.picker.monthValue;
                this.picker.selectedYear = this.picker.yearValue;
                this.picker.dismiss();
                
                return;
            }
        }
    }
}
