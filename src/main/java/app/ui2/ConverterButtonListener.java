/*
 * Handles every key of the unit converter fragment in one click method, chosen by the action code
 * given at construction. Digit codes (1–5, 12–16 and the default) append text to
 * fragment.inputBuffer. Codes 9, 10 and 11 trim the buffer, clear it or add a decimal point. Every
 * branch that edits the buffer then calls submitInput(true), so the fragment sees each edit right
 * away. The remaining codes log an event and then convert, swap the two unit wheels, move the
 * caret, or open the unit picker dialog.
 */
package app.ui2;

import android.view.View;

import app.calc.util.CalcHelper;
import app.dialog.ContextDismissListener;
import app.dialog.UnitPickerDialog;

import com.briletia.calculator.MainActivity;
import androidx.activity.StringHelpers;

public final class ConverterButtonListener implements View.OnClickListener {
    public final int action;
    public final UnitConverterFragment fragment;

    public ConverterButtonListener(UnitConverterFragment unitConverterFragment, int action) {
        this.action = action;
        this.fragment = unitConverterFragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        UnitConverterFragment unitConverterFragment = this.fragment;
        switch (action) {
            case 0:
                // The equals key logs, vibrates and converts, and it leaves inputBuffer untouched.
                unitConverterFragment.activity.logFragmentEvent("EqualButtonClk");
                CalcHelper calcHelper = unitConverterFragment.calcHelper;
                calcHelper.vibrate(unitConverterFragment.context);
                unitConverterFragment.convert();
                return;
            case 1:
                // This digit branch and the later ones differ only in the text they append. For
                // example, a buffer of "12" becomes "125" here.
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "5");
                unitConverterFragment.submitInput(true);
                return;
            case 2:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "6");
                unitConverterFragment.submitInput(true);
                return;
            case 3:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "7");
                unitConverterFragment.submitInput(true);
                return;
            case 4:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "8");
                unitConverterFragment.submitInput(true);
                return;
            case 5:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "9");
                unitConverterFragment.submitInput(true);
                return;
            case 6:
                unitConverterFragment.activity.logFragmentEvent("ChangeButtonClk");
                CalcHelper config2 = unitConverterFragment.calcHelper;
                // calcHelper.precision holds the input wheel's index and angleUnit holds the
                // output wheel's, as UnitSelectionCallback stores them. Both are read before
                // either wheel moves. If moving a wheel reports back through that callback and
                // rewrites the fields, the swap still uses the old pair. For example, input 2 and
                // output 5 become input 5 and output 2.
                int precision = config2.precision;
                int angleUnit = config2.angleUnit;
                unitConverterFragment.inputWheelView.setCurrentItem(angleUnit);
                unitConverterFragment.outputWheelView.setCurrentItem(precision);
                unitConverterFragment.submitInput(true);
                return;
            case 7:
                // CursorEndRunnable code 1 puts the caret after the last character. Posting it
                // with zero delay runs it after this click finishes.
                unitConverterFragment.inputEditText.postDelayed(new CursorEndRunnable(unitConverterFragment, 1), 0);
                return;
            case 8:
                MainActivity mainActivity = unitConverterFragment.activity;
                mainActivity.logFragmentEvent("UnitChangeOptionClk");
                // calcHelper.cursorPos is captured before the dialog opens and handed to the
                // dismiss listener, together with code 1.
                int pickerMode = unitConverterFragment.calcHelper.cursorPos;
                unitConverterFragment.unitPickerDialog = new UnitPickerDialog(unitConverterFragment.context, mainActivity, unitConverterFragment.categoryList);
                unitConverterFragment.unitPickerDialog.show();
                // The dismiss listener is attached after show(). It is still in place when the
                // dialog is later dismissed.
                unitConverterFragment.unitPickerDialog.setOnDismissListener(new ContextDismissListener(unitConverterFragment, pickerMode, 1));
                return;
            case 9:
                int length = unitConverterFragment.inputBuffer.length();
                // The length check stops substring(0, -1) from throwing on an empty buffer. For
                // example, "12" becomes "1". An empty buffer stays empty but is still submitted.
                if (length != 0) {
                    unitConverterFragment.inputBuffer = unitConverterFragment.inputBuffer.substring(0, length - 1);
                }
                unitConverterFragment.submitInput(true);
                return;
            case 10:
                unitConverterFragment.inputBuffer = "";
                unitConverterFragment.submitInput(true);
                return;
            case 11:
                // A point is added only when none is present. "12" becomes "12.", "" becomes "0.",
                // and "1.5" is left as it is. submitInput(true) runs in every case.
                if (!unitConverterFragment.inputBuffer.contains(".") && unitConverterFragment.inputBuffer.length() != 0) {
                    unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, ".");
                } else if (!unitConverterFragment.inputBuffer.contains(".") && unitConverterFragment.inputBuffer.length() == 0) {
                    unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "0.");
                }
                unitConverterFragment.submitInput(true);
                return;
            case 12:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "0");
                unitConverterFragment.submitInput(true);
                return;
            case 13:
                // This key appends two zeros at once, so "5" becomes "500".
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "00");
                unitConverterFragment.submitInput(true);
                return;
            case 14:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "1");
                unitConverterFragment.submitInput(true);
                return;
            case 15:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "2");
                unitConverterFragment.submitInput(true);
                return;
            case 16:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "3");
                unitConverterFragment.submitInput(true);
                return;
            default:
                unitConverterFragment.inputBuffer = StringHelpers.join(new StringBuilder(), unitConverterFragment.inputBuffer, "4");
                unitConverterFragment.submitInput(true);
                return;
        }
    }
}
