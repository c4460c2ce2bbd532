/*
 * Checks each saving calculator input field as it changes and records accepted text. On every
 * change the cursor is moved to the end and the whole field text is checked with
 * CalcHelper.isValidNumber. Rejected text brings up a toast, clears the field and empties
 * pendingText. Accepted text is copied into pendingText only while that field's editing flag is
 * set, so pendingText follows just the field being edited. Only onTextChanged does any work; the
 * other two callbacks are empty.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import app.calc.util.CalcHelper;

public final class InputTextWatcher2 implements TextWatcher {

    // Selects which input field this watcher serves: 0 deposit, 1 period, 2 rate, otherwise tax
    public final int index;

    public final SavingCalculatorFragment editors;

    public InputTextWatcher2(SavingCalculatorFragment editor, int index) {
        this.index = index;
        this.editors = (SavingCalculatorFragment) editor;
    }

    /**
     * All handling happens in onTextChanged, so nothing is needed after the change.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.index) {
            case 0:
                ((SavingCalculatorFragment) this.editors).depositInput.setSelection(((SavingCalculatorFragment) this.editors).depositInput.length());
                String depositText = ((SavingCalculatorFragment) this.editors).depositInput.getText().toString();
                ((SavingCalculatorFragment) this.editors).helper.getClass();
                // Deposit, rate and tax pass true as the second argument; only period passes
                // false.
                if (!CalcHelper.isValidNumber(depositText, true)) {
                    // A rejected value clears the whole field, not just the last character, and
                    // that setText call fires this watcher again with an empty string.
                    CalcHelper.showInvalidValueToast(((SavingCalculatorFragment) this.editors).context);
                    ((SavingCalculatorFragment) this.editors).depositInput.setText("");
                    ((SavingCalculatorFragment) this.editors).pendingText = "";
                    return;
                } else if (((SavingCalculatorFragment) this.editors).editingDeposit) {
                    ((SavingCalculatorFragment) this.editors).pendingText = ((SavingCalculatorFragment) this.editors).depositInput.getText().toString();
                    return;
                } else {
                    // A valid change while this field is not being edited leaves pendingText
                    // untouched, so it is not overwritten by another field.
                    return;
                }
            case 1:
                ((SavingCalculatorFragment) this.editors).periodInput.setSelection(((SavingCalculatorFragment) this.editors).periodInput.length());
                String periodText = ((SavingCalculatorFragment) this.editors).periodInput.getText().toString();
                ((SavingCalculatorFragment) this.editors).helper.getClass();
                // Period is the one field checked with false.
                if (!CalcHelper.isValidNumber(periodText, false)) {
                    CalcHelper.showInvalidValueToast(((SavingCalculatorFragment) this.editors).context);
                    ((SavingCalculatorFragment) this.editors).periodInput.setText("");
                    ((SavingCalculatorFragment) this.editors).pendingText = "";
                    return;
                } else if (((SavingCalculatorFragment) this.editors).editingPeriod) {
                    ((SavingCalculatorFragment) this.editors).pendingText = ((SavingCalculatorFragment) this.editors).periodInput.getText().toString();
                    return;
                } else {
                    return;
                }
            case 2:
                ((SavingCalculatorFragment) this.editors).rateInput.setSelection(((SavingCalculatorFragment) this.editors).rateInput.length());
                String rateText = ((SavingCalculatorFragment) this.editors).rateInput.getText().toString();
                ((SavingCalculatorFragment) this.editors).helper.getClass();
                if (!CalcHelper.isValidNumber(rateText, true)) {
                    CalcHelper.showInvalidValueToast(((SavingCalculatorFragment) this.editors).context);
                    ((SavingCalculatorFragment) this.editors).rateInput.setText("");
                    ((SavingCalculatorFragment) this.editors).pendingText = "";
                    return;
                } else if (((SavingCalculatorFragment) this.editors).editingRate) {
                    ((SavingCalculatorFragment) this.editors).pendingText = ((SavingCalculatorFragment) this.editors).rateInput.getText().toString();
                    return;
                } else {
                    return;
                }
            default:
                ((SavingCalculatorFragment) this.editors).taxInput.setSelection(((SavingCalculatorFragment) this.editors).taxInput.length());
                String taxText = ((SavingCalculatorFragment) this.editors).taxInput.getText().toString();
                ((SavingCalculatorFragment) this.editors).helper.getClass();
                // Any index other than 0, 1 and 2 lands here and serves taxInput.
                if (!CalcHelper.isValidNumber(taxText, true)) {
                    CalcHelper.showInvalidValueToast(((SavingCalculatorFragment) this.editors).context);
                    ((SavingCalculatorFragment) this.editors).taxInput.setText("");
                    ((SavingCalculatorFragment) this.editors).pendingText = "";
                    return;
                } else if (((SavingCalculatorFragment) this.editors).editingTax) {
                    ((SavingCalculatorFragment) this.editors).pendingText = ((SavingCalculatorFragment) this.editors).taxInput.getText().toString();
                    return;
                } else {
                    return;
                }
        }
    }
}
