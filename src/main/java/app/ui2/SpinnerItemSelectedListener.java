/*
 * Handles the FuelCalculatorFragment spinners: mode 0 is the calculation-type spinner, modes 1 and
 * 2 are the distance and fuel unit spinners, and any other mode is the price unit spinner. A type
 * change stores the type in the fragment's mode field, calls reset, relabels the form, swaps the
 * fuel unit list and replays the inputs saved for that type through handleDigit and calculate. A
 * unit change recalculates and remembers the chosen position. onNothingSelected does nothing.
 */
package app.ui2;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import app.calc.util.CalcHelper;
import com.briletia.calculator.free.app.R;

public final class SpinnerItemSelectedListener implements AdapterView.OnItemSelectedListener {

    public final int mode;
    public final FuelCalculatorFragment owner;

    public SpinnerItemSelectedListener(FuelCalculatorFragment owner, int opcode) {
        this.mode = opcode;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int selectedPosition, long id) {
        switch (mode) {
            case 0:
                FuelCalculatorFragment f = owner;
                // f.mode is also read by AmountTextWatcher mode 1 to decide whether fuel text is
                // validated.
                f.mode = selectedPosition;
                Context context = f.context;
                // On a tablet the distance field takes focus and is flagged as edited; otherwise
                // no field is flagged, and the fuel and price flags are cleared in both cases
                // before reset.
                if (CalcHelper.isTablet(context)) {
                    f.distanceEdit.requestFocus();
                    f.editingDistance = true;
                } else {
                    f.editingDistance = false;
                }
                f.editingFuel = false;
                f.editingPrice = false;
                f.reset();
                if (selectedPosition == 0) {
                    f.activity.logFragmentEvent("SelectCostCalculation");
                    f.priceLayout.setVisibility(View.VISIBLE);
                    f.distanceToTravelText.setText(f.getResources().getString(R.string.Distance_to_Travel));
                    f.fuelOrEfficiencyText.setText(f.getResources().getString(R.string.Fuel_Efficiency));
                    ArrayAdapter<CharSequence> spinnerArrayAdapter2 = ArrayAdapter.createFromResource(context, R.array.fuel_efficiency, R.layout.spinner_item_array_adapter);
                    spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    f.fuelUnitSpinner.setAdapter(spinnerArrayAdapter2);
                    // Each saved input is replayed as if typed: it goes into input, only its own
                    // field is flagged as edited, then handleDigit and calculate run. Replays go
                    // distance, fuel, price in that order, so the flags end on the last non-null
                    // saved value.
                    if (f.distanceInput != null) {
                        String str = f.distanceInput;
                        f.input = str;
                        f.editingDistance = true;
                        f.editingFuel = false;
                        f.editingPrice = false;
                        f.handleDigit();
                        f.calculate();
                    }
                    if (f.fuelInput != null) {
                        String str2 = f.fuelInput;
                        f.input = str2;
                        f.editingDistance = false;
                        f.editingFuel = true;
                        f.editingPrice = false;
                        f.handleDigit();
                        f.calculate();
                    }
                    if (f.priceInput != null) {
                        String str3 = f.priceInput;
                        f.input = str3;
                        f.editingDistance = false;
                        f.editingFuel = false;
                        f.editingPrice = true;
                        f.handleDigit();
                        f.calculate();
                    }
                } else if (selectedPosition == 1) {
                    f.activity.logFragmentEvent("SelectEfficiencyCalculation");
                    f.priceLayout.setVisibility(View.GONE);
                    f.distanceToTravelText.setText(f.getResources().getString(R.string.traveled_distance));
                    f.fuelOrEfficiencyText.setText(f.getResources().getString(R.string.fuel_amount));
                    // This type hides the price layout with GONE, so it takes no space, and
                    // replays only distanceRefuelInput and fuelRefuelInput.
                    ArrayAdapter<CharSequence> spinnerArrayAdapter2 = ArrayAdapter.createFromResource(context, R.array.amount_refuelled_list, R.layout.spinner_item_array_adapter);
                    spinnerArrayAdapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    f.fuelUnitSpinner.setAdapter(spinnerArrayAdapter2);
                    // A fuel unit position above 2 is reset to 0 before setSelection applies it to
                    // the new adapter below.
                    if (f.fuelUnitPosition > 2) {
                        f.fuelUnitPosition = 0;
                    }
                    if (f.distanceRefuelInput != null) {
                        String str4 = f.distanceRefuelInput;
                        f.input = str4;
                        f.editingDistance = true;
                        f.editingFuel = false;
                        f.editingPrice = false;
                        f.handleDigit();
                        f.calculate();
                    }
                    if (f.fuelRefuelInput != null) {
                        String str5 = f.fuelRefuelInput;
                        f.input = str5;
                        f.editingDistance = false;
                        f.editingFuel = true;
                        f.editingPrice = false;
                        f.handleDigit();
                        f.calculate();
                    }
                }
                // Runs for every selected type, including positions other than 0 and 1, which keep
                // the old adapter but still go through reset.
                f.fuelUnitSpinner.setSelection(f.fuelUnitPosition);
                return;
            case 1:
                FuelCalculatorFragment f2 = owner;
                // In modes 1, 2 and 3, calculate reads the spinners, which already show the new
                // unit; the stored position is what onResume selects again.
                f2.calculate();
                f2.distanceUnitPosition = selectedPosition;
                return;
            case 2:
                FuelCalculatorFragment f3 = owner;
                f3.calculate();
                // The position stored here is the one mode 0 clamps and selects again after a type
                // change.
                f3.fuelUnitPosition = selectedPosition;
                return;
            default:
                FuelCalculatorFragment f4 = owner;
                f4.calculate();
                f4.priceUnitPosition = selectedPosition;
                return;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
