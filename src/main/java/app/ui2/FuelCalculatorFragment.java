/*
 * Runs a fuel calculator screen with two calculations, chosen by a spinner. The first finds trip
 * cost and fuel needed from distance, efficiency and price. The second finds efficiency from
 * distance and fuel amount. onCreateView inflates the layout, onStart binds its views and adapts
 * them to the mode, and onResume wires spinners, text fields and keypad buttons to listener
 * objects, so the views must exist before onResume runs. Keypad presses grow the shared input
 * string, handleDigit copies it into whichever field the editing flags select, and calculate reads
 * the fields, converts values by spinner positions and writes the two result texts.
 */
package app.ui2;

import app.dialog.ActionDismissListener;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Objects;

import app.dialog.AppPreferences;
import app.dialog.KeyboardDialog;
import app.calc.util.CalcHelper;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

/**
 * Receives refresh calls through CalculationListener. Every view field stays null until onStart
 * binds it, so any method that touches the views needs onStart to have run first.
 */
public final class FuelCalculatorFragment extends Fragment implements app.calc.util.CalculationListener {
    public static FuelCalculatorFragment instance;
    public final AppPreferences preferences = AppPreferences.getInstance();
    /**
     * Shared singleton. Its isInverse flag gates refresh, its stripTrailingDot cleans field text
     * before parsing, and its pressCount is bumped after a flagged calculation succeeds.
     */
    public final CalcHelper settings = CalcHelper.getInstance();
    /**
     * Keypad buffer for the field being edited. handleDigit trims it to that field's length limit
     * and copies it into the field, and reset empties it.
     */
    public String input = "";
    /**
     * handleDigit checks these flags in the order fuel, price, distance and updates only the first
     * one that is true.
     */
    public boolean editingDistance = false;
    public boolean editingFuel = false;
    public boolean editingPrice = false;
    /**
     * When true, the next successful calculate bumps settings.pressCount and schedules the
     * activity's delayed task once. calculate clears it on every exit, and handleDigit and reset
     * clear it as well.
     */
    public boolean recalculateOnSave = false;
    /**
     * Last accepted text per field. The two Refuel fields are written only in mode 1, and the
     * refresh menu item sets all five to null.
     */
    public String distanceInput;
    public String fuelInput;
    public String priceInput;
    public String distanceRefuelInput;
    public String fuelRefuelInput;
    /**
     * Distance divided by fuel, rounded to two decimals in calculate. updateEfficiencyLabel
     * formats it into resultText, and failed or rejected input sets it back to 0.0.
     */
    public Double efficiency = 0.0;
    /**
     * Passed to each KeyboardDialog built by showResultDialog; reset empties it.
     */
    public String dialogUnit = "";
    /**
     * Selected calculation: 0 for cost and fuel needed, 1 for efficiency. onStart hides the price
     * row when it is 1, onResume selects it in calculationSpinner, and handleDigit uses it for the
     * fuel length limit and to choose which cached input to fill.
     */
    public int mode = 0;
    /**
     * Spinner positions restored by onResume through setSelection. The refresh menu item sets all
     * three back to 0, and onStart resets fuelUnitPosition to 0 in mode 1 when it is above 2.
     */
    public int distanceUnitPosition = 0;
    public int fuelUnitPosition = 0;
    public int priceUnitPosition = 0;
    public View rootView;
    public TextView resultText;
    public TextView resultTextText;
    public TextView distanceToTravelText;
    public TextView fuelOrEfficiencyText;
    public Spinner calculationSpinner;
    public Spinner distanceSpinner;
    public Spinner fuelUnitSpinner;
    public Spinner priceSpinner;
    public ConstraintLayout priceLayout;
    public KeyboardDialog resultDialog;
    public EditText distanceEdit;
    public EditText fuelEdit;
    public EditText priceEdit;
    public Button button1;
    public Button button2;
    public Button button3;
    public Button button4;
    public Button button5;
    public Button button6;
    public Button button7;
    public Button button8;
    public Button button9;
    public Button clearButton;
    public Button deleteButton;
    public Button doubleZeroButton;
    public Button dotButton;
    public Button equalButton;
    public RelativeLayout deleteButtonLayout;
    public Button zeroButton;
    /**
     * Set once calculate writes a result. refresh on tablets recalculates only while it is true,
     * and the refresh menu item clears it.
     */
    public boolean calculated = false;
    /**
     * Both are supplied by the constructor. context serves resources for helpers, toasts and
     * dialogs; activity serves the action bar, orientation, logging and the delayed task.
     */
    public final Context context;
    public final MainActivity activity;

    /**
     * Stores the caller's context and host activity in final fields; later methods use these
     * rather than looking them up.
     */
    public FuelCalculatorFragment(Context context, MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Recalculates only while settings.isInverse is true. On a tablet it waits until calculated is
     * true, so an untouched screen is left alone. On a phone it always calls calculate, which
     * writes nothing while a required field is empty.
     */
    @Override
    public final void refresh() {
        if (settings.isInverse) {
            if (CalcHelper.isTablet(context)) {
                if (calculated) {
                    calculate();
                }
            } else {
                calculate();
            }
        }
    }

    /**
     * Chooses the calculation by comparing the selected spinner text, case-insensitively, with the
     * first and second entries, not by position. Each field has commas removed and a trailing dot
     * stripped before parsing. Empty fields skip the work silently. In the cost branch, parse
     * errors are caught and the shown result stays as it was.
     */
    public final void calculate() {
        if (calculationSpinner.getItemAtPosition(0).toString().equalsIgnoreCase(calculationSpinner.getSelectedItem().toString())) {//calculate fuel consumption option selected
            double result = 0.0;
            double totalPrice = 0.0;
            String fuelUnit = "";
            try {
                // Commas are removed before parsing, so displayed text such as 1,250.5 parses as
                // 1250.5.
                String distT = distanceEdit.getText().toString().replace(",", "");
                distT = settings.stripTrailingDot(distT);
                String fuel = fuelEdit.getText().toString().replace(",", "");
                fuel = settings.stripTrailingDot(fuel);
                String fuelP = priceEdit.getText().toString().replace(",", "");
                fuelP = settings.stripTrailingDot(fuelP);
                // All three fields must be non-empty; otherwise nothing is written and only the
                // recalculateOnSave reset at the end runs.
                if (!distT.equals("") && !fuel.equals("") && !fuelP.equals("")) {
                    double distance_traveled = Double.parseDouble(distT);
                    double fuelEffiency = Double.parseDouble(fuel);
                    double fuel_price = Double.parseDouble(fuelP.replace(",", ""));
                    String estimatedFuel = getResources().getString(R.string.estimated_fuel);
                    // Distance may be zero, but efficiency and price must be positive. This keeps
                    // every later division by fuelEffiency or fuel_price away from zero. Rejected
                    // values leave the previous result on screen.
                    if (!(distance_traveled < 0) && !(fuelEffiency <= 0) && !(fuel_price <= 0)) {
                        // The outer split is distanceSpinner position 0 versus any other position.
                        // The inner switch is the fuelUnitSpinner position, 0 to 8. Positions
                        // outside that range fall to default, which leaves both values at zero, so
                        // the screen shows 0.00 and 0.0.
                        if (distanceSpinner.getSelectedItemPosition() == 0) {
                            switch (fuelUnitSpinner.getSelectedItemPosition()) {
                                // Distance over efficiency gives the fuel amount, and multiplying
                                // by price gives the cost; result then recovers the amount as cost
                                // over price. Example: distance 100, efficiency 20 and price 1.5
                                // at price position 0 give totalPrice 7.5 and result 5.0. At price
                                // position 1 with price 3.785, the price is divided by 3.785
                                // first, giving totalPrice 5.0 and result about 1.32.
                                case 0:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        totalPrice = distance_traveled / fuelEffiency * fuel_price;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        totalPrice = distance_traveled / fuelEffiency * (fuel_price / 3.785);
                                    } else {
                                        totalPrice = distance_traveled / fuelEffiency * (fuel_price / 4.546);
                                    }
                                    result = totalPrice / fuel_price;
                                    break;
                                case 1:
                                    // Multiplies the efficiency by 1.609, then applies the same
                                    // price arithmetic as case 0. Example: efficiency 10 becomes
                                    // 16.09, so distance 100 at price 2 and position 0 gives
                                    // totalPrice about 12.43 and result about 6.2.
                                    fuelEffiency *= 1.609;
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        totalPrice = distance_traveled / fuelEffiency * fuel_price;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        totalPrice = distance_traveled / fuelEffiency * (fuel_price / 3.785);
                                    } else {
                                        totalPrice = distance_traveled / fuelEffiency * (fuel_price / 4.546);
                                    }
                                    result = totalPrice / fuel_price;
                                    break;
                                // Treats the efficiency as an amount per 100 distance units.
                                // Distance 100, efficiency 8 and price 1.5 at position 0 give
                                // totalPrice 12.0 and result 8.0. At position 1, result becomes 8
                                // / 3.785, about 2.11.
                                case 2:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        totalPrice = distance_traveled * fuelEffiency / 100.0 * fuel_price;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        totalPrice = fuel_price / 3.785 * (distance_traveled * fuelEffiency / 100.0);
                                    } else {
                                        totalPrice = fuel_price / 4.546 * (distance_traveled * fuelEffiency / 100.0);
                                    }
                                    result = totalPrice / fuel_price;
                                    break;
                                // Here result is computed first, as distance over the adjusted
                                // efficiency, and totalPrice follows as result times price. Price
                                // position 0 divides the efficiency by 3.785, position 2
                                // multiplies it by 1.201, and position 1 leaves it as entered.
                                // Example: distance 100, efficiency 30, position 0 gives
                                // efficiency about 7.93, result about 12.62 and, at price 1.5,
                                // totalPrice about 18.93.
                                case 3:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        fuelEffiency /= 3.785;
                                    } else if (priceSpinner.getSelectedItemPosition() != 1) {
                                        fuelEffiency *= 1.201;
                                    }
                                    result = distance_traveled / fuelEffiency;
                                    totalPrice = result * fuel_price;
                                    break;
                                // Same as case 3 after dividing the distance by 1.609; for
                                // example, a distance of 160.9 becomes 100 before the efficiency
                                // adjustment.
                                case 4:
                                    distance_traveled /= 1.609;
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        fuelEffiency /= 3.785;
                                    } else if (priceSpinner.getSelectedItemPosition() != 1) {
                                        fuelEffiency *= 1.201;
                                    }
                                    result = distance_traveled / fuelEffiency;
                                    totalPrice = result * fuel_price;
                                    break;
                                // Computes the fuel amount directly from an amount per 100, after
                                // dividing the distance by 1.609. It then scales by price
                                // position: times 3.785 for 0, unchanged for 1, divided by 1.201
                                // for 2. Example: distance 160.9, efficiency 10 and position 1
                                // give result 10.0, and price 2 makes totalPrice 20.0.
                                case 5:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        result = distance_traveled / 1.609 * fuelEffiency / 100.0 * 3.785;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        result = distance_traveled / 1.609 * fuelEffiency / 100.0;
                                    } else {
                                        result = distance_traveled / 1.609 * fuelEffiency / 100.0 / 1.201;
                                    }
                                    totalPrice = result * fuel_price;
                                    break;
                                // Position 0 divides the efficiency by 4.54609 and position 1 by
                                // 1.201, while position 2 keeps it. Example: efficiency 45.4609 at
                                // position 0 becomes 10, so distance 100 gives result 10.0.
                                case 6:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        fuelEffiency /= 4.54609;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        fuelEffiency /= 1.201;
                                    }
                                    result = distance_traveled / fuelEffiency;
                                    totalPrice = result * fuel_price;
                                    break;
                                // Same shape as case 6, but the distance is first divided by 1.609
                                // and position 0 divides the efficiency by 4.546.
                                case 7:
                                    distance_traveled /= 1.609;
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        fuelEffiency /= 4.546;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        fuelEffiency /= 1.201;
                                    }
                                    result = distance_traveled / fuelEffiency;
                                    totalPrice = result * fuel_price;
                                    break;
                                // Amount-per-100 form after dividing the distance by 1.609.
                                // Position 0 multiplies by 4.54609, position 1 by 1.201, and
                                // position 2 keeps the figure as computed.
                                case 8:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        result = distance_traveled / 1.609 * fuelEffiency / 100.0 * 4.54609;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        result = distance_traveled / 1.609 * fuelEffiency / 100.0 * 1.201;
                                    } else {
                                        result = distance_traveled / 1.609 * fuelEffiency / 100.0;
                                    }
                                    totalPrice = result * fuel_price;
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            // Any other distance position mirrors the cases above with the
                            // distance factor turned around. Cases 0, 2, 3 and 6 multiply the
                            // distance by 1.609. Cases 1, 4, 5, 7 and 8 use it as entered, and
                            // case 1 also leaves the efficiency unscaled.
                            switch (fuelUnitSpinner.getSelectedItemPosition()) {
                                case 0:
                                    // For example, distance 62.15 becomes about 100 before the
                                    // same arithmetic as the first switch's case 0.
                                    distance_traveled *= 1.609;
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        totalPrice = distance_traveled / fuelEffiency * fuel_price;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        totalPrice = distance_traveled / fuelEffiency * (fuel_price / 3.785);
                                    } else {
                                        totalPrice = distance_traveled / fuelEffiency * (fuel_price / 4.546);
                                    }
                                    result = totalPrice / fuel_price;
                                    break;
                                case 1:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        totalPrice = distance_traveled / fuelEffiency * fuel_price;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        totalPrice = distance_traveled / fuelEffiency * (fuel_price / 3.785);
                                    } else {
                                        totalPrice = distance_traveled / fuelEffiency * (fuel_price / 4.546);
                                    }
                                    result = totalPrice / fuel_price;
                                    break;
                                case 2:
                                    distance_traveled *= 1.609;
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        totalPrice = distance_traveled * fuelEffiency / 100.0 * fuel_price;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        totalPrice = fuel_price / 3.785 * (distance_traveled * fuelEffiency / 100.0);
                                    } else {
                                        totalPrice = fuel_price / 4.546 * (distance_traveled * fuelEffiency / 100.0);
                                    }
                                    result = totalPrice / fuel_price;
                                    break;
                                case 3:
                                    distance_traveled *= 1.609;
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        fuelEffiency /= 3.785;
                                    } else if (priceSpinner.getSelectedItemPosition() != 1) {
                                        fuelEffiency *= 1.201;
                                    }
                                    result = distance_traveled / fuelEffiency;
                                    totalPrice = result * fuel_price;
                                    break;
                                case 4:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        fuelEffiency /= 3.785;
                                    } else if (priceSpinner.getSelectedItemPosition() != 1) {
                                        fuelEffiency *= 1.201;
                                    }
                                    result = distance_traveled / fuelEffiency;
                                    totalPrice = result * fuel_price;
                                    break;
                                case 5:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        // Example: distance 100, efficiency 5 and position 0 give
                                        // 5 times 3.785, a result of about 18.93.
                                        result = distance_traveled * fuelEffiency / 100.0 * 3.785;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        result = distance_traveled * fuelEffiency / 100.0;
                                    } else {
                                        result = distance_traveled * fuelEffiency / 100.0 / 1.201;
                                    }
                                    totalPrice = result * fuel_price;
                                    break;
                                case 6:
                                    distance_traveled *= 1.609;
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        fuelEffiency /= 4.54609;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        fuelEffiency /= 1.201;
                                    }
                                    result = distance_traveled / fuelEffiency;
                                    totalPrice = result * fuel_price;
                                    break;
                                case 7:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        fuelEffiency /= 4.546;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        fuelEffiency /= 1.201;
                                    }
                                    result = distance_traveled / fuelEffiency;
                                    totalPrice = result * fuel_price;
                                    break;
                                case 8:
                                    if (priceSpinner.getSelectedItemPosition() == 0) {
                                        result = distance_traveled * fuelEffiency / 100.0 * 4.54609;
                                    } else if (priceSpinner.getSelectedItemPosition() == 1) {
                                        result = distance_traveled * fuelEffiency / 100.0 * 1.201;
                                    } else {
                                        result = distance_traveled * fuelEffiency / 100.0;
                                    }
                                    totalPrice = result * fuel_price;
                                    break;
                                default:
                                    break;
                            }
                        }
                        // The unit word follows the price position alone, so the fuel amount is
                        // labelled in the price's unit. A position above 2 leaves the word empty.
                        if (priceSpinner.getSelectedItemPosition() == 0) {
                            fuelUnit = getResources().getString(R.string.litter);
                        } else if (priceSpinner.getSelectedItemPosition() == 1) {
                            fuelUnit = getResources().getString(R.string.us_gallon);
                        } else if (priceSpinner.getSelectedItemPosition() == 2) {
                            fuelUnit = getResources().getString(R.string.uk_gallon);
                        }
                        // Cost is formatted with Locale.US and two decimals, so
                        // CalcHelper.formatNumber always receives a dot separator. It is then
                        // prefixed with the currency symbol from preferences. The amount uses one
                        // decimal, so totalPrice 7.5 and result 5.0 show as the symbol with 7.50
                        // and the caption with 5.0 and the unit word.
                        resultText.setText(String.format("%s %s", preferences.getCurrencySymbol(context), CalcHelper.formatNumber(String.format(Locale.US, "%.02f", totalPrice))));
                        resultTextText.setText(String.format("%s %s %s", estimatedFuel, String.format(Locale.US, "%.1f", result), fuelUnit));
                        // The counter update happens only here, after the result is on screen.
                        // Clearing the flag means one flagged request causes at most one delayed
                        // task.
                        if (recalculateOnSave) {
                            ++settings.pressCount;
                            recalculateOnSave = false;
                            activity.scheduleDelayedTask();
                        }
                        calculated = true;
                    }
                }
            } catch (Exception e) {
                // Failures from Double.parseDouble and anything else in the block are printed and
                // swallowed; the fields and result texts keep what they showed before.
                e.printStackTrace();
            }
        } else if (calculationSpinner.getItemAtPosition(1).toString().equalsIgnoreCase(calculationSpinner.getSelectedItem().toString())) {//calculate fuel efficency option selected
            try {
                String distT = (distanceEdit.getText().toString().replace(",", ""));
                distT = settings.stripTrailingDot(distT);
                String fuel = (fuelEdit.getText().toString().replace(",", ""));
                fuel = settings.stripTrailingDot(fuel);
                if (!distT.equals("") && !(fuel.equals(""))) {
                    double distance_traveled = Double.parseDouble(distT);
                    double fuelAmount = Double.parseDouble(fuel);
                    // Negative values reset the label to 0.00 with its unit suffix. A zero fuel
                    // amount is not rejected here, and the division then yields an infinite or NaN
                    // value before the rounding step.
                    if (!(distance_traveled < 0) && !(fuelAmount < 0)) {
                        // The ##.## pattern with US symbols rounds to at most two decimals with a
                        // dot separator, and parseDouble turns that text back into a number. For
                        // example, 100 over 3 formats as 33.33. The integer part is not capped, so
                        // 1000 over 3 gives 333.33.
                        DecimalFormat dForm = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
                        this.efficiency = Double.parseDouble(dForm.format(distance_traveled / fuelAmount));
                        // The number and its suffix go into resultText, and resultTextText gets a
                        // fixed caption instead of an amount.
                        updateEfficiencyLabel();
                        resultTextText.setText(getResources().getString(R.string.calculated_fuel_efficiency));
                        if (recalculateOnSave) {
                            ++settings.pressCount;
                            recalculateOnSave = false;
                            activity.scheduleDelayedTask();
                        }
                        calculated = true;
                    } else {
                        efficiency = 0.0;
                        updateEfficiencyLabel();
                    }
                }
            } catch (Exception e) {
                // Any exception in this branch shows 0.00 rather than leaving an old value, unlike
                // the cost branch.
                efficiency = 0.0;
                updateEfficiencyLabel();
            }
        }
        // Cleared on every path, including empty or rejected input, so a flag set before a failed
        // attempt does not apply to a later one.
        recalculateOnSave = false;
    }

    /**
     * Builds a multi-line summary from the field texts and spinner labels exactly as displayed. It
     * returns an empty string when required fields are blank, and onOptionsItemSelected turns that
     * into a toast. Cost mode also needs both result texts to be non-empty.
     */
    public final String buildShareText() {
        if (calculationSpinner.getItemAtPosition(0).toString().equalsIgnoreCase(calculationSpinner.getSelectedItem().toString())) {
            if (!ScreenHelpers.isEmpty(distanceEdit) && !ScreenHelpers.isEmpty(fuelEdit) && !ScreenHelpers.isEmpty(priceEdit) && !resultText.getText().toString().isEmpty() && !resultTextText.getText().toString().isEmpty()) {
                // Each input line reads its label, a colon, the field text, two spaces and the
                // unit spinner's text. The cost line uses the first calculation entry as its
                // label, and the estimate caption follows on the last line.
                return getResources().getString(R.string.Distance_to_Travel) + " : " + distanceEdit.getText().toString() + "  " + distanceSpinner.getSelectedItem().toString() + "\n" + getResources().getString(R.string.Fuel_Efficiency) + " : " + fuelEdit.getText().toString() + "  " + fuelUnitSpinner.getSelectedItem().toString() + "\n" + getResources().getString(R.string.Fuel_Price) + " : " + priceEdit.getText().toString() + "  " + priceSpinner.getSelectedItem().toString() + "\n" +
                        calculationSpinner.getItemAtPosition(0).toString() + " :" + resultText.getText().toString() + "\n" + resultTextText.getText().toString();
            }
        } else if (calculationSpinner.getItemAtPosition(1).toString().equalsIgnoreCase(calculationSpinner.getSelectedItem().toString())) {
            if (!ScreenHelpers.isEmpty(distanceEdit) && !ScreenHelpers.isEmpty(fuelEdit)) {
                // Efficiency mode checks only the two inputs, so the shared text carries whatever
                // resultText shows, such as 0.00 with its suffix.
                return getResources().getString(R.string.traveled_distance) + " : " + distanceEdit.getText().toString() + "  " + distanceSpinner.getSelectedItem().toString() + "\n" +
                        getResources().getString(R.string.fuel_amount) + " : " + fuelEdit.getText().toString() + "\n" + getResources().getString(R.string.calculated_fuel_efficiency) + " : " + resultText.getText().toString();
            }
        }
        // Also reached when the selected item matches neither of the first two entries.
        return "";
    }

    /**
     * Each call builds a new KeyboardDialog with the current dialogUnit and keeps it in
     * resultDialog, so onPause can dismiss it. Dismissal is routed to ActionDismissListener with
     * code 3, attached after show.
     */
    public final void showResultDialog(int id, String title) {
        resultDialog = new KeyboardDialog(context, title, true, id, dialogUnit, 0);
        resultDialog.show();
        resultDialog.setOnDismissListener(new ActionDismissListener(this, 3));
    }

    /**
     * Clears the input buffer, all three fields and the efficiency. It keeps the cached inputs,
     * spinner positions and calculated flag; the refresh menu item clears those afterwards. Cost
     * mode shows the fixed zero placeholder string, while efficiency mode reformats 0.0 with its
     * suffix, such as 0.00km/l.
     */
    public final void reset() {
        dialogUnit = "";
        input = "";
        distanceEdit.setText("");
        fuelEdit.setText("");
        priceEdit.setText("");
        efficiency = 0.0;
        if (calculationSpinner.getItemAtPosition(0).toString().equalsIgnoreCase(calculationSpinner.getSelectedItem().toString())) {//calculate fuel consumption option selected
            resultText.setText(getResources().getString(R.string._00_dot_00));
        } else if (calculationSpinner.getItemAtPosition(1).toString().equalsIgnoreCase(calculationSpinner.getSelectedItem().toString())) {//calculate fuel efficency option selected
            updateEfficiencyLabel();
        }
        resultTextText.setText(getResources().getString(R.string.ENTER_YOUR_DETAILS));
        // Focus returns to the distance field, so keypad input restarts there.
        distanceEdit.requestFocus();
        recalculateOnSave = false;
    }

    // Shows the typed input in the active field, dropping the last character when it gets too long
    public final void handleDigit() {
        // Any keypad edit cancels a pending recalculateOnSave.
        recalculateOnSave = false;
        if (editingFuel) {
            // In mode 0 the fuel field keeps at most three characters and no dot. A dot or a
            // fourth character is removed from input again. For example, 12 followed by a dot
            // leaves input 12, and 123 followed by 4 leaves 123.
            if (mode == 0) {
                if (input.contains(".") || input.length() > 3) {
                    int length = input.length();
                    // Only one trailing character is removed per call, and the field is not
                    // rewritten on this path, so it keeps its earlier text.
                    input = input.substring(0, length - 1);
                } else {
                    fuelInput = input;
                    fuelEdit.setText(fuelInput);
                    if (!ScreenHelpers.isEmpty(fuelEdit)) {
                        ScreenHelpers.regroup(fuelEdit, settings);
                    }
                }
            } else if (mode == 1) {
                // Fuel in mode 1, price and distance allow up to 10 characters once a dot is
                // present and up to 7 without one. For example, 1234567 followed by 8 is cut back
                // to 1234567, while 1234567.89, which is exactly 10 characters, is accepted.
                if (input.contains(".")) {
                    if (input.length() > 10) {
                        int length = input.length();
                        input = input.substring(0, length - 1);
                    } else {
                        // Mode 1 keeps this text in fuelRefuelInput, separate from fuelInput used
                        // in mode 0.
                        fuelRefuelInput = input;
                        fuelEdit.setText(fuelRefuelInput);
                        // Grouping runs only when the field has text, after setText has placed the
                        // new value.
                        if (!ScreenHelpers.isEmpty(fuelEdit)) {
                            ScreenHelpers.regroup(fuelEdit, settings);
                        }
                    }
                } else {
                    if (input.length() > 7) {
                        int length = input.length();
                        input = input.substring(0, length - 1);
                    } else {
                        fuelRefuelInput = input;
                        fuelEdit.setText(fuelRefuelInput);
                        if (!ScreenHelpers.isEmpty(fuelEdit)) {
                            ScreenHelpers.regroup(fuelEdit, settings);
                        }
                    }
                }
            }
        } else if (editingPrice) {
            if (input.contains(".")) {
                if (input.length() > 10) {
                    int length = input.length();
                    input = input.substring(0, length - 1);
                } else {
                    // Price has no mode dependence; the same limits apply, and priceInput mirrors
                    // the field.
                    priceEdit.setText(input);
                    priceInput = input;

                    if (!ScreenHelpers.isEmpty(priceEdit)) {
                        ScreenHelpers.regroup(priceEdit, settings);
                    }
                }
            } else {
                if (input.length() > 7) {
                    int length = input.length();
                    input = input.substring(0, length - 1);
                } else {
                    priceEdit.setText(input);
                    priceInput = input;

                    if (!ScreenHelpers.isEmpty(priceEdit)) {
                        ScreenHelpers.regroup(priceEdit, settings);
                    }
                }
            }
        } else if (editingDistance) {
            if (input.contains(".")) {
                if (input.length() > 10) {
                    int length = input.length();
                    input = input.substring(0, length - 1);
                } else {
                    distanceEdit.setText(input);
                    // distanceInput is assigned before the mode check, so in mode 1 both
                    // distanceInput and distanceRefuelInput hold this text.
                    distanceInput = input;
                    if (!ScreenHelpers.isEmpty(distanceEdit)) {
                        ScreenHelpers.regroup(distanceEdit, settings);
                    }
                    if (mode == 0) {
                        distanceInput = input;
                    } else if (mode == 1) {
                        distanceRefuelInput = input;
                    }
                }
            } else {
                if (input.length() > 7) {
                    int length = input.length();
                    input = input.substring(0, length - 1);
                } else {
                    distanceEdit.setText(input);
                    distanceInput = input;
                    if (!ScreenHelpers.isEmpty(distanceEdit)) {
                        ScreenHelpers.regroup(distanceEdit, settings);
                    }
                    if (mode == 0) {
                        distanceInput = input;
                    } else if (mode == 1) {
                        distanceRefuelInput = input;
                    }
                }
            }
        }
    }

    /**
     * Builds the suffix from the spinners' displayed texts. A fuel unit of Liter, compared
     * case-insensitively, gives /l, and anything else gives /gas. The distance text km or mile
     * picks the prefix, and any other distance text gives no suffix at all. The km case reuses the
     * spinner's own text, so its casing is kept, while mile always becomes mi.
     */
    public final void updateEfficiencyLabel() {
        String labelPostfix;
        if (fuelUnitSpinner.getSelectedItem().toString().equalsIgnoreCase("Liter")) {
            if (distanceSpinner.getSelectedItem().toString().equalsIgnoreCase("km")) {
                labelPostfix = distanceSpinner.getSelectedItem().toString() + "/l";
            } else if (distanceSpinner.getSelectedItem().toString().equalsIgnoreCase("mile")) {
                labelPostfix = "mi/l";
            } else {
                labelPostfix = "";
            }
        } else {
            if (distanceSpinner.getSelectedItem().toString().equalsIgnoreCase("km")) {
                labelPostfix = distanceSpinner.getSelectedItem().toString() + "/gas";
            } else if (distanceSpinner.getSelectedItem().toString().equalsIgnoreCase("mile")) {
                labelPostfix = "mi/gas";
            } else {
                labelPostfix = "";
            }
        }
        // Locale.US gives a dot separator and the same digits in both strings, so the span starts
        // exactly where the suffix begins. For example, 12.5 with km and Liter gives 12.50km/l,
        // and the span covers characters 5 to 9 at half size. An empty suffix makes the span range
        // empty.
        String efficencyChange = String.format(Locale.US, "%.02f", efficiency) + labelPostfix;
        String largePart = String.format(Locale.US, "%.02f", efficiency);
        float textSizeRatio = 0.5F;
        SpannableString ss = new SpannableString(efficencyChange);
        ss.setSpan(new RelativeSizeSpan(textSizeRatio), largePart.length(), efficencyChange.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resultText.setText(ss);
    }

    /**
     * Inflates R.menu.age_menu and hides the item at index 2; the remaining items get their icons
     * and titles in onPrepareOptionsMenu.
     */
    @Override
    public final void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.age_menu, menu);
        MenuItem m1 = menu.getItem(2);
        m1.setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Only inflates and configures; the views are looked up later in onStart, which relies on
     * rootView being set here. Setting settings.isInverse to true lets refresh act for this
     * screen, and setHasOptionsMenu makes the menu callbacks below run.
     */
    @Override
    public final View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        settings.resetFontScale(context);
        CalcHelper.getInstance().updateLocale(context);
        // The screen is locked to portrait each time the view is created.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rootView = layoutInflater.inflate(R.layout.fuelcalculator, viewGroup, false);
        setHasOptionsMenu(true);
        settings.isInverse = true;
        activity.updateBannerVisibility(570f);
        activity.logScreenEvent();
        return rootView;
    }

    /**
     * Handles the share, refresh and main calculator items and returns true for each, so the click
     * is consumed here. Any other item goes to the default handling.
     */
    @Override
    public final boolean onOptionsItemSelected(@NonNull MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.share) {
            activity.logFragmentEvent("ShareOptionClk");
            String shareText = buildShareText();
            // An empty share text means required fields were blank, so a toast asks for values
            // instead of sharing.
            if (shareText.isEmpty()) {
                ScreenHelpers.showToast(context, R.string.entervalue, context, 0);
            } else {
                settings.shareText(shareText);
            }
            return true;
        }
        // Goes beyond reset. It also zeroes the spinner positions that onResume restores, drops
        // the cached field texts and clears calculated, so on a tablet refresh stops recalculating
        // until a new result is shown.
        if (menuItem.getItemId() == R.id.refresh) {
            activity.logFragmentEvent("DeleteOptionClk");
            reset();
            distanceUnitPosition = 0;
            fuelUnitPosition = 0;
            priceUnitPosition = 0;
            distanceInput = null;
            fuelInput = null;
            priceInput = null;
            fuelRefuelInput = null;
            distanceRefuelInput = null;
            calculated = false;
            return true;
        }
        if (menuItem.getItemId() == R.id.mainCalculator) {
            activity.logFragmentEvent("ClassicCalculatorOptionClk");
            // Failures from the activity call are printed and swallowed, so the item is still
            // reported as handled.
            try {
                activity.logClassicCalcClick();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // A dialog still showing is dismissed on pause; resultDialog keeps its reference until the
        // next showResultDialog replaces it.
        if (resultDialog != null && resultDialog.isShowing()) {
            resultDialog.dismiss();
        }
    }

    /**
     * Picks icon resources by the global theme index. Indexes 8 and 10 use the black share, delete
     * and calculator icons. Every other listed index, and any unlisted one through default, uses
     * the white set.
     */
    @Override
    public final void onPrepareOptionsMenu(@NonNull Menu menu) {
        int menuIcon;
        int shareIcon;
        int deleteIcon;
        switch (app.analytics.Analytics.themeIndex) {
            case 7:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 4:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 0:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 6:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 8:
                deleteIcon = R.drawable.delete_icon_black;
                shareIcon = R.drawable.share_icon_black;
                menuIcon = R.drawable.ic_general_calculator_toolbar_black;
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                break;
            case 10:
                shareIcon = R.drawable.share_icon_black;
                menuIcon = R.drawable.ic_general_calculator_toolbar_black;
                deleteIcon = R.drawable.delete_icon_black;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 2:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 9:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 1:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 5:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            case 3:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                break;
            default:
                shareIcon = R.drawable.share_icon_white;
                menuIcon = R.drawable.ic_general_calculator_toolbar_white;
                deleteIcon = R.drawable.delete_icon_white;
                break;
        }
        // Java evaluates the nested arguments innermost first, so the refresh item is handled
        // before share and then the calculator item. The final setTitle applies to whatever the
        // outermost call returns.
        MenuItem refreshItem = menu.findItem(R.id.refresh);
        // Sets icons and titles of the refresh, share and calculator items in turn
        ScreenHelpers.setIconAndFind(context, menuIcon,
                ScreenHelpers.setTitleAndFind(context, R.string.share,
                        ScreenHelpers.setIconAndFind(context, shareIcon,
                                ScreenHelpers.setTitleAndFind(context, R.string.delete,
                                        ScreenHelpers.setIconAndFind(context, deleteIcon, refreshItem, menu, R.id.refresh),
                                        menu, R.id.share),
                                menu, R.id.share),
                        menu, R.id.mainCalculator),
                menu, R.id.mainCalculator)
                .setTitle(context.getResources().getString(R.string.general_calculator));
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Runs after onStart has bound the views, and creates every listener anew on each resume. Each
     * spinner gets its listener before setSelection restores mode or the saved position.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // requireNonNull throws if the host activity has no support action bar at this point.
        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(getResources().getString(R.string.fuel_calculator));
        settings.isInverse = true;
        deleteButton.setBackground(ContextCompat.getDrawable(context, R.drawable.delete_button_red2));
        calculationSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 0));
        calculationSpinner.setSelection(mode);
        distanceSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 1));
        distanceSpinner.setSelection(distanceUnitPosition);
        fuelUnitSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 2));
        fuelUnitSpinner.setSelection(fuelUnitPosition);
        priceSpinner.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 3));
        priceSpinner.setSelection(priceUnitPosition);
        // The system keyboard is suppressed on all three fields; digits come from the on-screen
        // buttons wired below.
        distanceEdit.setShowSoftInputOnFocus(false);
        fuelEdit.setShowSoftInputOnFocus(false);
        priceEdit.setShowSoftInputOnFocus(false);
        // Each field's text watcher and focus handler share its index, 0, 1 or 2. Their click
        // handlers use codes 10, 13 and 14.
        distanceEdit.addTextChangedListener(new AmountTextWatcher(this, 0));
        distanceEdit.setOnFocusChangeListener(new FocusChangeHandler(this, 0));
        distanceEdit.setOnClickListener(new ButtonClickHandler(this, 10));
        // On tablets the distance field takes focus at once.
        if (CalcHelper.isTablet(context)) {
            distanceEdit.requestFocus();
        }
        fuelEdit.addTextChangedListener(new AmountTextWatcher(this, 1));
        fuelEdit.setOnFocusChangeListener(new FocusChangeHandler(this, 1));
        fuelEdit.setOnClickListener(new ButtonClickHandler(this, 13));
        priceEdit.addTextChangedListener(new AmountTextWatcher(this, 2));
        priceEdit.setOnFocusChangeListener(new FocusChangeHandler(this, 2));
        priceEdit.setOnClickListener(new ButtonClickHandler(this, 14));
        deleteButtonLayout.setOnClickListener(new ButtonClickHandler(this, 15));
        deleteButton.setOnClickListener(new ButtonClickHandler(this, 16));
        equalButton.setOnClickListener(new ButtonClickHandler(this, 17));
        dotButton.setOnClickListener(new ButtonClickHandler(this, 18));
        // Keypad click codes do not follow button order. Clear is 0, zero is 1, double zero is 2,
        // digits 1 to 7 are 3 to 9, and 8 and 9 take 11 and 12, since 10 is already the distance
        // field's code.
        clearButton.setOnClickListener(new ButtonClickHandler(this, 0));
        zeroButton.setOnClickListener(new ButtonClickHandler(this, 1));
        doubleZeroButton.setOnClickListener(new ButtonClickHandler(this, 2));
        button1.setOnClickListener(new ButtonClickHandler(this, 3));
        button2.setOnClickListener(new ButtonClickHandler(this, 4));
        button3.setOnClickListener(new ButtonClickHandler(this, 5));
        button4.setOnClickListener(new ButtonClickHandler(this, 6));
        button5.setOnClickListener(new ButtonClickHandler(this, 7));
        button6.setOnClickListener(new ButtonClickHandler(this, 8));
        button7.setOnClickListener(new ButtonClickHandler(this, 9));
        button8.setOnClickListener(new ButtonClickHandler(this, 11));
        button9.setOnClickListener(new ButtonClickHandler(this, 12));
        // Registers this fragment as the activity's current one on every resume.
        MainActivity.currentFragment = this;
    }

    /**
     * Binds every view field from rootView on each start; onResume, calculate, reset and the menu
     * code all depend on these references.
     */
    @Override
    public final void onStart() {
        super.onStart();
        if (preferences.isLastItem(context)) {
            preferences.setStartupCal(context, 7);
        }
        resultText = rootView.findViewById(R.id.result_text_view);
        resultTextText = rootView.findViewById(R.id.result_text_text_view);
        distanceToTravelText = rootView.findViewById(R.id.distance_to_travel_text_view);
        fuelOrEfficiencyText = rootView.findViewById(R.id.fuel_or_efficiency_text_view);
        calculationSpinner = rootView.findViewById(R.id.fuel_calculation_select_spinner);
        distanceSpinner = rootView.findViewById(R.id.dist_spinner);
        fuelUnitSpinner = rootView.findViewById(R.id.fuel_or_efficiency_spinner);
        priceSpinner = rootView.findViewById(R.id.fuelprice_spinner);
        distanceEdit = rootView.findViewById(R.id.edit_dist);
        fuelEdit = rootView.findViewById(R.id.edit_fuel_or_efficiency);
        priceEdit = rootView.findViewById(R.id.edit_fuelprice);
        priceLayout = rootView.findViewById(R.id.fuel_price_constraint_layout);
        button1 = rootView.findViewById(R.id.button_1);
        button2 = rootView.findViewById(R.id.button_2);
        button3 = rootView.findViewById(R.id.button_3);
        button4 = rootView.findViewById(R.id.button_4);
        button5 = rootView.findViewById(R.id.button_5);
        button6 = rootView.findViewById(R.id.button_6);
        button7 = rootView.findViewById(R.id.button_7);
        button8 = rootView.findViewById(R.id.button_8);
        button9 = rootView.findViewById(R.id.button_9);
        zeroButton = rootView.findViewById(R.id.button_0);
        doubleZeroButton = rootView.findViewById(R.id.button_00);
        dotButton = rootView.findViewById(R.id.button_dot);
        equalButton = rootView.findViewById(R.id.button_equal);
        clearButton = rootView.findViewById(R.id.button_ac);
        deleteButton = rootView.findViewById(R.id.button_delete);
        deleteButtonLayout = rootView.findViewById(R.id.relativeLayout_button_delete);
        // Efficiency mode hides the price row, relabels the first two inputs and gives the fuel
        // unit spinner an adapter built from the amount_refuelled_list array.
        if (mode == 1) {
            priceLayout.setVisibility(View.GONE);
            distanceToTravelText.setText(getResources().getString(R.string.traveled_distance));
            fuelOrEfficiencyText.setText(getResources().getString(R.string.fuel_amount));
            ArrayAdapter<CharSequence> fuelUnitsAdapter = ArrayAdapter.createFromResource(context, R.array.amount_refuelled_list, R.layout.spinner_item_array_adapter);
            fuelUnitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            fuelUnitSpinner.setAdapter(fuelUnitsAdapter);
            // Positions above 2 are reset to 0 before onResume calls setSelection with
            // fuelUnitPosition; for example, a saved position 5 from cost mode becomes 0.
            if (fuelUnitPosition > 2) {
                fuelUnitPosition = 0;
            }
        }
    }
}
