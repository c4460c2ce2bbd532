/*
 * Validates one of three GstCalculatorFragment number fields on each edit, with index choosing the
 * field: 0 is amount, 1 is profit and any other value is customAmount. Each case keeps the cursor
 * at the end. When CalcHelper.isValidNumber rejects the text, it shows a toast and empties the
 * field.
 */
package app.ui2;

import android.text.Editable;

import app.calc.util.CalcHelper;

public final class IndexedFieldWatcher implements android.text.TextWatcher {
    public final GstCalculatorFragment owner;
    public final int index;

    public IndexedFieldWatcher(GstCalculatorFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (index) {
            case 0:
                owner.amountEdit.setSelection(owner.amountEdit.length());
                // All three fields pass true as the second argument, so they share one validation
                // rule.
                if (!CalcHelper.isValidNumber(owner.amountEdit.getText().toString(), true)) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    // Emptying the field triggers onTextChanged again for the same index with an
                    // empty string. Whether that string is accepted decides if the toast can
                    // repeat.
                    owner.amountEdit.setText("");
                }
                break;
            case 1:
                owner.profitEdit.setSelection(owner.profitEdit.length());
                if (!CalcHelper.isValidNumber(owner.profitEdit.getText().toString(), true)) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    owner.profitEdit.setText("");
                }
                break;
            default:
                owner.customAmountEdit.setSelection(owner.customAmountEdit.length());
                if (!CalcHelper.isValidNumber(owner.customAmountEdit.getText().toString(), true)) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    owner.customAmountEdit.setText("");
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
