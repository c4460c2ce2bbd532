/*
 * Keeps a TimeAndDatePickerDialog's pending selection in step with one of its wheels. The kind
 * chosen at construction decides which list, selected field and label an item selection updates.
 * Year and month selections also call updateDayWheel with the month and year pair as it stands
 * after the change.
 */
package app.dialog;

import dialog.TimeAndDatePickerDialog;
import java.util.ArrayList;

import picker.ItemSelectListener;

public final class DatePickerSelectionListener implements ItemSelectListener {
    public final TimeAndDatePickerDialog picker;

    /**
     * Wheel selector: 0 is minute, 1 is day, 2 is year, 3 is month, and any other value is hour.
     */
    public final int kind;

    public DatePickerSelectionListener(TimeAndDatePickerDialog picker, int kind) {
        this.kind = kind;
        this.picker = picker;
    }

    /**
     * position indexes the chosen list directly, so it must be below that list's size. The same
     * element becomes both the pending selection and the label text.
     */
    @Override
    public final void onItemSelected(int position) {
        switch (kind) {
        case 0:
            {
                ArrayList minuteList = picker.minuteList;
                picker.selectedMinute = (String) minuteList.get(position);
                picker.minuteTextView.setText((CharSequence) minuteList.get(position));
                return;
            }
        case 1:
            {
                ArrayList dayList = picker.dayList;
                picker.selectedDay = (String) dayList.get(position);
                picker.dayTextView.setText((CharSequence) dayList.get(position));
                return;
            }
        case 2:
            {
                ArrayList yearList = picker.yearList;
                picker.selectedYear = (String) yearList.get(position);
                picker.yearTextView.setText((CharSequence) yearList.get(position));
                // The month passed is the one already selected, and the year is the element just
                // picked, which equals picker.selectedYear after the assignment above.
                picker.updateDayWheel(picker.selectedMonth, (String) yearList.get(position));
                return;
            }
        case 3:
            {
                ArrayList monthList = picker.monthList;
                picker.selectedMonth = (String) monthList.get(position);
                picker.monthTextView.setText((CharSequence) monthList.get(position));
                // Mirror of the year case: the new month is paired with the year already selected.
                picker.updateDayWheel((String) monthList.get(position), picker.selectedYear);
                return;
            }

        default:
            {
                ArrayList hourList = picker.hourList;
                picker.selectedHour = (String) hourList.get(position);
                picker.hourTextView.setText((CharSequence) hourList.get(position));
                return;
            }
        }
    }
}
