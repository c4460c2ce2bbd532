/*
 * Keeps the loan calculator fragment's three focus flags and its input buffer in step with
 * whichever field has focus. The action code picks the field: 0 is the principal field, 1 is the
 * rate field, and any other code is the period field. When a field gains focus, only its own flag
 * is set true and the buffer is seeded from that field's text. A CursorToEndRunnable3 is then
 * queued on that field. When a field loses focus, the buffer is emptied.
 */
package app.ui2;

import android.view.View;
import com.google.common.base.ScreenHelpers;

public final class ConversionFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final LoanCalculatorFragment fragment;

    public ConversionFocusListener(LoanCalculatorFragment loanCalculatorFragment, int action) {
        this.action = action;
        this.fragment = loanCalculatorFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        int action = this.action;
        LoanCalculatorFragment loanCalculatorFragment = this.fragment;
        switch (action) {
            case 0:
                if (hasFocus) {
                    loanCalculatorFragment.principalFocused = true;
                    loanCalculatorFragment.rateFocused = false;
                    loanCalculatorFragment.periodFocused = false;
                    // Only the principal field's text goes through ScreenHelpers.replaceText with
                    // "," and "" before seeding the buffer. The rate and period fields copy their
                    // text unchanged.
                    loanCalculatorFragment.inputBuffer = ScreenHelpers.replaceText(loanCalculatorFragment.principalField, ",", "");
                    // A zero delay still defers the runnable until this focus callback has
                    // returned. The rate and period branches do the same with codes 4 and 3.
                    loanCalculatorFragment.principalField.postDelayed(new CursorToEndRunnable3(loanCalculatorFragment, 5), 0);
                    return;
                }
                // Emptying the buffer on blur means it never keeps text from a field that no
                // longer has focus.
                loanCalculatorFragment.inputBuffer = "";
                return;
            case 1:
                if (hasFocus) {
                    loanCalculatorFragment.principalFocused = false;
                    loanCalculatorFragment.rateFocused = true;
                    loanCalculatorFragment.periodFocused = false;
                    loanCalculatorFragment.inputBuffer = loanCalculatorFragment.rateField.getText().toString();
                    loanCalculatorFragment.rateField.postDelayed(new CursorToEndRunnable3(loanCalculatorFragment, 4), 0);
                    return;
                }
                loanCalculatorFragment.inputBuffer = "";
                return;
            default:
                if (hasFocus) {
                    loanCalculatorFragment.principalFocused = false;
                    loanCalculatorFragment.rateFocused = false;
                    loanCalculatorFragment.periodFocused = true;
                    loanCalculatorFragment.inputBuffer = loanCalculatorFragment.periodField.getText().toString();
                    loanCalculatorFragment.periodField.postDelayed(new CursorToEndRunnable3(loanCalculatorFragment, 3), 0);
                    return;
                }
                loanCalculatorFragment.inputBuffer = "";
                return;
        }
    }
}
