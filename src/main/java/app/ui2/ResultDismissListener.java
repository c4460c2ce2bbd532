/*
 * Dismiss listener for the dialogs of SavingCalculatorFragment, chosen by index. Index 0 reloads
 * the savings type from settings and updates its label, index 1 updates the frequency label, and
 * both recalculate when the deposit, period and rate fields are all filled. Any other index
 * handles the keyboard dialog: its result goes into the field being edited and is saved for later.
 * The result is then recalculated when the three required fields hold text.
 */
package app.ui2;

import android.content.DialogInterface;
import android.widget.EditText;

import app.calc.util.CalcHelper;
import app.dialog.KeyboardDialog;

import com.google.common.base.ScreenHelpers;

public final class ResultDismissListener implements DialogInterface.OnDismissListener {
    public final int index;
    public final SavingCalculatorFragment state;

    public ResultDismissListener(SavingCalculatorFragment state, int index) {
        this.index = index;
        this.state = state;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int i = this.index;
        SavingCalculatorFragment savingCalculatorFragment = this.state;
        switch (i) {
            case 0:
                savingCalculatorFragment.activity.logScreenEvent();
                // The type is read back from settings, so whatever was stored there becomes the
                // fragment's savingsType before the label is redrawn.
                savingCalculatorFragment.savingsType = savingCalculatorFragment.settings.getSavingType(savingCalculatorFragment.context);
                savingCalculatorFragment.updateTypeLabel();
                // The tax field is not required; calculateResult still runs with an empty tax
                // field.
                if (!ScreenHelpers.hasText(savingCalculatorFragment.depositInput, "") && !ScreenHelpers.hasText(savingCalculatorFragment.periodInput, "") && !ScreenHelpers.hasText(savingCalculatorFragment.rateInput, "")) {
                    savingCalculatorFragment.calculateResult();
                    return;
                }
                return;
            case 1:
                savingCalculatorFragment.activity.logScreenEvent();
                savingCalculatorFragment.updateFrequencyLabel();
                if (!ScreenHelpers.hasText(savingCalculatorFragment.depositInput, "") && !ScreenHelpers.hasText(savingCalculatorFragment.periodInput, "") && !ScreenHelpers.hasText(savingCalculatorFragment.rateInput, "")) {
                    savingCalculatorFragment.calculateResult();
                    return;
                }
                return;
            default:
                savingCalculatorFragment.activity.logScreenEvent();
                KeyboardDialog dialog = savingCalculatorFragment.inputDialog;
                // Nothing is written back when the dialog's finished flag is set; otherwise the
                // dialog's result replaces dialogInitial first, so the chosen field receives that
                // text.
                if (!dialog.finished) {
                    savingCalculatorFragment.dialogInitial = dialog.result;
                    // Puts the entered value into the field that was being edited
                    if (SavingCalculatorFragment.loaded) {
                        // Only the first set editing flag counts, checked in the order deposit,
                        // period, rate, tax; only the deposit is reformatted with formatDecimal,
                        // and only when it is not empty.
                        if (savingCalculatorFragment.editingDeposit) {
                            savingCalculatorFragment.depositInput.setText(savingCalculatorFragment.dialogInitial);
                            savingCalculatorFragment.savedDeposit = savingCalculatorFragment.dialogInitial;
                            EditText editText = savingCalculatorFragment.depositInput;
                            if (!ScreenHelpers.isEmpty(editText)) {
                                String formatted = CalcHelper.formatDecimal(editText.getText().toString());
                                editText.setText(formatted);
                            }
                        } else if (savingCalculatorFragment.editingPeriod) {
                            savingCalculatorFragment.periodInput.setText(savingCalculatorFragment.dialogInitial);
                            savingCalculatorFragment.savedPeriod = savingCalculatorFragment.dialogInitial;
                        } else if (savingCalculatorFragment.editingRate) {
                            savingCalculatorFragment.rateInput.setText(savingCalculatorFragment.dialogInitial);
                            savingCalculatorFragment.savedRate = savingCalculatorFragment.dialogInitial;
                        } else if (savingCalculatorFragment.editingTax) {
                            savingCalculatorFragment.taxInput.setText(savingCalculatorFragment.dialogInitial);
                            savingCalculatorFragment.savedTaxRate = savingCalculatorFragment.dialogInitial;
                        }
                        // SavingCalculatorFragment.loaded is cleared only when this calculation
                        // runs, so a dismissal that leaves a required field empty keeps it set for
                        // the next one.
                        if (!ScreenHelpers.hasText(savingCalculatorFragment.depositInput, "") && !ScreenHelpers.hasText(savingCalculatorFragment.periodInput, "") && !ScreenHelpers.hasText(savingCalculatorFragment.rateInput, "")) {
                            // Set before calculateResult so that this "=" is counted once, and
                            // only this one.
                            savingCalculatorFragment.resultPending = true;
                            savingCalculatorFragment.calculateResult();
                            SavingCalculatorFragment.loaded = false;
                        }
                        // resultPending is cleared on every pass through this branch, whether or
                        // not a calculation ran.
                        savingCalculatorFragment.resultPending = false;
                    }
                }
                return;
        }
    }
}
