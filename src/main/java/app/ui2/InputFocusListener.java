/*
 * Tracks which of GstCalculatorFragment's three amount fields has focus: amount (0), profit (1)
 * and custom amount (any other index). When a field gains focus, keypadInput is loaded from it,
 * its flag is set and the other two are cleared. A cursor-to-end runnable is then queued, and the
 * info dialog opens with text for that field. When a field loses focus, keypadInput is emptied but
 * the flags stay as they were.
 */
package app.ui2;

import android.view.View;

import com.briletia.calculator.free.app.R;

public final class InputFocusListener implements View.OnFocusChangeListener {
    // Selects which input field this listener handles
    public final int index;
    public final GstCalculatorFragment owner;

    public InputFocusListener(GstCalculatorFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        GstCalculatorFragment owner;
        switch (index) {
            case 0:
                owner = this.owner;
                if (hasFocus) {
                    owner.keypadInput = owner.amountEdit.getText().toString();

                    owner.amountFocused = true;
                    owner.profitFocused = false;
                    owner.customFocused = false;

                    // Index 12 is not a named case in DelayedActionRunnable, so its default branch
                    // moves the cursor to the end of amountEdit.
                    owner.amountEdit.postDelayed(new DelayedActionRunnable(owner, 12), 0);

                    owner.showInfoDialog(12, owner.amountTextView.getText().toString());
                } else {
                    // Because the buffer is cleared here, the next field to gain focus starts from
                    // its own text and not from this one's.
                    owner.keypadInput = "";
                }
                break;
            case 1:
                owner = this.owner;
                if (hasFocus) {
                    owner.keypadInput = owner.profitEdit.getText().toString();

                    owner.amountFocused = false;
                    owner.profitFocused = true;
                    owner.customFocused = false;

                    owner.profitEdit.postDelayed(new DelayedActionRunnable(owner, 3), 0);

                    owner.showInfoDialog(5, owner.context.getResources().getString(R.string.txtProfitText));
                } else {
                    owner.keypadInput = "";
                }
                break;
            default:
                owner = this.owner;
                if (hasFocus) {
                    owner.keypadInput = owner.customAmountEdit.getText().toString();

                    owner.amountFocused = false;
                    owner.profitFocused = false;
                    owner.customFocused = true;

                    owner.customAmountEdit.postDelayed(new DelayedActionRunnable(owner, 1), 0);

                    owner.showInfoDialog(5, owner.context.getResources().getString(R.string.txtGST));
                } else {
                    owner.keypadInput = "";
                }
                break;

        }
    }
}
