/*
 * Checks the converter screens: lengths and temperature, the category picker, numeral bases and
 * the unit-price table. Screens.openCalculator opens a calculator by its drawer position, keys
 * taps views on the activity in order, and text reads a view's text back. Results are read after
 * "=" or, in the table, after each key once the main looper has run.
 */
package app.ui2;

import static com.briletia.calculator.Screens.drag;
import static com.briletia.calculator.Screens.keys;
import static com.briletia.calculator.Screens.openCalculator;
import static com.briletia.calculator.Screens.text;
import static org.junit.Assert.assertEquals;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.UnitPickerDialog;
import app.ui.TaxItemViewHolder;

@RunWith(RobolectricTestRunner.class)
public class ConvertersTest {

    @Test
    public void unitConverterConvertsBetweenTheUnitsTheWheelsAreDraggedTo() throws Exception {
        MainActivity main = openCalculator(1);
        // Before any drag the two wheels stand on Centimetre and Metre.
        assertEquals("Centimetre", text(main, R.id.input_textView));
        assertEquals("Metre", text(main, R.id.output_textView));
        drag(main.findViewById(R.id.input_wheel_view), "Kilometre");
        drag(main.findViewById(R.id.output_wheel_view), "Mile");
        keys(main, R.id.number4Button, R.id.number2Button, R.id.equalButton);
        assertEquals("Kilometre", text(main, R.id.input_textView));
        assertEquals("Mile", text(main, R.id.output_textView));
        // 42 kilometres over 1.609344 km to the mile gives 26.09758998.
        assertEquals("26.09758998", text(main, R.id.resultTextView));
    }

    @Test
    public void categoryPickerOpensTemperatureWhichConvertsThroughItsFormula() throws Exception {
        MainActivity main = openCalculator(1);
        keys(main, R.id.unitTitleTextView);
        UnitPickerDialog picker = (UnitPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals("Temperature", picker.units.get(5));
        // The selection is set through the picker's field instead of by scrolling; OK then applies
        // whatever index the field holds.
        picker.selectedIndex = 5;
        picker.findViewById(R.id.ok).performClick();
        // Idling lets the category change from OK reach the screen before digits are typed.
        shadowOf(Looper.getMainLooper()).idle();
        keys(main, R.id.number1Button, R.id.number0Button, R.id.number0Button, R.id.equalButton);
        assertEquals("Temperature", text(main, R.id.unitTitleTextView));
        // The new category brings both wheels to Kelvin and Fahrenheit, and the typed 100 is read
        // as Kelvin.
        assertEquals("Kelvin", text(main, R.id.input_textView));
        assertEquals("Fahrenheit", text(main, R.id.output_textView));
        // (100 - 273.15) × 9/5 + 32
        assertEquals("-279.67", text(main, R.id.resultTextView));
        // Reopened on Temperature, the picker stands on it.
        keys(main, R.id.unitTitleTextView);
        picker = (UnitPickerDialog) ShadowDialog.getLatestDialog();
        assertEquals("Temperature", ((TextView) picker.findViewById(R.id.unit_textView)).getText().toString());
    }

    @Test
    public void numeralSystemReadsBinaryAsDecimal() throws Exception {
        MainActivity main = openCalculator(13);
        // The spinner is moved on the fragment's static instance; the keys give 1010, and 8 + 2 =
        // 10 in decimal.
        NumeralSystemFragment.instance.toSpinner.setSelection(2);
        keys(main, R.id.button_1, R.id.button_0, R.id.button_1, R.id.button_0);
        assertEquals("10", text(main, R.id.text_view_1));
    }

    @Test
    public void unitPriceDividesPriceByQuantity() throws Exception {
        MainActivity main = openCalculator(10);
        RecyclerView table = main.findViewById(R.id.table_view_recycler_view);
        // Idling lets the table bind its first row before its holder is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TaxItemViewHolder row = (TaxItemViewHolder) table.findViewHolderForAdapterPosition(0);
        row.priceEdit.requestFocus();
        // The keypad's cells: eight is 2, seven is 5, nine is 0, three is 4.
        keys(main, R.id.button_eight_button, R.id.button_seven_button, R.id.button_nine_button);
        shadowOf(Looper.getMainLooper()).idle();
        // The holder is looked up again after each idle, since the row may have been rebound and
        // an earlier holder would no longer show its values.
        row = (TaxItemViewHolder) table.findViewHolderForAdapterPosition(0);
        row.qtyEdit.requestFocus();
        keys(main, R.id.button_three_button);
        shadowOf(Looper.getMainLooper()).idle();
        row = (TaxItemViewHolder) table.findViewHolderForAdapterPosition(0);
        assertEquals("250", row.priceEdit.getText().toString());
        // A price of 250 over a quantity of 4 gives 62.5.
        assertEquals("62.5", row.unitPriceView.getText().toString());
    }
}
