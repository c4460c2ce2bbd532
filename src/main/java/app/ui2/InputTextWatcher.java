/*
 * Checks each edit of TaxCalculatorFragment's original price field (index 0) or tax field (any
 * other index) as it happens, and copies accepted text into pendingInput. Each change first forces
 * the cursor to the end, then passes the whole field text to CalcHelper.isValidNumber. Text that
 * fails shows a toast and empties both the field and pendingInput. Only the text-changed callback
 * does any work.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import app.calc.util.CalcHelper;

public final class InputTextWatcher implements TextWatcher {
    // Selects which input field this watcher handles
    public final int index;
    public final TaxCalculatorFragment owner;

    public InputTextWatcher(TaxCalculatorFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int st, int c, int a) {}

    @Override
    public final void onTextChanged(CharSequence s, int s2, int c, int a) {
        TaxCalculatorFragment owner;
        switch (index) {
            case 0:
                owner = this.owner;
                owner.originalPriceEdit.setSelection(owner.originalPriceEdit.length());
                CalcHelper obj = owner.helper;
                String originalValue = owner.originalPriceEdit.getText().toString();
                obj.getClass();
                boolean valid = CalcHelper.isValidNumber(originalValue, true);
                if (!valid) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    // Calling setText from inside the watcher fires onTextChanged again for the
                    // new text before this call finishes.
                    owner.originalPriceEdit.setText("");
                    owner.pendingInput = "";
                } else if (owner.editingOriginal) {
                    owner.pendingInput = owner.originalPriceEdit.getText().toString();
                }
                break;
            default:
                owner = this.owner;
                owner.taxEdit.setSelection(owner.taxEdit.length());
                CalcHelper obj2 = owner.helper;
                String taxValue = owner.taxEdit.getText().toString();
                obj2.getClass();
                boolean valid2 = CalcHelper.isValidNumber(taxValue, true);
                if (!valid2) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    owner.taxEdit.setText("");
                    owner.pendingInput = "";
                } else if (owner.editingTax) {
                    owner.pendingInput = owner.taxEdit.getText().toString();
                }
                break;
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {}
}
