package app.ui2;

import android.content.DialogInterface;

import app.dialog.DatePickerDialog;

/**
 * Mode 0 handles the birth-date picker and any other mode the today picker.
 */
public final class DatePickerDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final AgeCalculatorFragment owner;

    public DatePickerDismissListener(AgeCalculatorFragment owner, int opcode) {
        this.mode = opcode;
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (mode) {
            case 0:
                AgeCalculatorFragment a = owner;
                a.activity.logScreenEvent();
                // The date parts change only when the picker reports isChanged. The banner update
                // runs either way.
                if (a.birthDateDialog.isChanged) {
                    // The full month name is shortened, turned into a month number, and stored as
                    // a string at index 1.
                    a.birthParts[1] = String.valueOf(AgeCalculatorFragment.monthNumber(a.helper.fullMonthToShort(a.birthDateDialog.selectedMonth)));
                    DatePickerDialog datePickerDialog = a.birthDateDialog;
                    a.birthParts[0] = datePickerDialog.selectedDay;
                    a.birthParts[2] = datePickerDialog.selectedYear;
                    String str = AgeCalculatorFragment.monthAbbreviation(Integer.parseInt(a.birthParts[1])) + " " + a.birthParts[0] + ", " + a.birthParts[2];
                    // The stored date has the form day/month/year with a numeric month. The shown
                    // text uses the month abbreviation instead.
                    a.birthDate = a.birthParts[0] + "/" + Integer.parseInt(a.birthParts[1]) + "/" + a.birthParts[2];
                    a.showBirthDate(str);
                    // pendingRefresh is set before calculateAge runs.
                    a.pendingRefresh = true;
                    a.calculateAge();
                }
                a.activity.updateBannerVisibility(650.0f);
                return;
            default:
                AgeCalculatorFragment b = owner;
                b.activity.logScreenEvent();
                if (b.todayDateDialog.isChanged) {
                    b.todayParts[1] = String.valueOf(AgeCalculatorFragment.monthNumber(b.helper.fullMonthToShort(b.todayDateDialog.selectedMonth)));
                    DatePickerDialog datePickerDialog2 = b.todayDateDialog;
                    b.todayParts[0] = datePickerDialog2.selectedDay;
                    b.todayParts[2] = datePickerDialog2.selectedYear;
                    String str2 = AgeCalculatorFragment.monthAbbreviation(Integer.parseInt(b.todayParts[1])) + " " + b.todayParts[0] + ", " + b.todayParts[2];
                    b.todayDate = b.todayParts[0] + "/" + b.todayParts[1] + "/" + b.todayParts[2];
                    b.showTodayDate(str2);
                    // The today path mirrors the birth-date path but updates todayParts, todayDate
                    // and the today display.
                    b.pendingRefresh = true;
                    b.calculateAge();
                }
                b.activity.updateBannerVisibility(650.0f);
                return;
        }
    }
}
