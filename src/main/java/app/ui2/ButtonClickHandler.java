/*
 * Routes each keypad tap on the fuel calculator screen to one action chosen by index: clearing
 * everything, appending a digit or decimal point, deleting the last character, activating one of
 * the three input fields, or running the calculation. Every action works on state held by the
 * shared FuelCalculatorFragment, mostly its working string input, and most then call handleDigit
 * so the fragment can refresh the active field. Activating a field sets exactly one of
 * editingDistance, editingFuel and editingPrice, and later taps read those flags, for example to
 * decide whether a decimal point is accepted. Cursor placement is deferred through a
 * SelectionRunnable posted on the edited view.
 */
package app.ui2;

import android.view.View;

import com.briletia.calculator.free.app.R;
import app.calc.util.CalcHelper;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class ButtonClickHandler implements View.OnClickListener {

    // Selects which keypad button or field this listener serves
    public final int index;

    public final FuelCalculatorFragment screen;

    public ButtonClickHandler(FuelCalculatorFragment screen, int index) {
        this.index = index;
        this.screen = (FuelCalculatorFragment) screen;
    }

    @Override
    public final void onClick(View view) {
        // The index mapping is not in digit order: 1 and 2 append "0" and "00", 3 to 9 append "1"
        // to "7", 10 activates distance, 11 and 12 append "8" and "9", 13 and 14 activate fuel and
        // price, 15 and 16 delete, 17 calculates, and every other index is the decimal point.
        switch (this.index) {
            case 0:
                // Clear vibrates, then calls reset(), then zeroes the unit positions and nulls the
                // stored inputs, so these assignments hold whatever reset() set; calculated is
                // cleared last.
                this.screen.settings.vibrate(this.screen.context);
                ((FuelCalculatorFragment) this.screen).reset();
                ((FuelCalculatorFragment) this.screen).distanceUnitPosition = 0;
                ((FuelCalculatorFragment) this.screen).fuelUnitPosition = 0;
                ((FuelCalculatorFragment) this.screen).priceUnitPosition = 0;
                ((FuelCalculatorFragment) this.screen).distanceInput = null;
                ((FuelCalculatorFragment) this.screen).fuelInput = null;
                ((FuelCalculatorFragment) this.screen).priceInput = null;
                ((FuelCalculatorFragment) this.screen).fuelRefuelInput = null;
                ((FuelCalculatorFragment) this.screen).distanceRefuelInput = null;
                ((FuelCalculatorFragment) this.screen).calculated = false;
                return;
            case 1:
                // The new input is built by StringHelpers.join from ScreenHelpers.keyPress(settings, context), the current input
                // and the key's digits. handleDigit then refreshes the active field.
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "0");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 2:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "00");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 3:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "1");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 4:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "2");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 5:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "3");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 6:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "4");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 7:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "5");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 8:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "6");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 9:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "7");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 10: {
                // Both dialogUnit and input start from the field's current text, so further digits
                // extend what is already shown instead of starting from empty.
                this.screen.dialogUnit = ((FuelCalculatorFragment) this.screen).distanceEdit.getText().toString();
                this.screen.input = ((FuelCalculatorFragment) this.screen).distanceEdit.getText().toString();
                FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                fragment.editingDistance = true;
                fragment.editingFuel = false;
                fragment.editingPrice = false;
                fragment.settings.getClass();
                // Tablets get no dialog here; on other devices it opens with code 10 and the
                // distance label text.
                if (!CalcHelper.isTablet(this.screen.context)) {
                    this.screen.showResultDialog(10, this.screen.distanceToTravelText.getText().toString());
                }
                // Even with a zero delay the cursor move is queued on the view's message queue, so
                // it runs after this click has been handled; index 2 moves the cursor to the end
                // of distanceEdit.
                fragment.distanceEdit.postDelayed(new SelectionRunnable(screen, 2), 0L);
                return;
            }
            case 11:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "8");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 12:
                this.screen.input = StringHelpers.join(ScreenHelpers.keyPress(this.screen.settings, this.screen.context), ((FuelCalculatorFragment) this.screen).input, "9");
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            case 13: {
                this.screen.dialogUnit = ((FuelCalculatorFragment) this.screen).fuelEdit.getText().toString();
                this.screen.input = ((FuelCalculatorFragment) this.screen).fuelEdit.getText().toString();
                FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                fragment.editingDistance = false;
                fragment.editingFuel = true;
                fragment.editingPrice = false;
                if (!CalcHelper.isTablet(fragment.context)) {
                    FuelCalculatorFragment fragment2 = this.screen;
                    // The dialog depends on mode: mode 0 uses code 6, mode 1 uses code 10, and any
                    // other mode shows no dialog.
                    if (fragment2.mode == 0) {
                        fragment2.showResultDialog(6, fragment2.fuelOrEfficiencyText.getText().toString());
                    } else if (fragment2.mode == 1) {
                        fragment2.showResultDialog(10, fragment2.fuelOrEfficiencyText.getText().toString());
                    }
                }
                fragment.fuelEdit.postDelayed(new SelectionRunnable(screen, 1), 0L);
                return;
            }
            case 14: {
                // The price text goes through ScreenHelpers.replaceText with "," and "", as in the focus handler.
                this.screen.dialogUnit = ScreenHelpers.replaceText(((FuelCalculatorFragment) this.screen).priceEdit, ",", "");
                this.screen.input = ScreenHelpers.replaceText(((FuelCalculatorFragment) this.screen).priceEdit, ",", "");
                FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                fragment.editingDistance = false;
                fragment.editingFuel = false;
                fragment.editingPrice = true;
                fragment.settings.getClass();
                if (!CalcHelper.isTablet(this.screen.context)) {
                    this.screen.showResultDialog(10, this.screen.getResources().getString(R.string.Fuel_Price));
                }
                // Index 0 puts the cursor at the end of priceEdit once this handler returns.
                fragment.priceEdit.postDelayed(new SelectionRunnable(screen, 0), 0L);
                return;
            }
            case 15: {
                this.screen.settings.vibrate(this.screen.context);
                FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                // Drops the last character, or keeps an empty input empty, so repeated taps never
                // make substring fail; "12.5" becomes "12." and then "12".
                fragment.input = fragment.input.substring(0, fragment.input.length() != 0 ? fragment.input.length() - 1 : fragment.input.length());
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            }
            case 16: {
                this.screen.settings.vibrate(this.screen.context);
                FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                // Same delete action as index 15, so two buttons share it.
                fragment.input = fragment.input.substring(0, fragment.input.length() != 0 ? fragment.input.length() - 1 : fragment.input.length());
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            }
            case 17:
                this.screen.activity.logFragmentEvent("EqualButtonClk");
                this.screen.settings.vibrate(this.screen.context);
                ((FuelCalculatorFragment) this.screen).recalculateOnSave = true;
                ((FuelCalculatorFragment) this.screen).calculate();
                return;
            default: {
                FuelCalculatorFragment fragment = (FuelCalculatorFragment) this.screen;
                // A decimal point is refused while the fuel field is active in mode 0; this check
                // comes before vibrate, so the refused tap gives no feedback.
                if (fragment.editingFuel && fragment.mode == 0) {
                    return;
                }
                this.screen.settings.vibrate(this.screen.context);
                // At most one point is kept: "12" becomes "12.", while "12.5" stays as it is,
                // though handleDigit still runs.
                if (!this.screen.input.contains(".")) {
                    this.screen.input = StringHelpers.join(new StringBuilder(), ((FuelCalculatorFragment) this.screen).input, ".");
                }
                ((FuelCalculatorFragment) this.screen).handleDigit();
                return;
            }
        }
    }
}
