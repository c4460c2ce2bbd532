/*
 * Checks each loan calculator field on every text change. The action code picks the field: 0 is
 * principal, 1 is rate, and any other code is period. On each change the caret is first moved to
 * the end. The text is then tested with CalcHelper.isValidNumber. Invalid text shows a toast and
 * empties both the field and the fragment's input buffer. Valid text is copied into the buffer
 * only while that field's focus flag, set by ConversionFocusListener, is true. The before and
 * after callbacks do nothing.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.calc.util.CalcHelper;

public final class FieldTextWatcher implements TextWatcher {
    public final int action;
    public final LoanCalculatorFragment fragment;

    public FieldTextWatcher(LoanCalculatorFragment loanCalculatorFragment, int action) {
        this.action = action;
        this.fragment = loanCalculatorFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int action = this.action;
        LoanCalculatorFragment loanCalculatorFragment = this.fragment;
        String text;
        switch (action) {
            case 0:
                EditText editText = loanCalculatorFragment.principalField;
                // This runs on every change, so even an edit in the middle of the text leaves the
                // caret at the end.
                editText.setSelection(editText.length());
                text = loanCalculatorFragment.principalField.getText().toString();
                if (!CalcHelper.isValidNumber(text, true)) {
                    CalcHelper.showInvalidValueToast(loanCalculatorFragment.context);
                    // Calling setText from inside onTextChanged re-enters this watcher for the
                    // same field with the now-empty text.
                    loanCalculatorFragment.principalField.setText("");
                    loanCalculatorFragment.inputBuffer = "";
                    return;
                } else if (loanCalculatorFragment.principalFocused) {
                    loanCalculatorFragment.inputBuffer = loanCalculatorFragment.principalField.getText().toString();
                    return;
                } else {
                    return;
                }
            case 1:
                EditText editText2 = loanCalculatorFragment.rateField;
                editText2.setSelection(editText2.length());
                text = loanCalculatorFragment.rateField.getText().toString();
                if (!CalcHelper.isValidNumber(text, true)) {
                    CalcHelper.showInvalidValueToast(loanCalculatorFragment.context);
                    loanCalculatorFragment.rateField.setText("");
                    loanCalculatorFragment.inputBuffer = "";
                    return;
                } else if (loanCalculatorFragment.rateFocused) {
                    loanCalculatorFragment.inputBuffer = loanCalculatorFragment.rateField.getText().toString();
                    return;
                } else {
                    return;
                }
            default:
                EditText editText3 = loanCalculatorFragment.periodField;
                editText3.setSelection(editText3.length());
                text = loanCalculatorFragment.periodField.getText().toString();
                // The period field passes false as the second argument, while principal and rate
                // pass true.
                if (!CalcHelper.isValidNumber(text, false)) {
                    CalcHelper.showInvalidValueToast(loanCalculatorFragment.context);
                    loanCalculatorFragment.periodField.setText("");
                    loanCalculatorFragment.inputBuffer = "";
                    return;
                } else if (loanCalculatorFragment.periodFocused) {
                    loanCalculatorFragment.inputBuffer = loanCalculatorFragment.periodField.getText().toString();
                    return;
                } else {
                    return;
                }
        }
    }
}
