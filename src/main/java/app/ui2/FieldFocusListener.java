/*
 * Focus listener shared by two fragments: modes 0 and 1 serve TaxCalculatorFragment's
 * original-price and tax fields, and any other mode serves UnitConverterFragment's input field.
 * owner must be of the matching type, or the cast throws ClassCastException. Only gaining focus
 * does anything; losing it returns at once.
 */
package app.ui2;

import android.view.View;

import androidx.fragment.app.Fragment;
import com.google.common.base.ScreenHelpers;

public final class FieldFocusListener implements View.OnFocusChangeListener {

    public final int mode;
    public final Fragment owner;

    public FieldFocusListener(Fragment owner, int opcode) {
        this.mode = opcode;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (mode) {
            case 0:
                TaxCalculatorFragment f = (TaxCalculatorFragment) owner;
                if (hasFocus) {
                    f.editingTax = false;
                    // The two flags are set opposite each other to mark the focused field as the
                    // one being edited, and pendingInput is reloaded from that field's text.
                    f.editingOriginal = true;
                    // Unlike the tax field, the original price text is passed through ScreenHelpers.replaceText with
                    // "," and "" before it becomes pendingInput.
                    f.pendingInput = ScreenHelpers.replaceText(f.originalPriceEdit, ",", "");
                    // A zero-delay post queues the cursor move on the view's message queue, so it
                    // runs after the current focus callback returns.
                    f.originalPriceEdit.postDelayed(new CursorToEndRunnable(f, 3), 0L);
                    return;
                }
                return;
            case 1:
                TaxCalculatorFragment f2 = (TaxCalculatorFragment) owner;
                if (hasFocus) {
                    f2.editingTax = true;
                    f2.editingOriginal = false;
                    f2.pendingInput = f2.taxEdit.getText().toString();
                    f2.taxEdit.postDelayed(new CursorToEndRunnable(f2, 1), 0L);
                    return;
                }
                return;
            default:
                UnitConverterFragment unitConverterFragment = (UnitConverterFragment) owner;
                if (hasFocus) {
                    unitConverterFragment.inputEditText.postDelayed(new CursorEndRunnable(unitConverterFragment, 0), 0L);
                    return;
                }
                return;
        }
    }
}
