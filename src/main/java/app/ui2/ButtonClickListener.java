/*
 * Handles taps on buttons bound to a GstCalculatorFragment, and the fixed index chooses the
 * effect. Rate buttons store a percent in gstPercent, then post a DelayedActionRunnable that calls
 * updatePercentSelection 200 ms later. Field buttons load keypadInput from a field and leave only
 * that field's focus flag set. They then open the info dialog and queue a runnable that puts the
 * field's cursor at its end.
 */
package app.ui2;

import android.os.Handler;
import android.view.View;

import com.briletia.calculator.free.app.R;

public final class ButtonClickListener implements View.OnClickListener {
    // Selects which button this listener handles
    public final int index;
    /**
     * Fragment whose public fields this listener reads and writes; the other listeners and
     * runnables built on it share the same fields.
     */
    public final GstCalculatorFragment owner;

    public ButtonClickListener(GstCalculatorFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        GstCalculatorFragment owner;
        // Each rate case pairs a percent with a runnable index that maps to
        // updatePercentSelection: index 3 sets 28 and posts runnable index 4. Any index above 8 or
        // below 0 takes the default case and sets 8.
        switch (index) {
            case 0:
                owner = this.owner;
                owner.gstPercent = 12;
                // new Handler() uses the calling thread's looper, so the refresh runs on that
                // thread, and gstPercent already holds the new value when it does.
                new Handler().postDelayed(new DelayedActionRunnable(owner, 6), 200);
                break;
            case 1:
                owner = this.owner;
                owner.gstPercent = 18;
                new Handler().postDelayed(new DelayedActionRunnable(owner, 0), 200);
                break;
                case 2:
                owner = this.owner;
                    owner.gstPercent = 22;
                    new Handler().postDelayed(new DelayedActionRunnable(owner, 9), 200);
                    break;
                case 3:
                owner = this.owner;
                    owner.gstPercent = 28;
                    new Handler().postDelayed(new DelayedActionRunnable(owner, 4), 200);
                    break;
                case 4:
                owner = this.owner;
                    // Cases 4 to 6 do what InputFocusListener does when a field gains focus, but
                    // they open the dialog before queueing the cursor move.
                    owner.keypadInput = owner.amountEdit.getText().toString();
                    owner.amountFocused = true;
                    owner.profitFocused = false;
                    owner.customFocused = false;
                    owner.showInfoDialog(12, owner.amountTextView.getText().toString());
                    // A zero delay still defers the cursor move until this handler returns.
                    // Runnable index 10 targets amountEdit, 7 targets profitEdit and 5 targets
                    // customAmountEdit.
                    owner.amountEdit.postDelayed(new DelayedActionRunnable(owner, 10), 0);
                    break;
                case 5:
                owner = this.owner;
                owner.keypadInput = owner.profitEdit.getText().toString();
                owner.amountFocused = false;
                owner.profitFocused = true;
                owner.customFocused = false;
                owner.showInfoDialog(5, owner.context.getResources().getString(R.string.txtProfitText));
                owner.profitEdit.postDelayed(new DelayedActionRunnable(owner, 7), 0);
                break;
                case 6:
                owner = this.owner;
                owner.keypadInput = owner.customAmountEdit.getText().toString();
                owner.amountFocused = false;
                owner.profitFocused = false;
                owner.customFocused = true;
                owner.showInfoDialog(5, owner.context.getResources().getString(R.string.txtGST));
                owner.customAmountEdit.postDelayed(new DelayedActionRunnable(owner, 5), 0);
                break;
                case 7:
                owner = this.owner;
                owner.gstPercent = 2;
                new Handler().postDelayed(new DelayedActionRunnable(owner, 11), 200);
                break;
                case 8:
                owner = this.owner;
                owner.gstPercent = 5;
                new Handler().postDelayed(new DelayedActionRunnable(owner, 2), 200);
                break;
                default:
                owner = this.owner;
                owner.gstPercent = 8;
                new Handler().postDelayed(new DelayedActionRunnable(owner, 8), 200);
                break;
        }
    }
}
