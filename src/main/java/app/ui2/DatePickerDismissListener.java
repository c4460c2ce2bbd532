/*
 * Copies a dismissed DatePickerDialog's choice back into AgeCalculatorFragment and recomputes the
 * age; mode 0 handles the date-of-birth dialog, other modes the today dialog. Nothing is copied
 * unless the dialog reports isChanged, but logScreenEvent and updateBannerVisibility run on every
 * dismissal.
 */
package app.ui2;

import android.content.DialogInterface;

import app.dialog.DatePickerDialog;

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
                a.mainActivity.logScreenEvent();
                if (a.datePickerDialog.isChanged) {
                    // The picker reports a full month name; helper.fullMonthToShort shortens it,
                    // convertMonthNameToNumber turns it into a month number, and it is stored as
                    // text at index 1, beside the day at 0 and the year at 2.
                    a.btnDob[1] = String.valueOf(AgeCalculatorFragment.convertMonthNameToNumber(a.helper.fullMonthToShort(a.datePickerDialog.selectedMonth)));
                    DatePickerDialog datePickerDialog = a.datePickerDialog;
                    a.btnDob[0] = datePickerDialog.selectedDay;
                    a.btnDob[2] = datePickerDialog.selectedYear;
                    // Two forms are built: a label of month name, day and year for setDateDob, and
                    // date2 as day, month and year separated by slashes.
                    String str = AgeCalculatorFragment.convertMonthNumberToName(Integer.parseInt(a.btnDob[1])) + " " + a.btnDob[0] + ", " + a.btnDob[2];
                    a.date2 = a.btnDob[0] + "/" + Integer.parseInt(a.btnDob[1]) + "/" + a.btnDob[2];
                    a.setDateDob(str);
                    a.shouldCalculate = true;
                    a.getAgeResult();
                }
                a.mainActivity.updateBannerVisibility(650.0f);
                return;
            default:
                AgeCalculatorFragment b = owner;
                b.mainActivity.logScreenEvent();
                if (b.datePickerDialog2.isChanged) {
                    b.btnDate[1] = String.valueOf(AgeCalculatorFragment.convertMonthNameToNumber(b.helper.fullMonthToShort(b.datePickerDialog2.selectedMonth)));
                    DatePickerDialog datePickerDialog2 = b.datePickerDialog2;
                    b.btnDate[0] = datePickerDialog2.selectedDay;
                    b.btnDate[2] = datePickerDialog2.selectedYear;
                    String str2 = AgeCalculatorFragment.convertMonthNumberToName(Integer.parseInt(b.btnDate[1])) + " " + b.btnDate[0] + ", " + b.btnDate[2];
                    // date1 keeps the same day/month/year order that date2 uses in mode 0.
                    b.date1 = b.btnDate[0] + "/" + b.btnDate[1] + "/" + b.btnDate[2];
                    b.setClickPayCurDate(str2);
                    b.shouldCalculate = true;
                    b.getAgeResult();
                }
                b.mainActivity.updateBannerVisibility(650.0f);
                return;
        }
    }
}
