/*
 * Runs a body-mass-index and basal-metabolic-rate calculator screen that takes its input from an
 * on-screen keypad rather than the soft keyboard. Tapping one of the four entry fields selects it
 * and loads its text into the shared inputText buffer. Each key press edits that buffer, and
 * updateInput writes it back to the selected field within that field's limits. The go key checks
 * the fields, then runs bmi() and bmr() in that order: bmi() stores bmiValue, and bmr() only shows
 * its result while that value is at most 70. onStart must bind the views before onResume restores
 * stored values and, after an earlier successful calculation, recomputes both results.
 */
package app.ui2;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.calc.util.CalcHelper;
import app.dialog.ActionDismissListener;
import app.dialog.AppPreferences;
import app.dialog.InfoDialog;
import androidx.core.content.ContextCompat;
import app.analytics.Analytics;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import java.util.Locale;
import java.util.Objects;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

/**
 * Acts as its own click listener, so every keypad button, all four entry fields and the go key
 * reach onClick, which branches on the view id.
 */
public final class BmiFragment extends Fragment implements View.OnClickListener {
    public static BmiFragment instance;
    /**
     * Shared preference and helper singletons. The helper also holds pressCount and isInverse,
     * which this screen changes.
     */
    public final AppPreferences settings = AppPreferences.getInstance();
    public final CalcHelper helper = CalcHelper.getInstance();
    /**
     * Result views. They are null until onStart looks them up, so no calculation may run before
     * onStart.
     */
    public TextView bmiView;
    public TextView bmiCategoryView;
    public TextView bmrUnitView;
    public TextView bmrValueView;
    /**
     * Its selection acts as the gender choice. bmr passes formula flag 1 for index 0 and flag 0
     * for any other index, and shareMessage prints its item under the Gender label.
     */
    public Spinner ageSpinner;
    public Spinner weightSpinner;
    public Spinner heightSpinner;
    public EditText ageEditText;
    public EditText weightEditText;
    public EditText heightEditText;
    public EditText inchesEditText;
    /**
     * BMI from the most recent bmiCalMetricMetric call. bmr reads it to decide whether its own
     * result is shown, so a stale value remains in effect until bmi() runs again.
     */
    public float bmiValue;
    /**
     * Editing buffer for the selected field. It is reloaded from a field when that field is
     * tapped, and reset to the field's shown text when updateInput rejects an entry, so the next
     * key press continues from what the user sees.
     */
    public String inputText = "";

    /**
     * At most one of these is set by a field tap. If none is set, updateInput falls through to its
     * inches branch.
     */
    public boolean ageSelected = false;
    public boolean weightSelected = false;
    public boolean heightSelected = false;
    public boolean inchesSelected = false;
    /**
     * Set by the go key so that at most one "enter value" toast appears when the BMI exceeds 70.
     * It is cleared after that toast is shown.
     */
    public boolean showInvalidToast = false;
    /**
     * One-shot flag set only by the go key. bmiCalMetricMetric consumes it to count a calculation,
     * so recalculations in onResume and key presses in updateInput never count.
     */
    public boolean countCalculation = false;
    /**
     * Spinner positions that onResume restores and reset sets back to 0. heightUnitIndex 0 means
     * feet plus inches and 1 means centimetres, matching the hint setup in onStart.
     */
    public int genderIndex = 0;
    public int heightUnitIndex = 0;
    public int weightUnitIndex = 0;
    /**
     * True after the go key has passed validation. onResume uses it to decide whether to recompute
     * the results.
     */
    public boolean calculated = false;
    /**
     * Last accepted text for each field, null until something is entered. onResume puts these back
     * into the views.
     */
    public String ageValue = null;
    public String weightValue = null;
    public String cmValue = null;
    public String feetValue = null;
    public String inchesValue = null;
    public final Context context;

    public RelativeLayout inchLayout;
    /**
     * Localized unit labels that updateInput and onResume compare, ignoring case, with the height
     * spinner's selected item to choose the feet or the centimetre limits.
     */
    public String feetLabel;
    public String inchesLabel;
    public String cmLabel;
    public View rootView;
    public final MainActivity activity;


    /**
     * Keeps the context and activity passed in. They are used for resources, toasts, the action
     * bar and activity callbacks instead of the fragment's own attachment.
     */
    public BmiFragment(Context context,MainActivity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Converts a feet and inches pair to whole centimetres. A null or blank part counts as 0. If a
     * part cannot be parsed, the stack trace is printed and any part already parsed is kept. For
     * example, feet "5" and inches "11" give 152.4 + 27.94 = 180.34, returned as 180.
     */
    public static int feetInchesToCm(String feetStr, String inchesStr) {
        double feet = 0.0;
        double inches = 0.0;

        try {
            if (feetStr != null && feetStr.trim().length() != 0) {
                feet = Double.parseDouble(feetStr);
            }

            if (inchesStr != null && inchesStr.trim().length() != 0) {
                inches = Double.parseDouble(inchesStr);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // 1 foot = 30.48 cm, and 1 inch = 2.54 cm
        double cm = inches * 2.54 + feet * 30.48;

        // Rounds half up to the nearest centimetre, so bmi and bmr only ever receive a
        // whole-number height in the feet mode.
        return (int) Math.round(cm);
    }

    /**
     * Converts pounds to whole kilograms at 0.454 kg per pound, with no empty or null guard: the
     * caller must pass a parseable number. For example, "176" gives 79.904, returned as 80.
     */
    public static int poundsToKg(String poundsStr) {
        double pounds = Double.parseDouble(poundsStr);
        double kilograms = pounds * 0.454;
        return (int) Math.round(kilograms);
    }

    /**
     * Picks the unit conversions for the current spinner selections and calls the BMR formula with
     * the height in cm, the weight in kg and the age. Height index 0 is converted from feet and
     * inches, and weight index 1 is converted from pounds. If no branch matches, or a required
     * field reads as empty, nothing is updated.
     */
    public final void bmr() {

        String edText5 = weightSpinner.getSelectedItem().toString();
        String edText4 = heightSpinner.getSelectedItem().toString();
        String f = ageSpinner.getSelectedItem().toString();

        // Gender index 0 sends flag 1 to the formula, and every other index sends flag 0. The four
        // inner branches cover the weight/height unit pairs in the same way in both halves.
        if (ScreenHelpers.itemIs(ageSpinner, 0, f)) {
            // In the feet branches the check covers age, feet and inches. In the cm branches it
            // covers age, height and weight.
            if (ScreenHelpers.itemIs(weightSpinner, 0, edText5) && ScreenHelpers.itemIs(heightSpinner, 0, edText4)) {
                if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(inchesEditText, "") && !ScreenHelpers.hasText(inchesEditText, "")) {
                    bmrCalMasculineImperial(1, String.valueOf(feetInchesToCm(heightEditText.getText().toString(), inchesEditText.getText().toString())), weightEditText.getText().toString(), ageEditText.getText().toString());
                }
            } else if (ScreenHelpers.itemIs(weightSpinner, 1, edText5) && ScreenHelpers.itemIs(heightSpinner, 0, edText4)) {
                if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(inchesEditText, "") && !ScreenHelpers.hasText(inchesEditText, ""))
                    bmrCalMasculineImperial(1, String.valueOf(feetInchesToCm(heightEditText.getText().toString(), inchesEditText.getText().toString())), String.valueOf(poundsToKg(weightEditText.getText().toString())), ageEditText.getText().toString());
            } else if (ScreenHelpers.itemIs(weightSpinner, 0, edText5) && ScreenHelpers.itemIs(heightSpinner, 1, edText4)) {
                if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(weightEditText, "")) {
                    bmrCalMasculineImperial(1, heightEditText.getText().toString(), weightEditText.getText().toString(), ageEditText.getText().toString());
                }
            } else if (ScreenHelpers.itemIs(weightSpinner, 1, edText5) && ScreenHelpers.itemIs(heightSpinner, 1, edText4)) {
                if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(weightEditText, "")) {
                    bmrCalMasculineImperial(1, heightEditText.getText().toString(), String.valueOf(poundsToKg(weightEditText.getText().toString())), ageEditText.getText().toString());
                }
            }
        } else {
            if (ScreenHelpers.itemIs(weightSpinner, 0, edText5) && ScreenHelpers.itemIs(heightSpinner, 0, edText4)) {
                if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(inchesEditText, "") && !ScreenHelpers.hasText(inchesEditText, "")) {
                    bmrCalMasculineImperial(0, String.valueOf(feetInchesToCm(heightEditText.getText().toString(), inchesEditText.getText().toString())), weightEditText.getText().toString(), ageEditText.getText().toString());
                }
            } else if (ScreenHelpers.itemIs(weightSpinner, 1, edText5) && ScreenHelpers.itemIs(heightSpinner, 0, edText4)) {
                if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(inchesEditText, "") && !ScreenHelpers.hasText(inchesEditText, ""))
                    bmrCalMasculineImperial(0, String.valueOf(feetInchesToCm(heightEditText.getText().toString(), inchesEditText.getText().toString())), String.valueOf(poundsToKg(weightEditText.getText().toString())), ageEditText.getText().toString());
            } else if (ScreenHelpers.itemIs(weightSpinner, 0, edText5) && ScreenHelpers.itemIs(heightSpinner, 1, edText4)) {
                if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(weightEditText, "")) {
                    bmrCalMasculineImperial(0, heightEditText.getText().toString(), weightEditText.getText().toString(), ageEditText.getText().toString());
                }
            } else if (ScreenHelpers.itemIs(weightSpinner, 1, edText5) && ScreenHelpers.itemIs(heightSpinner, 1, edText4)) {
                if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(weightEditText, "")) {
                    bmrCalMasculineImperial(0, heightEditText.getText().toString(), String.valueOf(poundsToKg(weightEditText.getText().toString())), ageEditText.getText().toString());
                }
            }
        }
    }

    /**
     * Uses the parameters by position: the first is the height in cm, the second the weight in kg,
     * and the last the age. weight1 therefore holds the height and height1 holds the weight, so
     * the 13.397 and 9.247 factors apply to kilograms.
     */
    public final void bmrCalMasculineImperial(int age, String height, String weight, String h) {
        float weight1 = Float.parseFloat(height);
        float height1 = Float.parseFloat(weight);
        float age1 = Float.parseFloat(h);

        double bmrCal;
        // Flag 0 uses the 88.362 set of constants. For example, 80 kg, 180 cm and age 30 give
        // 88.362 + 1071.76 + 863.82 − 170.31 = 1853.632, shown as "1853.63". Any other flag uses
        // the 447.593 set.
        if (age == 0) {
            bmrCal = 88.362 + (13.397 * height1) + (4.799 * weight1) - (5.677 * age1);
        } else {
            bmrCal = 447.593 + (9.247 * height1) + (3.098 * weight1) - (4.33 * age1);
        }
        // Depends on bmiValue from a bmi() call made just before. When that BMI is above 70, the
        // BMR display keeps its previous text.
        if (bmiValue <= 70) {
            bmrValueView.setText(String.format(Locale.US, "%.02f", bmrCal));
            ScreenHelpers.setText(context, R.string.Kcal, bmrUnitView);
        }
    }


    /**
     * Converts the spinner inputs to centimetres and kilograms the same way bmr does. Height is
     * rounded to whole cm and pounds to whole kg before the BMI is computed. Any field that reads
     * as empty skips the update.
     */
    public final void bmi() {
        String edText5 = weightSpinner.getSelectedItem().toString();
        String edText4 = heightSpinner.getSelectedItem().toString();

        if (ScreenHelpers.itemIs(weightSpinner, 0, edText5) && ScreenHelpers.itemIs(heightSpinner, 0, edText4)) {
            if (!ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(inchesEditText, "") && !ScreenHelpers.hasText(inchesEditText, "")) {
                bmiCalMetricMetric(String.valueOf(feetInchesToCm(heightEditText.getText().toString(), inchesEditText.getText().toString())), weightEditText.getText().toString());
            }
        } else if (ScreenHelpers.itemIs(weightSpinner, 1, edText5) && ScreenHelpers.itemIs(heightSpinner, 0, edText4)) {
            if (!ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(inchesEditText, "") && !ScreenHelpers.hasText(inchesEditText, "")) {
                bmiCalMetricMetric(String.valueOf(feetInchesToCm(heightEditText.getText().toString(), inchesEditText.getText().toString())), String.valueOf(poundsToKg(weightEditText.getText().toString())));
            }
        } else if (ScreenHelpers.itemIs(weightSpinner, 0, edText5) && ScreenHelpers.itemIs(heightSpinner, 1, edText4)) {
            if (!ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(weightEditText, "")) {
                bmiCalMetricMetric(heightEditText.getText().toString(), weightEditText.getText().toString());
            }
        } else if (ScreenHelpers.itemIs(weightSpinner, 1, edText5) && ScreenHelpers.itemIs(heightSpinner, 1, edText4)) {
            if (!ScreenHelpers.hasText(heightEditText, "") && !ScreenHelpers.hasText(weightEditText, "")) {
                bmiCalMetricMetric(heightEditText.getText().toString(), String.valueOf(poundsToKg(weightEditText.getText().toString())));
            }
        }
    }

    /**
     * Computes kg / m² from string inputs, sets bmiValue and picks a category text. For example,
     * 180 and 80 give 80 / (1.8 × 1.8) ≈ 24.69, which is "normal". An empty or null input leaves
     * everything unchanged.
     */
    public final void bmiCalMetricMetric(String height, String weight) {
        if (height != null && !"".equals(height) && weight != null && !"".equals(weight)) {
            float H = Float.parseFloat(height);
            float W = Float.parseFloat(weight);
            // Centimetres to metres. A height of 0 makes the division yield Infinity, or NaN when
            // the weight is also 0. Both fail the ≤ 70 display check below.
            float cm = H / 100;
            float bmi1 = W / (cm * cm);
            bmiValue = bmi1;
            String bmiMsg = " ";
            // Each band includes its upper bound: ≤15, ≤16, ≤18.5, ≤25, ≤30, ≤35, ≤40, then above
            // 40. So exactly 25.0 is "normal", not "overweight". NaN compares above every bound
            // and lands in the last band.
            if (Float.compare(bmi1, 15) <= 0) {
                bmiMsg = getString(R.string.very_severely_underweight);
            } else if ((Float.compare(bmi1, 15) > 0) && (Float.compare(bmi1, 16) <= 0)) {
                bmiMsg = getString(R.string.severely_underweight);
            } else if ((Float.compare(bmi1, 16) > 0) && (Float.compare(bmi1, 18.5f) <= 0)) {
                bmiMsg = getString(R.string.underweight);
            } else if ((Float.compare(bmi1, 18.5f) > 0) && (Float.compare(bmi1, 25) <= 0)) {
                bmiMsg = getString(R.string.normal);
            } else if ((Float.compare(bmi1, 25) > 0) && (Float.compare(bmi1, 30) <= 0)) {
                bmiMsg = getString(R.string.overweight);
            } else if ((Float.compare(bmi1, 30) > 0) && (Float.compare(bmi1, 35) <= 0)) {
                bmiMsg = getString(R.string.obese_class_i);
            } else if ((Float.compare(bmi1, 35) > 0) && (Float.compare(bmi1, 40) <= 0)) {
                bmiMsg = getString(R.string.obese_class_ii);
            } else if (Float.compare(bmi1, 40) > 0) {
                bmiMsg = getString(R.string.obese_class_iii);
            }
            // Results above 70 are treated as bad input. The previous display stays, and the toast
            // is shown only when the go key asked for it.
            if (bmiValue <= 70) {
                bmiView.setText(String.format(Locale.US, "%.02f", bmi1));
                bmiCategoryView.setText(bmiMsg);
                // Counts only calculations started from the go key. The flag is cleared at once,
                // so the bmr() call that follows, or a later onResume recalculation, does not
                // count again.
                if (countCalculation) {
                    helper.pressCount++;
                    activity.scheduleDelayedTask();
                    countCalculation = false;
                }
            } else {
                countCalculation = false;
                if (showInvalidToast) {
                    ScreenHelpers.showToast(context, R.string.entervalue, context, 0);
                    showInvalidToast = false;
                }
            }
        }
    }

    /**
     * Returns the screen to its initial state: placeholder results, empty fields, spinner indices
     * 0, no stored values and no finished calculation. The age field gets focus. The field
     * selection flags are not changed here.
     */
    public final void reset() {
        String data = context.getResources().getString(R.string._00_dot_00);
        bmiView.setText(data);
        data = getResources().getString(R.string.enter_your_details);
        bmiCategoryView.setText(data);
        ageEditText.setText("");
        weightEditText.setText("");
        heightEditText.setText("");
        inchesEditText.setText("");
        ScreenHelpers.setText(context, R.string.enter_your_details, bmrUnitView);
        ScreenHelpers.setText(context, R.string._00_dot_00, bmrValueView);
        genderIndex = 0;
        heightUnitIndex = 0;
        weightUnitIndex = 0;
        ageValue = null;
        weightValue = null;
        cmValue = null;
        feetValue = null;
        inchesValue = null;
        calculated = false;
        this.inputText = "";
        ageEditText.requestFocus();
        countCalculation = false;
    }

    // Copies the typed text into the selected field, keeping it within that field's limits.
    public final void updateInput() {
        // Any edit cancels a pending count, so only a calculation started from the go key can
        // increment pressCount.
        countCalculation = false;
        if (ageSelected) {
            if (!inputText.equals("")) {
                // Age is parsed as an integer and capped at 130. For example, typing "131" shows a
                // toast and reverts the buffer to the field's current "13". An empty buffer clears
                // the field.
                if (Integer.parseInt(inputText) <= 130) {
                    ageEditText.setText(inputText);
                    ageValue = inputText;
                } else {
                    ScreenHelpers.showToast(context, R.string.Can_not_Enter_Age_More_Than_130, context, 0);
                    inputText = ageEditText.getText().toString();
                }
            } else {
                ageEditText.setText(inputText);
                ageValue = inputText;
            }
        } else if (weightSelected) {
            if (!inputText.equals("")) {
                // A lone decimal point becomes "0." so that Double.parseDouble below does not
                // throw on ".".
                if (inputText.equalsIgnoreCase(".")) {
                    inputText = "0.";
                }
                // Weight is capped at 999 by value, so "999.9" is rejected but "999." is accepted.
                if (Double.parseDouble(inputText) <= 999) {
                    weightEditText.setText(inputText);
                    weightValue = inputText;
                } else {
                    ScreenHelpers.showToast(context, R.string.Can_not_Enter_Weight_More_Than_999, context, 0);
                    inputText = weightEditText.getText().toString();
                }
            } else {
                weightEditText.setText(inputText);
                weightValue = inputText;
            }
        } else if (heightSelected) {
            // Height limits depend on the unit: at most 3 characters in cm, at most 2 in feet. If
            // the spinner text matches neither label, the buffer is not written anywhere.
            if (heightSpinner.getSelectedItem().toString().equalsIgnoreCase(cmLabel)) {
                if (inputText.length() <= 3) {
                    heightEditText.setText(inputText);
                    cmValue = inputText;
                } else {
                    ScreenHelpers.showToast(context, R.string.bim_toast, context, 0);
                    inputText = heightEditText.getText().toString();
                }
            } else if (heightSpinner.getSelectedItem().toString().equalsIgnoreCase(feetLabel)) {
                if (inputText.length() <= 2) {
                    heightEditText.setText(inputText);
                    feetValue = inputText;
                } else {
                    ScreenHelpers.showToast(context, R.string.Can_not_Enter_More_Than_2_Digit, context, 0);
                    inputText = heightEditText.getText().toString();
                }
            }
        } else {
            // Used for the inches field and also whenever no selection flag is set. Values are
            // capped at 12, so "13" is rejected and the field keeps "1".
            if (!inputText.equals("")) {
                if (Integer.parseInt(inputText) <= 12) {
                    inchesEditText.setText(inputText);
                    inchesValue = inputText;
                } else {
                    ScreenHelpers.showToast(context, R.string.Can_not_Enter_Inches_More_Than_12, context, 0);
                    inputText = inchesEditText.getText().toString();
                }
            } else {
                inchesEditText.setText(inputText);
                inchesValue = inputText;
            }
        }
    }

    /**
     * Builds the text shared from the menu, or returns an empty string when any required field or
     * result view is empty. onOptionsItemSelected treats the empty string as "nothing to share".
     */
    public final String shareMessage() {
        String edText5 = heightSpinner.getSelectedItem().toString();
        if (edText5.equalsIgnoreCase(feetLabel)) {
            // In feet mode, the inches field is also required, and the height is written as
            // feet'inches followed by the unit, for example "5'11".
            if (!ScreenHelpers.isEmpty(weightEditText) && !ScreenHelpers.isEmpty(heightEditText) && !ScreenHelpers.isEmpty(inchesEditText) && !ScreenHelpers.isEmpty(ageEditText) && !bmiView.getText().toString().isEmpty() && !bmiCategoryView.getText().toString().isEmpty()) {
                return getResources().getString(R.string.Age) + " : " + ageEditText.getText().toString() + "\n"
                        + getResources().getString(R.string.Weight) + " : " + weightEditText.getText().toString() + " " + weightSpinner.getSelectedItem().toString() + "\n"
                        + getResources().getString(R.string.Height) + " : " + heightEditText.getText().toString() + "'" + inchesEditText.getText().toString() + " " + heightSpinner.getSelectedItem().toString() + "\n"
                        + getResources().getString(R.string.Gender) + " : " + ageSpinner.getSelectedItem().toString() + "\n"
                        + getResources().getString(R.string.your_bmi_normal) + " : " + bmiView.getText().toString() + "\n"
                        + getResources().getString(R.string.bmr_tag) + " : " + bmrValueView.getText() + " " + bmrUnitView.getText() + "\n"
                        + bmiCategoryView.getText().toString();
            }
        } else {
            if (!ScreenHelpers.isEmpty(weightEditText) && !ScreenHelpers.isEmpty(heightEditText) && !ScreenHelpers.isEmpty(ageEditText) && !bmiView.getText().toString().isEmpty() && !bmiCategoryView.getText().toString().isEmpty()) {
                return getResources().getString(R.string.Age) + " : " + ageEditText.getText().toString() + "\n"
                        + getResources().getString(R.string.Weight) + " : " + weightEditText.getText().toString() + " " + weightSpinner.getSelectedItem().toString() + "\n"
                        + getResources().getString(R.string.Height) + " : " + heightEditText.getText().toString() + " " + heightSpinner.getSelectedItem().toString() + "\n"
                        + getResources().getString(R.string.Gender) + " : " + ageSpinner.getSelectedItem().toString() + "\n"
                        + getResources().getString(R.string.your_bmi_normal) + " : " + bmiView.getText().toString() + "\n"
                        + getResources().getString(R.string.bmr_tag) + " : " + bmrValueView.getText() + " " + bmrUnitView.getText() + "\n"
                        + bmiCategoryView.getText().toString();
            }
        }
        return "";
    }

    /**
     * Handles field selection, keypad input, clear, backspace and the calculate key. Every input
     * key ends in updateInput, which applies the selected field's limits to the new buffer.
     */
    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.age_edit_text_edit_text) {
            ageSelected = true;
            weightSelected = false;
            heightSelected = false;
            inchesSelected = false;
            inputText = ageEditText.getText().toString();
            // Posting the focus and caret move runs it after the current click has been processed,
            // so the caret lands at the end of the field's text.
            ageEditText.postDelayed(() -> {
                ageEditText.requestFocus();
                int len1 = ageEditText.length();
                ageEditText.setSelection(len1);
            },0L);
        } else if (id == R.id.weight_edit_text_edit_text) {
            weightSelected = true;
            ageSelected = false;
            heightSelected = false;
            inchesSelected = false;
            inputText = weightEditText.getText().toString();
            weightEditText.postDelayed(() -> {
                weightEditText.requestFocus();
                int len1 = weightEditText.length();
                weightEditText.setSelection(len1);
            },0L);
        } else if (id == R.id.height_edit_edit_text) {
            heightSelected = true;
            weightSelected = false;
            ageSelected = false;
            inchesSelected = false;
            inputText = heightEditText.getText().toString();
            heightEditText.postDelayed(() -> {
                heightEditText.requestFocus();
                int len1 = heightEditText.length();
                heightEditText.setSelection(len1);
            },0L);
        } else if (id == R.id.height_edit1_edit_text) {
            inchesSelected = true;
            heightSelected = false;
            weightSelected = false;
            ageSelected = false;
            inputText = inchesEditText.getText().toString();
            inchesEditText.postDelayed(() -> {
                inchesEditText.requestFocus();
                int len1 = inchesEditText.length();
                inchesEditText.setSelection(len1);
            },0L);
        } else if (id == R.id.button0) {
            // The new buffer comes from the helper's key-press result, the current buffer and this
            // key's digit. updateInput then accepts or reverts it.
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "0");
            updateInput();
        } else if (id == R.id.button1) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "1");
            updateInput();
        } else if (id == R.id.button2) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "2");
            updateInput();
        } else if (id == R.id.button3) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "3");
            updateInput();
        } else if (id == R.id.button4) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "4");
            updateInput();
        } else if (id == R.id.button5) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "5");
            updateInput();
        } else if (id == R.id.button6) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "6");
            updateInput();
        } else if (id == R.id.button7) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "7");
            updateInput();
        } else if (id == R.id.button8) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "8");
            updateInput();
        } else if (id == R.id.button9) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "9");
            updateInput();
        } else if (id == R.id.button00) {
            inputText = StringHelpers.join(ScreenHelpers.keyPress(helper, context), inputText, "00");
            updateInput();
        } else if (id == R.id.button_button) {
            helper.vibrate(context);
            if (weightSelected) {
                // The decimal point is added only for the weight field and only once. For the
                // other fields the press just calls updateInput with the buffer unchanged.
                if (!inputText.contains(".")) {
                    inputText = StringHelpers.join(new StringBuilder(), inputText, ".");
                }
            }
            updateInput();
        } else if (id == R.id.ac_button) {
            helper.vibrate(context);
            reset();
        } else if (id == R.id.back_button_button || id == R.id.delete) {
            helper.vibrate(context);
            int length = inputText.length();
            // Removes the last character. An empty buffer stays empty, and updateInput then clears
            // the selected field, or in the inches branch writes an empty value.
            if (!inputText.isEmpty()) {
                inputText = inputText.substring(0, length - 1);
            }
            updateInput();
        } else if (id == R.id.go_button) {
            // Arms the one-time invalid-value toast for this press.
            showInvalidToast = true;
            helper.vibrate(context);
            Analytics.logEvent("BMI_Cal_equal_click");
            // Age, weight and height must all be filled in. The inches field may be empty, which
            // is the normal case in cm mode.
            if (!ScreenHelpers.hasText(ageEditText, "") && !ScreenHelpers.hasText(weightEditText, "") && !ScreenHelpers.hasText(heightEditText, "")) {
                if (ScreenHelpers.hasText(inchesEditText, "")) {
                    // Fills an empty inches field with "0" so the parse below succeeds in cm mode
                    // and feetInchesToCm sees 0 inches.
                    inchesEditText.setText("0");
                }

                try {
                    double id_age = Double.parseDouble(ageEditText.getText().toString());
                    double id_weight = Double.parseDouble(weightEditText.getText().toString());
                    double height1 = Double.parseDouble(heightEditText.getText().toString());
                    double inchesVal = Double.parseDouble(inchesEditText.getText().toString());
                    // All values must be positive, except inches, which may be 0. Only then does
                    // countCalculation arm the counter, and bmi() must run before bmr() so that
                    // bmr sees the fresh bmiValue.
                    if ((id_age > 0) && (id_weight > 0) && (height1 > 0) && (inchesVal >= 0)) {
                        countCalculation = true;
                        bmi();
                        bmr();
                        calculated = true;
                    } else {
                        countCalculation = false;
                        Toast.makeText(context, context.getResources()
                                .getString(R.string.Enter_Correct_Data), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // A field that does not parse as a number, for example "0." being edited, ends
                    // up here. No result is computed and no toast is shown.
                    e.printStackTrace();
                }
            } else {
                countCalculation = false;
                ScreenHelpers.showToast(context, R.string.plz_set_bmi, context, 0);
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the share, refresh and info items. Their icons and titles are set later in
        // onPrepareOptionsMenu.
        inflater.inflate(R.menu.bmi_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        helper.resetFontScale(context);
        // Locks this screen to portrait and resets font scale and locale before inflating, so the
        // layout is built with those settings.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        CalcHelper.getInstance().updateLocale(context);
        rootView = inflater.inflate(R.layout.bmi_calc, container, false);
        setHasOptionsMenu(true);
        helper.isInverse = false;
        // Turns off the helper's inverse state, which onResume also does, and reports the screen
        // to the activity.
        activity.updateBannerVisibility(620f);
        activity.logScreenEvent();
        return rootView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.share) {
            activity.logFragmentEvent("ShareOptionClk");
            String shareMessage = shareMessage();
            // An empty message means shareMessage found missing data, so a toast asks for input
            // instead of sharing.
            if (shareMessage.equals("")) {
                ScreenHelpers.showToast(context, R.string.Enter_Data_First, context, 0);
            } else {
                helper.shareText(shareMessage);
            }
            return true;
        } else if (itemId == R.id.refresh) {
            activity.logFragmentEvent("DeleteOptionClk");
            reset();
            return true;
        } else if (itemId == R.id.id_temp) {
            activity.logFragmentEvent("InfoOptionClk");
            // Opens the info dialog. The dismiss listener is attached after show() and is given
            // this fragment.
            Dialog dialog = new InfoDialog(context, R.style.subscription, 0);
            dialog.show();
            dialog.setOnDismissListener(new ActionDismissListener(this, 1));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Chooses white or black menu icons by theme index. Themes 8 and 10 keep the black icons,
     * while all other listed themes and the default use the white ones.
     */
    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        int nifty = R.drawable.share_icon_black;
        int dele = R.drawable.delete_icon_black;
        int infoth = R.drawable.info_icon_black;
        switch (Analytics.themeIndex) {
            case 0 -> { StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 1 -> { StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 2 -> { StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 3 -> { StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 4 -> { StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 5 -> { StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 6 -> { StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 7 -> { StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 8 -> { StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0); }
            case 9 -> { StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
            case 10 -> { StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0); }
            default -> { infoth = R.drawable.info_icon_white; nifty = R.drawable.share_icon_white; dele = R.drawable.delete_icon_white; }
        }
        // The chained helpers apply the chosen icons, and the details, delete and share titles, to
        // the id_temp, refresh and share items. The share title is then set again from resources.
        ScreenHelpers.setIconAndFind(context, nifty, ScreenHelpers.setTitleAndFind(context, R.string.delete, ScreenHelpers.setIconAndFind(context, dele, ScreenHelpers.setTitleAndFind(context, R.string.details, ScreenHelpers.setIconAndFind(context, infoth, menu.findItem(R.id.id_temp), menu, R.id.id_temp), menu, R.id.refresh), menu, R.id.refresh), menu, R.id.share), menu, R.id.share).setTitle(context.getResources().getString(R.string.share));
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Restores spinner selections and stored field values, then recomputes the results if a
     * calculation had finished. The views must already be bound by onStart.
     */
    @Override
    public final void onResume() {
        super.onResume();
        helper.isInverse = false;
        androidx.appcompat.app.ActionBar actionBar = ((MainActivity) activity).getSupportActionBar();
        Objects.requireNonNull(actionBar);
        actionBar.setTitle(getResources().getString(R.string.health_calculator));
        // Listeners are attached before each setSelection, so the restored index goes through the
        // same listener as a user choice.
        heightSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 0));
        heightSpinner.setSelection(heightUnitIndex);
        ageSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 1));
        ageSpinner.setSelection(genderIndex);
        weightSpinner.setOnItemSelectedListener(new SpinnerItemListener(this, 2));
        weightSpinner.setSelection(weightUnitIndex);

        Button delete = rootView.findViewById(R.id.delete);
        delete.setBackground(ContextCompat.getDrawable(context,R.drawable.delete_button_red2));

        // Stored values go through the same limits as updateInput. A value over the limit is not
        // shown but is shortened by one character in storage. For example, a stored age of "150"
        // shows a toast and becomes "15".
        if (ageValue != null) {
            if (!ageValue.equals("")) {
                if (Integer.parseInt(ageValue) <= 130) {
                    ageEditText.setText(ageValue);
                } else {
                    ScreenHelpers.showToast(context, R.string.Can_not_Enter_Age_More_Than_130, context, 0);
                    ageValue = ageValue.substring(0, ageValue.length() - 1);
                }
            } else {
                ageEditText.setText(ageValue);
            }
        }
        if (weightValue != null) {
            weightEditText.setText(weightValue);
        }
        if (feetValue != null) {
            if (heightSpinner.getSelectedItem().toString().equalsIgnoreCase(feetLabel)) {
                if (feetValue.length() <= 2) {
                    heightEditText.setText(feetValue);
                } else {
                    ScreenHelpers.showToast(context, R.string.Can_not_Enter_More_Than_2_Digit, context, 0);
                    feetValue = feetValue.substring(0, feetValue.length() - 1);
                }
            }
        }
        if (cmValue != null) {
            if (heightSpinner.getSelectedItem().toString().equalsIgnoreCase(cmLabel)) {
                if (cmValue.length() <= 3) {
                    heightEditText.setText(cmValue);
                } else {
                    ScreenHelpers.showToast(context, R.string.Can_not_Enter_More_Than_3_Digit, context, 0);
                    cmValue = cmValue.substring(0, cmValue.length() - 1);
                }
            }
        }
        if (inchesValue != null) {
            if (!inchesValue.equals("")) {
                if (Integer.parseInt(inchesValue) <= 12) {
                    inchesEditText.setText(inchesValue);
                } else {
                    ScreenHelpers.showToast(context, R.string.Can_not_Enter_Inches_More_Than_12, context, 0);
                    inchesValue = inchesValue.substring(0, inchesValue.length() - 1);
                }
            } else {
                inchesEditText.setText(inchesValue);
            }
        }
        // Recomputes only after an earlier successful calculation and when age, weight and a
        // height value are stored. countCalculation is not armed here, so restoring the screen
        // does not count as a calculation.
        if (ageValue != null && weightValue != null && (feetValue != null || cmValue != null) && calculated) {
            if (ScreenHelpers.hasText(inchesEditText, "")) {
                inchesEditText.setText("0");
            }
            try {
                double id_age = Double.parseDouble(ageEditText.getText().toString());
                double id_weight = Double.parseDouble(weightEditText.getText().toString());
                double height1 = Double.parseDouble(heightEditText.getText().toString());
                double inchesVal = Double.parseDouble(inchesEditText.getText().toString());
                if ((id_age > 0) && (id_weight > 0) && (height1 > 0) && (inchesVal >= 0)) {
                    bmi();
                    bmr();
                } else {
                    Toast.makeText(context, context.getResources()
                            .getString(R.string.entercorrect), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Binds every view and listener the rest of the screen uses. This must happen before onResume
     * or any click, because those read the fields set here.
     */
    @Override
    public final void onStart() {
        super.onStart();

        // Writes startup value 9 to the preferences when isLastItem reports true for this context.
        if(settings.isLastItem(context)){
            settings.setStartupCal(context,9);
        }
        String language = settings.getLanguageName(context);
        ageSpinner = rootView.findViewById(R.id.spinner_age);
        weightSpinner = rootView.findViewById(R.id.spinner_weight);
        heightSpinner = rootView.findViewById(R.id.spinner_height);
        rootView.findViewById(R.id.button0).setOnClickListener(this);
        rootView.findViewById(R.id.button1).setOnClickListener(this);
        rootView.findViewById(R.id.button2).setOnClickListener(this);
        rootView.findViewById(R.id.button3).setOnClickListener(this);
        rootView.findViewById(R.id.button4).setOnClickListener(this);
        rootView.findViewById(R.id.button5).setOnClickListener(this);
        rootView.findViewById(R.id.button6).setOnClickListener(this);
        rootView.findViewById(R.id.button7).setOnClickListener(this);
        rootView.findViewById(R.id.button8).setOnClickListener(this);
        rootView.findViewById(R.id.button9).setOnClickListener(this);
        rootView.findViewById(R.id.button00).setOnClickListener(this);
        rootView.findViewById(R.id.button_button).setOnClickListener(this);
        rootView.findViewById(R.id.ac_button).setOnClickListener(this);
        rootView.findViewById(R.id.back_button_button).setOnClickListener(this);
        rootView.findViewById(R.id.delete).setOnClickListener(this);
        rootView.findViewById(R.id.go_button).setOnClickListener(this);
        bmiView = rootView.findViewById(R.id.text_view_text_view);
        bmiCategoryView = rootView.findViewById(R.id.your_bmi_normal_text_view);
        bmrUnitView = rootView.findViewById(R.id.txt_message);
        bmrValueView = rootView.findViewById(R.id.text_bmr_value);
        ageEditText = rootView.findViewById(R.id.age_edit_text_edit_text);
        weightEditText = rootView.findViewById(R.id.weight_edit_text_edit_text);
        heightEditText = rootView.findViewById(R.id.height_edit_edit_text);
        inchesEditText = rootView.findViewById(R.id.height_edit1_edit_text);
        inchLayout = rootView.findViewById(R.id.rel_inch);
        inchesLabel = context.getResources().getString(R.string.Inches);
        feetLabel = context.getResources().getString(R.string.feet);
        String[] splitHeightUnit = context.getResources().getStringArray(R.array.spn_height);
        // The centimetre label is taken from index 1 of the height unit array, which matches
        // height spinner index 1 being treated as cm in bmi and bmr.
        cmLabel = splitHeightUnit[1];
        ageEditText.setOnClickListener(this);
        // Each field turns off the soft keyboard, so input comes only from the keypad through
        // onClick. Each also gets its own text watcher and a focus listener numbered 0 to 3.
        ageEditText.setShowSoftInputOnFocus(false);
        ageEditText.addTextChangedListener(new PriceInputWatcher(this));
        ageEditText.setOnFocusChangeListener(new FieldFocusListener2(this, 0));
        ageEditText.requestFocus();
        weightEditText.setOnClickListener(this);
        weightEditText.setShowSoftInputOnFocus(false);
        weightEditText.setOnFocusChangeListener(new FieldFocusListener2(this, 1));
        weightEditText.addTextChangedListener(new FirstFieldWatcher(this));
        heightEditText.setOnClickListener(this);
        heightEditText.setShowSoftInputOnFocus(false);
        heightEditText.addTextChangedListener(new SecondFieldWatcher(this));
        heightEditText.setOnFocusChangeListener(new FieldFocusListener2(this, 2));
        inchesEditText.setOnClickListener(this);
        inchesEditText.setShowSoftInputOnFocus(false);
        inchesEditText.addTextChangedListener(new ThirdFieldWatcher(this));
        inchesEditText.setOnFocusChangeListener(new FieldFocusListener2(this, 3));

        // Unit 0 shows the feet and inches hints with the inches row visible. Unit 1 uses the cm
        // hint and hides the inches row. INVISIBLE keeps its space in the layout.
        if (heightUnitIndex == 0) {
            heightEditText.setHint(feetLabel);
            inchesEditText.setHint(inchesLabel);
            inchLayout.setVisibility(RelativeLayout.VISIBLE);
        } else if (heightUnitIndex == 1) {
            heightEditText.setHint(cmLabel);
            inchLayout.setVisibility(RelativeLayout.INVISIBLE);
        }
        TextView txt_bmitag = rootView.findViewById(R.id.txt_bmitag);
        TextView txt_bmrtag = rootView.findViewById(R.id.txt_bmrtag);
        int t4;
        // Maps a few language codes to layout adjustments. Any other language leaves the layout
        // defaults unchanged.
        switch (language) {
            case "el" -> {
                t4 = 0;
                break;
            }
            case "fi" -> {
                t4 = 1;
                break;
            }
            case "in" -> {
                t4 = 2;
                break;
            }
            case "ja" -> {
                t4 = 3;
                break;
            }
            case "ko" -> {
                t4 = 4;
                break;
            }
            default -> {
                t4 = -1;
                break;
            }
        }
        // Greek centres the category and BMR unit texts. Finnish uses 20/17 sp tag sizes. The
        // "in", "ja" and "ko" codes use 20 sp for both tags.
        switch (t4) {
            case 0 -> {
                bmiCategoryView.setGravity(Gravity.CENTER_HORIZONTAL);
                bmrUnitView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            case 1 -> {
                txt_bmitag.setTextSize(20.0f);
                txt_bmrtag.setTextSize(17.0f);
            }
            case 2, 3, 4 -> {
                txt_bmitag.setTextSize(20.0f);
                txt_bmrtag.setTextSize(20.0f);
            }
        }
    }
}
