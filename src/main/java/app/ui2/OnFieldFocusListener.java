/*
 * Focus listener for one of the four savings input fields, chosen by index: 0 deposit, 1 period, 2
 * rate, and anything else tax. When a field gains focus, it is marked as the one being edited and
 * its text is copied into the fragment's pendingText and dialogInitial. A CursorEndRunnable2 is
 * then posted to move the cursor to the end, and the fragment's input dialog opens with a title
 * for that field. Losing focus only clears pendingText, so dialogInitial and the saved values stay
 * as they were.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.briletia.calculator.free.app.R;

import com.google.common.base.ScreenHelpers;

public final class OnFieldFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final SavingCalculatorFragment host;

    public OnFieldFocusListener(SavingCalculatorFragment host, int index) {
        this.index = index;
        this.host = host;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int i = this.index;
        String string = "";
        SavingCalculatorFragment savingCalculatorFragment = this.host;
        switch (i) {
            case 0:
                // Exactly one editing flag is set, so later code that checks the flags in order
                // finds only this field.
                if (hasFocus) {
                    savingCalculatorFragment.editingDeposit = true;
                    savingCalculatorFragment.editingPeriod = false;
                    savingCalculatorFragment.editingRate = false;
                    savingCalculatorFragment.editingTax = false;
                    EditText editText = savingCalculatorFragment.depositInput;
                    // For the deposit both copies are taken without commas; the other fields put
                    // their raw text in pendingText, and only dialogInitial is taken without
                    // commas.
                    savingCalculatorFragment.pendingText = ScreenHelpers.replaceText(editText, ",", "");
                    EditText editText2 = savingCalculatorFragment.depositInput;
                    savingCalculatorFragment.dialogInitial = ScreenHelpers.replaceText(editText2, ",", "");
                    // A zero delay still queues the runnable, so the cursor moves after this focus
                    // callback returns; index 6 selects the deposit field in CursorEndRunnable2.
                    savingCalculatorFragment.depositInput.postDelayed(new CursorEndRunnable2(savingCalculatorFragment, 6), 0L);
                    // The dialog title follows the savings type: 0 gives the deposit amount title,
                    // 1 the monthly installment title, and any other type keeps the empty starting
                    // string.
                    int type = savingCalculatorFragment.savingsType;
                    Context context = savingCalculatorFragment.context;
                    if (type == 0) {
                        string = context.getResources().getString(R.string.Deposit_Amount);
                    } else if (type == 1) {
                        string = context.getResources().getString(R.string.Monthly_Installment);
                    }
                    savingCalculatorFragment.showInputDialog(12, string, true);
                    return;
                }
                // Clearing pendingText on focus loss leaves no half-typed text to carry into the
                // next field.
                savingCalculatorFragment.pendingText = "";
                return;
            case 1:
                if (hasFocus) {
                    savingCalculatorFragment.editingDeposit = false;
                    savingCalculatorFragment.editingPeriod = true;
                    savingCalculatorFragment.editingRate = false;
                    savingCalculatorFragment.editingTax = false;
                    EditText editText3 = savingCalculatorFragment.periodInput;
                    savingCalculatorFragment.pendingText = editText3.getText().toString();
                    EditText editText4 = savingCalculatorFragment.periodInput;
                    savingCalculatorFragment.dialogInitial = ScreenHelpers.replaceText(editText4, ",", "");
                    // Index 5 here, and 7 and 4 for rate and tax below, select the matching field
                    // in CursorEndRunnable2.
                    savingCalculatorFragment.periodInput.postDelayed(new CursorEndRunnable2(savingCalculatorFragment, 5), 0L);
                    // Period is the only field whose dialog is opened with false as the last
                    // argument.
                    savingCalculatorFragment.showInputDialog(3, savingCalculatorFragment.context.getResources().getString(R.string.Period), false);
                    return;
                }
                savingCalculatorFragment.pendingText = "";
                return;
            case 2:
                if (hasFocus) {
                    savingCalculatorFragment.editingDeposit = false;
                    savingCalculatorFragment.editingPeriod = false;
                    savingCalculatorFragment.editingRate = true;
                    savingCalculatorFragment.editingTax = false;
                    EditText editText5 = savingCalculatorFragment.rateInput;
                    savingCalculatorFragment.pendingText = editText5.getText().toString();
                    EditText editText6 = savingCalculatorFragment.rateInput;
                    savingCalculatorFragment.dialogInitial = ScreenHelpers.replaceText(editText6, ",", "");
                    savingCalculatorFragment.rateInput.postDelayed(new CursorEndRunnable2(savingCalculatorFragment, 7), 0L);
                    string = savingCalculatorFragment.context.getResources().getString(R.string.Interest_Rate);
                    savingCalculatorFragment.showInputDialog(5, string, true);
                    return;
                }
                savingCalculatorFragment.pendingText = "";
                return;
            default:
                if (hasFocus) {
                    savingCalculatorFragment.editingDeposit = false;
                    savingCalculatorFragment.editingPeriod = false;
                    savingCalculatorFragment.editingRate = false;
                    savingCalculatorFragment.editingTax = true;
                    EditText editText7 = savingCalculatorFragment.taxInput;
                    savingCalculatorFragment.pendingText = editText7.getText().toString();
                    EditText editText8 = savingCalculatorFragment.taxInput;
                    savingCalculatorFragment.dialogInitial = ScreenHelpers.replaceText(editText8, ",", "");
                    savingCalculatorFragment.taxInput.postDelayed(new CursorEndRunnable2(savingCalculatorFragment, 4), 0L);
                    string = savingCalculatorFragment.context.getResources().getString(R.string.Interest_Income_Tax_Rate);
                    savingCalculatorFragment.showInputDialog(5, string, true);
                    return;
                }
                savingCalculatorFragment.pendingText = "";
                return;
        }
    }
}
