/*
 * Drives several calculator screens under Robolectric: each test opens one with
 * Screens.openCalculator, types on its keys or in its dialogs, and reads the result views back as
 * strings. Tests idle the main looper after spinner changes and dialog actions, so posted work
 * finishes before anything is read. The GPA tests share gpaWithMathsAndArt and addCourse, so their
 * expectations build on a 4-credit and a 2-credit course added through the add-course dialog. The
 * age test derives its birth dates from LocalDate.now(), so its expected values are computed at
 * run time rather than fixed.
 */
package app.ui2;

import static com.briletia.calculator.Screens.keys;
import static com.briletia.calculator.Screens.openCalculator;
import static com.briletia.calculator.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.Screens;
import com.briletia.calculator.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.Period;
import java.time.Year;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import app.dialog.DatePickerDialog;
import app.dialog.GpaEditDialog;
import app.ui.GpaCellHolder;

/** BMI, fuel, GPA and age. */
@RunWith(RobolectricTestRunner.class)
public class EverydayCalculatorsTest {

    @Test
    public void bmiAndBmrFromKilogramsAndFeet() throws Exception {
        MainActivity main = openCalculator(6);
        // 70 kg, 5 ft 9 in (175 cm), age 30, first gender in the list.
        keys(main, R.id.weight_edit_text_edit_text, R.id.button7, R.id.button0, R.id.height_edit_edit_text, R.id.button5,
                R.id.height_edit1_edit_text, R.id.button9, R.id.age_edit_text_edit_text, R.id.button3, R.id.button0, R.id.go_button);
        // 70 / 1.75² = 70 / 3.0625 = 22.857, shown to two decimals as 22.86.
        assertEquals("22.86", text(main, R.id.text_view_text_view));
        // The expected value equals 447.593 + 9.247 × 70 + 3.098 × 175 − 4.330 × 30 = 1507.13, the
        // revised Harris–Benedict equation for women.
        assertEquals("1507.13", text(main, R.id.text_bmr_value));
    }

    @Test
    public void fuelCostOfATrip() throws Exception {
        MainActivity main = openCalculator(4);
        // 100 km at 20 km/L, fuel at 2 a litre.
        keys(main, R.id.edit_dist, R.id.button_1, R.id.button_0, R.id.button_0, R.id.edit_fuel_or_efficiency, R.id.button_2,
                R.id.button_0, R.id.edit_fuelprice, R.id.button_2, R.id.button_equal);
        // 100 km / 20 km/L = 5 L, and 5 × 2 = 10; the amount carries a "$ " prefix and no
        // decimals, while the fuel line keeps one decimal.
        assertEquals("$ 10", text(main, R.id.result_text_view));
        assertEquals("Estimated fuel 5.0 Litre", text(main, R.id.result_text_text_view));
    }

    @Test
    public void fuelEfficiencyNamesItsUnits() throws Exception {
        MainActivity main = openCalculator(4);
        FuelCalculatorFragment.instance.calculationSpinner.setSelection(1);
        // Idling lets any work that the selection posts to the main looper run before keys are
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        // 420 km on 35 litres.
        keys(main, R.id.edit_dist, R.id.button_4, R.id.button_2, R.id.button_0, R.id.edit_fuel_or_efficiency, R.id.button_3,
                R.id.button_5, R.id.button_equal);
        // 420 / 35 = 12, shown with two decimals and the unit suffix written directly after it.
        assertEquals("12.00km/l", text(main, R.id.result_text_view));
        FuelCalculatorFragment.instance.distanceSpinner.setSelection(1);
        FuelCalculatorFragment.instance.fuelUnitSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        keys(main, R.id.button_equal);
        // Only the unit spinners changed, so the same figures are recalculated; the number stays
        // 12.00 and only the suffix follows the new units.
        assertEquals("12.00mi/gas", text(main, R.id.result_text_view));
    }

    @Test
    public void gpaWeighsGradesByCredits() throws Exception {
        MainActivity main = gpaWithMathsAndArt();
        // (4 × 3.5 + 2 × 2) / 6 = 3.00 over 6 credits
        assertEquals("3.00", text(main, R.id.text_view_two_text_view));
        // Total credits are 4 + 2.
        assertEquals("6", text(main, R.id.text_view_text_view));
        // A credit typed with a trailing point counts as the whole number: (14 + 4 + 2 × 4) / 8.
        addCourse(main, "Music", "2.", "4");
        assertEquals("3.25", text(main, R.id.text_view_two_text_view));
        // 4 + 2 + 2 = 8 credits.
        assertEquals("8", text(main, R.id.text_view_text_view));
    }

    @Test
    public void aFingerOnACourseOpensItsEditAndOnItsDeleteButtonDeletesIt() throws Exception {
        MainActivity main = gpaWithMathsAndArt();
        RecyclerView courses = main.findViewById(R.id.table_view_recycler_view);
        // Position 0 is Maths, the first course added; touching its subject text rather than a
        // button opens the edit dialog filled with that course.
        Screens.touch(((GpaCellHolder) courses.findViewHolderForAdapterPosition(0)).subjectText);
        Dialog edit = ShadowDialog.getLatestDialog();
        assertTrue(edit instanceof GpaEditDialog && edit.isShowing());
        assertEquals("Maths", ((EditText) edit.findViewById(R.id.subjects_name_text_field_edit_text)).getText().toString());
        // Closing the edit dialog without changes leaves the delete confirmation as the next
        // latest dialog.
        Screens.touch(edit.findViewById(R.id.close_button_image_view));

        // Position 1 is Art; its edit/delete button opens a dialog whose delete button confirms
        // the removal.
        Screens.touch(((GpaCellHolder) courses.findViewHolderForAdapterPosition(1)).editDeleteButton);
        Screens.touch(ShadowDialog.getLatestDialog().findViewById(R.id.button_delete));
        // Maths alone is left: 4 credits at 3.5.
        assertEquals("4", text(main, R.id.text_view_text_view));
        // 4 × 3.5 / 4 = 3.50.
        assertEquals("3.50", text(main, R.id.text_view_two_text_view));
    }

    @Test
    public void gpaSortsByNameInTheOrderItsSwitchNames() throws Exception {
        MainActivity main = gpaWithMathsAndArt();
        // The sort dialog is reached through the options menu; idling makes it show before
        // getLatestDialog reads it.
        shadowOf(main).clickMenuItem(R.id.sort_data);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog sort = ShadowDialog.getLatestDialog();
        CompoundButton order = sort.findViewById(R.id.switchAscDesc);
        // The switch starts checked, and its label names the current order.
        assertTrue(order.isChecked());
        assertEquals("Ascending", order.getText().toString());
        Screens.touch(sort.findViewById(R.id.txtok));
        RecyclerView courses = main.findViewById(R.id.table_view_recycler_view);
        // Ascending by name puts Art before Maths, the reverse of the order they were added.
        assertEquals("Art", ((GpaCellHolder) courses.findViewHolderForAdapterPosition(0)).subjectText.getText().toString());
    }

    /** Opens the GPA calculator and adds Maths (4 credits, grade 3.5) and Art (2 credits, grade 2). */
    private static MainActivity gpaWithMathsAndArt() throws Exception {
        MainActivity main = openCalculator(5);
        addCourse(main, "Maths", "4", "3.5");
        addCourse(main, "Art", "2", "2");
        return main;
    }

    /**
     * Fills the three fields as raw text, so callers can pass input such as "2.", then submits; it
     * is package-private, so other classes in app.ui2 can call it.
     */
    static void addCourse(MainActivity main, String name, String credits, String grade) {
        shadowOf(main).clickMenuItem(com.google.firebase.perf.R.id.add);
        // This is the dialog that the menu click just opened.
        Dialog course = ShadowDialog.getLatestDialog();
        ((EditText) course.findViewById(R.id.subjects_name_text_field_edit_text)).setText(name);
        ((EditText) course.findViewById(R.id.enter_credit_number_text_field_edit_text)).setText(credits);
        ((EditText) course.findViewById(R.id.enter_grades_text_field_edit_text)).setText(grade);
        course.findViewById(R.id.button_button).performClick();
        // Idling lets the totals update before the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ageFromTheBirthDatePicked() throws Exception {
        MainActivity main = openCalculator(12);
        // Touching the years field opens the date picker dialog.
        keys(main, R.id.years_fields_constraint_layout);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Going back one day more than 26 years gives an age of 26 years, 0 months and 1 day, and
        // 26 × 12 = 312 months.
        LocalDate birth = LocalDate.now().minusYears(26).minusDays(1);
        Screens.pick(picker.yearWheel, String.valueOf(birth.getYear()));
        // The month wheel is matched by its full English name, so the locale is fixed to English
        // rather than the default.
        Screens.pick(picker.monthWheel, birth.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH));
        Screens.pick(picker.dayWheel, String.valueOf(birth.getDayOfMonth()));
        Screens.touch(picker.findViewById(R.id.ok));
        shadowOf(Looper.getMainLooper()).idle();
        // The expected strings assume that the fragment's texts are collected in layout order and
        // joined by " | ".
        String shown = Screens.texts(main.findViewById(R.id.fragment), new StringBuilder()).toString();
        // Each value beside its name; under two months, the month count still shows.
        assertTrue(shown, shown.startsWith("Age | 26 | Years 0 Month 1 day | Next birthday | ")
                && shown.contains("| Years | 26 | Months | 312 | Weeks | ")
                && shown.contains(birth.format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.ENGLISH))));

        // Born on 29 February: in other years the birthday falls on the 28th.
        int leapYear = birth.getYear();
        // Steps back from the birth year to the nearest leap year at or before it, so that 29
        // February exists.
        while (!Year.isLeap(leapYear)) {
            leapYear--;
        }
        // Reopens the picker to enter a second date on the same screen.
        keys(main, R.id.years_fields_constraint_layout);
        picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Screens.pick(picker.yearWheel, String.valueOf(leapYear));
        Screens.pick(picker.monthWheel, "February");
        Screens.pick(picker.dayWheel, "29");
        Screens.touch(picker.findViewById(R.id.ok));
        shadowOf(Looper.getMainLooper()).idle();
        shown = Screens.texts(main.findViewById(R.id.fragment), new StringBuilder()).toString();
        // The expected whole years are computed from today, so the assertion holds on whatever day
        // the test runs.
        int years = Period.between(LocalDate.of(leapYear, 2, 29), LocalDate.now()).getYears();
        assertTrue(shown, shown.startsWith("Age | " + years + " | "));
    }
}
