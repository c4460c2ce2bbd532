/*
 * Writes the row chosen in a picker back into the ovulation value picker dialog, and kind names
 * the column: 0 is year, 1 minute, 2 day, 3 hour, and any other value month. Each branch stores
 * the chosen string in the dialog's selected field and shows it in the matching text view. The
 * year and month branches also rebuild the day list.
 */
package app.dialog;

import picker.ItemSelectListener;

public final class PickerSelectionListener implements ItemSelectListener {
    public final int kind;
    public final OvulationValuePickerDialog screen;

    public PickerSelectionListener(OvulationValuePickerDialog screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onItemSelected(int i) {
        int limit = this.kind;
        OvulationValuePickerDialog screen = this.screen;
        switch (limit) {
            case 0:
                screen.selectedYear = (String) screen.yearValues.get(i);
                screen.yearTextView.setText((CharSequence) screen.yearValues.get(i));
                // The new value goes straight to updateDays, together with the other field that is
                // already stored. Example: choosing month row 1 calls updateDays(monthValues[1],
                // selectedYear).
                screen.updateDays(screen.selectedMonth, (String) screen.yearValues.get(i));
                return;
            case 1:
                screen.selectedMinute = (String) screen.minuteValues.get(i);
                screen.minuteTextView.setText((CharSequence) screen.minuteValues.get(i));
                return;
            case 2:
                screen.selectedDay = (String) screen.dayValues.get(i);
                screen.dayTextView.setText((CharSequence) screen.dayValues.get(i));
                return;
            case 3:
                screen.selectedHour = (String) screen.hourValues.get(i);
                screen.hourTextView.setText((CharSequence) screen.hourValues.get(i));
                return;
            default:
                screen.selectedMonth = (String) screen.monthValues.get(i);
                screen.monthTextView.setText((CharSequence) screen.monthValues.get(i));
                screen.updateDays((String) screen.monthValues.get(i), screen.selectedYear);
                return;
        }
    }
}
