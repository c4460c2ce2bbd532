/*
 * Handles the two buttons of the ovulation value picker, with `mode` choosing OK (0) or Cancel
 * (any other value). OK parses the selected month, day and year and rejects a date that fails to
 * parse or is not before now. It then copies the spinner and switch values into the picker, saves
 * the reminder setting and dismisses. Cancel puts back the initial selections and dismisses.
 */
package app.dialog;

import android.view.View;

import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import com.google.common.base.ScreenHelpers;

public final class PickerButtonListener implements View.OnClickListener {
    public final OvulationValuePickerDialog picker;
    /**
     * 0 makes this the OK handler; any other value makes it the Cancel handler.
     */
    public final int mode;

    public PickerButtonListener(OvulationValuePickerDialog picker, int mode) {
        this.mode = mode;
        this.picker = picker;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0 -> {
                Analytics.logEvent("OvulationValuePickerScreen_OkButtonClk");
                // The month is passed through `fullMonthToShort` so that it matches the "MMM dd,
                // yyyy" pattern, which is parsed with English month names.
                SimpleDateFormat dFormat = new SimpleDateFormat("MMM dd, yyyy", Locale.ENGLISH);
                Date CURRENT_DATE = Calendar.getInstance().getTime();
                Date date = null;
                try {
                    date = dFormat.parse(picker.calcHelper.fullMonthToShort(picker.selectedMonth) + " " + picker.selectedDay + ", " + picker.selectedYear);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A failed parse leaves `date` null and is rejected like a future date. A day
                // parses to its midnight, so today's date passes once midnight has gone by.
                if (date == null || CURRENT_DATE.getTime() <= date.getTime()) {
                    ScreenHelpers.showToast(picker.context, R.string.future_date_is_not_allowed, picker.context, 0);
                    return;
                }
                // When `currentMonthIndex` is 0, only a selection equal to the first or second
                // month entry, paired with the year entry at the same index, is accepted.
                if (picker.currentMonthIndex == 0) {
                    if ((((String) picker.monthValues.get(0)).equalsIgnoreCase(picker.selectedMonth) &&
                            ((String) picker.yearValues.get(0)).equalsIgnoreCase(picker.selectedYear)) || (((String) picker.monthValues.get(1)).equalsIgnoreCase(picker.selectedMonth) &&
                            ((String) picker.yearValues.get(1)).equalsIgnoreCase(picker.selectedYear))) {
                        picker.pendingSave = true;
                        // Spinner positions start at fixed minimums, e.g. cycle position 8 gives
                        // 28 days and period position 4 gives 5 days.
                        picker.averageCycleDays = 20 + picker.averageCycleSpinner.getSelectedItemPosition();
                        picker.averagePeriodDays = 1 + picker.averagePeriodSpinner.getSelectedItemPosition();
                        picker.remindMeEnabled = picker.remindMeSwitch.isChecked();
                        picker.preferences.setOvulationRemindMe(picker.context, picker.remindMeEnabled);
                        picker.dismiss();
                    } else {
                        ScreenHelpers.showToast(picker.context, R.string.future_date_is_not_allowed, picker.context, 0);
                    }
                } else {
                    picker.pendingSave = true;
                    picker.averageCycleDays = 20 + picker.averageCycleSpinner.getSelectedItemPosition();
                    picker.averagePeriodDays = 1 + picker.averagePeriodSpinner.getSelectedItemPosition();
                    picker.remindMeEnabled = picker.remindMeSwitch.isChecked();
                    picker.preferences.setOvulationRemindMe(picker.context, picker.remindMeEnabled);
                    picker.dismiss();
                }
            }
            default -> {
                Analytics.logEvent("OvulationValuePickerScreen_CancelButtonClk");
                // Restores the values held when the picker opened, so Cancel drops any scrolling
                // the user did.
                picker.selectedMinute = picker.initialMinute;
                picker.selectedHour = picker.initialHour;
                picker.selectedDay = picker.initialDay;
                picker.selectedMonth = picker.initialMonth;
                picker.selectedYear = picker.initialYear;
                picker.dismiss();
            }
        }
    }
}
