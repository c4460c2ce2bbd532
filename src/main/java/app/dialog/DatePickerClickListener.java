/*
 * Handles the OK and cancel buttons of a DatePickerDialog: kind 0 confirms and any other kind
 * cancels.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;

public final class DatePickerClickListener implements View.OnClickListener {
    public final int kind;
    public final DatePickerDialog dialog;


    public DatePickerClickListener(DatePickerDialog datePickerDialog, int i) {
        kind = i;
        dialog = datePickerDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:  // OK

                DatePickerDialog datePickerDialog = dialog;
                datePickerDialog.getClass();
                Analytics.logEvent("DatePickerScreen_OkButtonClk");
                // isChanged is set before dismiss, so it is already true when the dismissal is
                // processed.
                datePickerDialog.isChanged = true;
                datePickerDialog.dismiss();
                return;
            default:    // cancel: restore the previous selection

                DatePickerDialog cancelledDialog = dialog;
                cancelledDialog.getClass();
                Analytics.logEvent("DatePickerScreen_CancelButtonClk");
                // Cancel copies the stored date, day and year back into the selected month, day
                // and year, which undoes the picks made while the dialog was open.
                cancelledDialog.selectedMonth = cancelledDialog.date;
                cancelledDialog.selectedDay = cancelledDialog.day;
                cancelledDialog.selectedYear = cancelledDialog.year;
                cancelledDialog.dismiss();
                return;
        }

    }
}
