/*
 * Moves the cursor to the end of one of the fuel screen's three input fields when run; the click
 * and focus handlers post it so the move happens after their own handling. Two indices lead to
 * each field: 0 and 3 to price, 2 and 4 to distance, and 1 and the default branch, which index 5
 * uses, to fuel.
 */
package app.ui2;

public final class SelectionRunnable implements Runnable {

    // Selects which input field gets its cursor moved to the end
    public final int index;

    public final FuelCalculatorFragment screen;

    public SelectionRunnable(FuelCalculatorFragment screen, int index) {
        this.index = index;
        this.screen = (FuelCalculatorFragment) screen;
    }

    @Override
    public final void run() {
        switch (this.index) {
            case 0:
                ((FuelCalculatorFragment) this.screen).priceEdit.setSelection(((FuelCalculatorFragment) this.screen).priceEdit.length());
                return;
            case 1:
                ((FuelCalculatorFragment) this.screen).fuelEdit.setSelection(((FuelCalculatorFragment) this.screen).fuelEdit.length());
                return;
            case 2:
                ((FuelCalculatorFragment) this.screen).distanceEdit.setSelection(((FuelCalculatorFragment) this.screen).distanceEdit.length());
                return;
            case 3:
                ((FuelCalculatorFragment) this.screen).priceEdit.setSelection(((FuelCalculatorFragment) this.screen).priceEdit.length());
                return;
            case 4:
                ((FuelCalculatorFragment) this.screen).distanceEdit.setSelection(((FuelCalculatorFragment) this.screen).distanceEdit.length());
                return;
            // Index 5 and any unlisted index land here.
            default:
                ((FuelCalculatorFragment) this.screen).fuelEdit.setSelection(((FuelCalculatorFragment) this.screen).fuelEdit.length());
                return;
        }
    }
}
