/*
 * Moves the text cursor to the end of one input field of a DiscountFragment, chosen by the index
 * fixed at construction. Indexes 0 and 1 select the tax field, 2 the discount field, and 3 and 4
 * the original price field.
 */
package app.ui2;

import android.widget.EditText;

public final class CursorToEndRunnable4 implements Runnable {
    public final int index;    public final DiscountFragment screen;

    public CursorToEndRunnable4(DiscountFragment calculatorScreen, int n) {
        this.index = n;
        this.screen = calculatorScreen;
    }

    @Override
    public final void run() {
        switch (this.index) {

            case 0:
                screen.taxEdit.setSelection(screen.taxEdit.length());
                return;

            case 1:
                screen.taxEdit.setSelection(screen.taxEdit.length());
                return;

            case 2:
                screen.discountEdit.setSelection(screen.discountEdit.length());
                return;

            case 3:
                screen.originalPriceEdit.setSelection(screen.originalPriceEdit.length());
                return;

            case 4:
                screen.originalPriceEdit.setSelection(screen.originalPriceEdit.length());
                return;
        }
        // Any index outside 0 to 4 falls through the switch to here and targets the discount
        // field.
        EditText thirdInput = screen.discountEdit;
        thirdInput.setSelection(thirdInput.length());
    }
}
