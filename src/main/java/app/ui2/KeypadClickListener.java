/*
 * Dispatches TaxCalculatorFragment keypad presses by key code: codes 1 to 6 append digits 4 to 9,
 * 13 appends 0, 14 appends 00, 15 and 16 append 1 and 2, and any unlisted code appends 3. Codes 0
 * and 9 delete the last character, 11 adds a decimal point, 10 computes the result, 12 resets, and
 * 7 and 8 queue cursor moves on the price and tax fields. Each branch that edits pendingInput here
 * then calls limitInput.
 */
package app.ui2;

import android.view.View;

import androidx.activity.StringHelpers;
import com.google.common.base.ScreenHelpers;

public final class KeypadClickListener implements View.OnClickListener {

    public final int key;
    public final TaxCalculatorFragment calculator;

    public KeypadClickListener(TaxCalculatorFragment calculator, int opcode) {
        this.key = opcode;
        this.calculator = calculator;
    }

    @Override
    public final void onClick(View v) {
        switch (key) {
            case 0:
                // Backspace on an empty pendingInput leaves it empty; otherwise one character is
                // dropped, e.g. "12.5" becomes "12.".
                calculator.helper.vibrate(calculator.context);
                String str = calculator.pendingInput;
                if (!str.isEmpty()) {
                    calculator.pendingInput = str.substring(0, str.length() - 1);
                }
                calculator.limitInput();
                return;
            case 1:
                // The digit keys start from the StringBuilder returned by ScreenHelpers.keyPress
                // for helper and context, and StringHelpers.join builds the new string from it,
                // pendingInput and the digit; unlike the other keys, these branches do not call
                // helper.vibrate themselves.
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "4");
                calculator.limitInput();
                return;
            case 2:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "5");
                calculator.limitInput();
                return;
            case 3:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "6");
                calculator.limitInput();
                return;
            case 4:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "7");
                calculator.limitInput();
                return;
            case 5:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "8");
                calculator.limitInput();
                return;
            case 6:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "9");
                calculator.limitInput();
                return;
            case 7:
                // Codes 7 and 8 change no input; they only post a CursorToEndRunnable with zero
                // delay to the original-price and tax fields.
                calculator.originalPriceEdit.postDelayed(new CursorToEndRunnable(calculator, 0), 0L);
                return;
            case 8:
                calculator.taxEdit.postDelayed(new CursorToEndRunnable(calculator, 2), 0L);
                return;
            case 9:
                calculator.helper.vibrate(calculator.context);
                String str2 = calculator.pendingInput;
                if (!str2.isEmpty()) {
                    calculator.pendingInput = str2.substring(0, str2.length() - 1);
                }
                calculator.limitInput();
                return;
            case 10:
                calculator.activity.logFragmentEvent("EqualButtonClk");
                calculator.helper.vibrate(calculator.context);
                calculator.resultPending = true;
                calculator.calculate();
                return;
            case 11:
                calculator.helper.vibrate(calculator.context);
                // Decimal point: empty input becomes "0.", "12" becomes "12.", and input already
                // holding a point, such as "12.5", is left as is, so this key adds at most one
                // point.
                if (!calculator.pendingInput.isEmpty()) {
                    if (!calculator.pendingInput.contains(".")) {
                        calculator.pendingInput = StringHelpers.join(new StringBuilder(), calculator.pendingInput, ".");
                    }
                } else {
                    calculator.pendingInput = "0.";
                }
                calculator.limitInput();
                return;
            case 12:
                calculator.helper.vibrate(calculator.context);
                calculator.reset();
                return;
            case 13:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "0");
                calculator.limitInput();
                return;
            case 14:
                // Code 14 appends two zeros in one press, e.g. "5" becomes "500".
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "00");
                calculator.limitInput();
                return;
            case 15:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "1");
                calculator.limitInput();
                return;
            case 16:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "2");
                calculator.limitInput();
                return;
            default:
                calculator.pendingInput = StringHelpers.join(ScreenHelpers.keyPress(calculator.helper, calculator.context), calculator.pendingInput, "3");
                calculator.limitInput();
                return;
        }
    }
}
