/*
 * Keeps the fuel screen's working state in step with which input field holds focus. When a field
 * gains focus, its text is copied into dialogUnit and input, its editing flag is set and the other
 * two are cleared, a dialog may be shown on phones, and a SelectionRunnable is posted to move the
 * cursor to the end. When a field loses focus, dialogUnit and input are emptied, so both stay
 * empty until a field gains focus and reloads them.
 */
package app.ui2;

import android.view.View;

import com.briletia.calculator.free.app.R;
import app.calc.util.CalcHelper;
import com.google.common.base.ScreenHelpers;

public final class FocusChangeHandler implements View.OnFocusChangeListener {

    // Selects which input field this listener serves: 0 distance, 1 fuel, otherwise price
    public final int index;

    public final FuelCalculatorFragment screen;

    public FocusChangeHandler(FuelCalculatorFragment screen, int index) {
        this.index = index;
        this.screen = (FuelCalculatorFragment) screen;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.index) {
            case 0:
                if (hasFocus) {
                    // The distance field loads its text unchanged and, unlike the distance button
                    // in ButtonClickHandler, shows no dialog on focus.
                    this.screen.dialogUnit = ((FuelCalculatorFragment) this.screen).distanceEdit.getText().toString();
                    this.screen.input = ((FuelCalculatorFragment) this.screen).distanceEdit.getText().toString();
                    FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                    fragment.editingDistance = true;
                    fragment.editingFuel = false;
                    fragment.editingPrice = false;


                    // Index 4 moves the cursor to the end of distanceEdit; posting it lets the
                    // move run after the focus change has been processed.
                    fragment.distanceEdit.postDelayed(new SelectionRunnable(screen, 4), 0L);

                    return;
                }
                ((FuelCalculatorFragment) this.screen).dialogUnit = "";
                ((FuelCalculatorFragment) this.screen).input = "";
                return;
            case 1:
                if (hasFocus) {
                    this.screen.dialogUnit = ((FuelCalculatorFragment) this.screen).fuelEdit.getText().toString();
                    this.screen.input = ((FuelCalculatorFragment) this.screen).fuelEdit.getText().toString();
                    FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                    fragment.editingDistance = false;
                    fragment.editingFuel = true;
                    fragment.editingPrice = false;


                    if (!CalcHelper.isTablet(fragment.context)) {
                        FuelCalculatorFragment fragment2 = this.screen;
                        // Same mode split as the fuel button: mode 0 shows code 6, mode 1 shows
                        // code 10, and any other mode shows none.
                        if (fragment2.mode == 0) {
                            fragment2.showResultDialog(6, fragment2.fuelOrEfficiencyText.getText().toString());
                        } else if (fragment2.mode == 1) {
                            fragment2.showResultDialog(10, fragment2.fuelOrEfficiencyText.getText().toString());
                        }
                    }

                    // Index 5 falls to the default branch of SelectionRunnable, which targets
                    // fuelEdit.
                    fragment.fuelEdit.postDelayed(new SelectionRunnable(screen, 5), 0L);

                    return;
                }
                ((FuelCalculatorFragment) this.screen).dialogUnit = "";
                ((FuelCalculatorFragment) this.screen).input = "";
                return;
            default:
                if (hasFocus) {
                    // Unlike distance and fuel, the price text goes through ScreenHelpers.replaceText with "," and ""
                    // before being stored.
                    this.screen.dialogUnit = ScreenHelpers.replaceText(((FuelCalculatorFragment) this.screen).priceEdit, ",", "");
                    this.screen.input = ScreenHelpers.replaceText(((FuelCalculatorFragment) this.screen).priceEdit, ",", "");
                    FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                    fragment.editingDistance = false;
                    fragment.editingFuel = false;
                    fragment.editingPrice = true;


                    // Phones get a dialog titled from the Fuel_Price string; tablets get none.
                    if (!CalcHelper.isTablet(fragment.context)) {
                        FuelCalculatorFragment fragment2 = this.screen;
                        fragment2.showResultDialog(10, fragment2.getResources().getString(R.string.Fuel_Price));
                    }

                    // Index 3 targets priceEdit, the same field as index 0 used by the price
                    // button.
                    fragment.priceEdit.postDelayed(new SelectionRunnable(screen, 3), 0L);

                    return;
                }
                ((FuelCalculatorFragment) this.screen).dialogUnit = "";
                ((FuelCalculatorFragment) this.screen).input = "";
                return;
        }
    }
}
