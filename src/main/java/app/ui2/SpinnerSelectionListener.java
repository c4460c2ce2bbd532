/*
 * Feeds a spinner position into a GstCalculatorFragment; mode decides which field receives it.
 * Mode 0 stores it as gstTypeSelection. Any other mode stores it as priceMode and also updates
 * profit visibility. Both paths then refresh the amount labels and recalculate.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final GstCalculatorFragment owner;
    public final int mode;

    public SpinnerSelectionListener(GstCalculatorFragment fragment, int mode) {
        this.mode = mode;
        this.owner = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (mode) {
            // Writing default first does not change matching: mode 0 still goes to case 0, and
            // only other values reach this branch.
            default:
                owner.priceMode = position;
                owner.updateProfitVisibility();
                owner.updateAmountLabels();
                owner.calculate();
                break;
            case 0:
                owner.gstTypeSelection = position;
                owner.updateAmountLabels();
                owner.calculate();
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {}
}
