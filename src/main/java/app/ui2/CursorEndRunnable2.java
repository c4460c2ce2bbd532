/*
 * Moves the text cursor of one of a SavingCalculatorFragment's input fields to the end of its
 * text, as a Runnable that runs later on the view's message queue. The index picks the field: 0
 * and 6 the deposit field, 1 and 5 the period field, 3 and 4 the tax field, and 2 or any other
 * value the rate field.
 */
package app.ui2;

public final class CursorEndRunnable2 implements Runnable {
    public final int index;
    public final SavingCalculatorFragment state;

    public CursorEndRunnable2(SavingCalculatorFragment savingCalculatorFragment, int index) {
        this.index = index;
        this.state = savingCalculatorFragment;
    }

    // Moves the cursor of the chosen input field to the end of its text
    @Override
    public final void run() {
        int i = this.index;
        SavingCalculatorFragment savingCalculatorFragment = this.state;
        // Calling setSelection with the field's length puts the cursor after the last character;
        // for "1,250" (length 5) it lands after the 0.
        switch (i) {
            case 0:
                savingCalculatorFragment.depositInput.setSelection(savingCalculatorFragment.depositInput.length());
                return;
            case 1:
                savingCalculatorFragment.periodInput.setSelection(savingCalculatorFragment.periodInput.length());
                return;
            case 2:
                savingCalculatorFragment.rateInput.setSelection(savingCalculatorFragment.rateInput.length());
                return;
            case 3:
                savingCalculatorFragment.taxInput.setSelection(savingCalculatorFragment.taxInput.length());
                return;
            case 4:
                savingCalculatorFragment.taxInput.setSelection(savingCalculatorFragment.taxInput.length());
                return;
            case 5:
                savingCalculatorFragment.periodInput.setSelection(savingCalculatorFragment.periodInput.length());
                return;
            case 6:
                savingCalculatorFragment.depositInput.setSelection(savingCalculatorFragment.depositInput.length());
                return;
            default:
                savingCalculatorFragment.rateInput.setSelection(savingCalculatorFragment.rateInput.length());
                return;
        }
    }
}
