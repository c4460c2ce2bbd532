/*
 * Opens a DatePickerDialog for AgeCalculatorFragment: mode 0 edits the date of birth in btnDob,
 * any other mode edits today's date in btnDate. Both arrays hold day, month number and year at
 * indexes 0, 1 and 2. The dialog is stored in the fragment and given a DatePickerDismissListener
 * of the same mode, which copies the chosen date back.
 */
package app.ui2;

import android.content.Context;
import android.view.View;

import app.dialog.DatePickerDialog;
import com.briletia.calculator.free.app.R;

public final class DateOptionClickListener implements View.OnClickListener {

    public final int mode;
    public final AgeCalculatorFragment owner;

    public DateOptionClickListener(AgeCalculatorFragment owner, int opcode) {
        this.mode = opcode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AgeCalculatorFragment a = owner;
                a.mainActivity.logFragmentEvent("DateOfBirthOptionClk");
                String[] strArr = a.btnDob;
                // If any date-of-birth part is missing, all three of btnDate's parts are copied in
                // one by one, so btnDob keeps its own array and the picker opens on btnDate's
                // date.
                if (strArr[0] == null || strArr[1] == null || strArr[2] == null) {
                    String[] strArr2 = a.btnDate;
                    strArr[1] = strArr2[1];
                    strArr[0] = strArr2[0];
                    strArr[2] = strArr2[2];
                }
                // Integer.parseInt throws NumberFormatException when the stored month is not a
                // decimal number.
                DatePickerDialog datePickerDialog = new DatePickerDialog(a.context, a.context.getResources().getText(R.string.date_of_birth).toString(), AgeCalculatorFragment.convertMonthNumberToName(Integer.parseInt(strArr[1])), strArr[0], strArr[2], a.mainActivity);
                a.datePickerDialog = datePickerDialog;
                datePickerDialog.show();
                a.datePickerDialog.setOnDismissListener(new DatePickerDismissListener(a, 0));
                return;
            default:
                AgeCalculatorFragment b = owner;
                b.mainActivity.logFragmentEvent("TodayOptionClk");
                Context context = b.context;
                String[] strArr4 = b.btnDate;
                DatePickerDialog datePickerDialog2 = new DatePickerDialog(context, context.getResources().getText(R.string.today).toString(), AgeCalculatorFragment.convertMonthNumberToName(Integer.parseInt(strArr4[1])), strArr4[0], strArr4[2], b.mainActivity);
                b.datePickerDialog2 = datePickerDialog2;
                datePickerDialog2.show();
                b.datePickerDialog2.setOnDismissListener(new DatePickerDismissListener(b, 1));
                return;
        }
    }
}
