/*
 * Carries out one deferred action on a GstCalculatorFragment; the index is fixed at construction
 * and the action happens when a Handler or view runs it. Indices 0, 2, 4, 6, 8, 9 and 11 refresh
 * the percent selection. Indices 1 and 5 move the cursor to the end of customAmountEdit, 3 and 7
 * to the end of profitEdit, and 10 plus every other value to the end of amountEdit. Fields are
 * read at run time, so the cursor lands after whatever text the field holds then.
 */
package app.ui2;

public final class DelayedActionRunnable implements Runnable {
    // Selects which action this runnable performs
    public final int index;
    public final GstCalculatorFragment owner;

    public DelayedActionRunnable(GstCalculatorFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        GstCalculatorFragment owner;
        switch (index) {
            case 0:
                owner = this.owner;
                // By the time this runs, ButtonClickListener has already stored the new
                // gstPercent.
                owner.updatePercentSelection();
                break;
            case 1:
                owner = this.owner;
                owner.customAmountEdit.setSelection(owner.customAmountEdit.length());
                break;
            case 2:
                owner = this.owner;
                owner.updatePercentSelection();
                break;
            case 3:
                owner = this.owner;
                owner.profitEdit.setSelection(owner.profitEdit.length());
                break;
            case 4:
                owner = this.owner;
                owner.updatePercentSelection();
                break;
            case 5:
                owner = this.owner;
                owner.customAmountEdit.setSelection(owner.customAmountEdit.length());
                break;
            case 6:
                owner = this.owner;
                owner.updatePercentSelection();
                break;
            case 7:
                owner = this.owner;
                owner.profitEdit.setSelection(owner.profitEdit.length());
                break;
            case 8:
                owner = this.owner;
                owner.updatePercentSelection();
                break;
            case 9:
                owner = this.owner;
                owner.updatePercentSelection();
                break;
            case 10:
                owner = this.owner;
                owner.amountEdit.setSelection(owner.amountEdit.length());
                break;
            case 11:
                owner = this.owner;
                owner.updatePercentSelection();
                break;
            // InputFocusListener posts index 12, which reaches this branch and targets amountEdit.
            default:
                owner = this.owner;
                owner.amountEdit.setSelection(owner.amountEdit.length());
                break;
        }
    }
}
