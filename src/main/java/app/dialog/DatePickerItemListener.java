/*
 * Applies a wheel selection in a DatePickerDialog to one part of the date: kind 0 is the month,
 * kind 1 the year and any other kind the day. Each kind stores the chosen string and shows it in
 * the matching text view, and a month or year change also rebuilds the day list.
 */
package app.dialog;

import java.util.ArrayList;

import picker.ItemSelectListener;

public final class DatePickerItemListener implements ItemSelectListener {
    public final int kind;
    public final DatePickerDialog dialog;


    public DatePickerItemListener(DatePickerDialog datePickerDialog, int i) {
        kind = i;
        dialog = datePickerDialog;
    }

    @Override
    public final void onItemSelected(int i) {
        int type = kind;
        DatePickerDialog datePickerDialog = dialog;
        switch (type) {
            case 0:
                ArrayList monthList = datePickerDialog.monthItems;
                datePickerDialog.selectedMonth = (String) monthList.get(i);
                datePickerDialog.monthTextView.setText((CharSequence) monthList.get(i));
                // A month pick rebuilds the days with the new month and the current year, and a
                // year pick rebuilds them with the current month and the new year, so the day list
                // matches both values. A day pick changes neither value and rebuilds nothing.
                datePickerDialog.populateDays((String) monthList.get(i), datePickerDialog.selectedYear);
                return;

            case 1:
                ArrayList yearList = datePickerDialog.yearItems;
                datePickerDialog.selectedYear = (String) yearList.get(i);
                datePickerDialog.yearTextView.setText((CharSequence) yearList.get(i));
                datePickerDialog.populateDays(datePickerDialog.selectedMonth, (String) yearList.get(i));
                return;

            default:
                ArrayList dayList = datePickerDialog.dayItems;
                datePickerDialog.selectedDay = (String) dayList.get(i);
                datePickerDialog.dayTextView.setText((CharSequence) dayList.get(i));
                return;
        }

    }
}
