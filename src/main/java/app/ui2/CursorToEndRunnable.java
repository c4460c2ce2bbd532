/*
 * Moves the text cursor to the end of one of two TaxCalculatorFragment fields when run. The index
 * picks the field: 0, or any value above 2 or below 0, picks originalPriceEdit, and 1 or 2 picks
 * taxEdit.
 */
package app.ui2;

public final class CursorToEndRunnable implements Runnable {
    // Selects which field gets its cursor moved to the end
    public final int index;
    public final TaxCalculatorFragment owner;

    public CursorToEndRunnable(TaxCalculatorFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void run() {
        TaxCalculatorFragment owner;
        switch (index) {
            case 0:
                owner = this.owner;
                // setSelection with the current length puts a collapsed cursor after the last
                // character, using the length at run time rather than when the runnable was built.
                owner.originalPriceEdit.setSelection(owner.originalPriceEdit.length());
                break;
            case 1:
                owner = this.owner;
                owner.taxEdit.setSelection(owner.taxEdit.length());
                break;
            case 2:
                owner = this.owner;
                owner.taxEdit.setSelection(owner.taxEdit.length());
                break;
            default:
                owner = this.owner;
                owner.originalPriceEdit.setSelection(owner.originalPriceEdit.length());
                break;
        }
    }
}
