package app.ui2;

import static com.briletia.calculator.Screens.keys;
import static com.briletia.calculator.Screens.openCalculator;
import static com.briletia.calculator.Screens.text;
import static org.junit.Assert.assertEquals;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BodyAndFuelTest {

    @Test
    public void bmiAndBmrFromKilogramsAndFeet() throws Exception {
        MainActivity main = openCalculator(6);
        // 70 kg, 5 ft 9 in (175 cm), age 30, first gender in the list.
        keys(main, R.id.weight_edit_text_edit_text, R.id.button7, R.id.button0, R.id.height_edit_edit_text, R.id.button5,
                R.id.height_edit1_edit_text, R.id.button9, R.id.age_edit_text_edit_text, R.id.button3, R.id.button0, R.id.go_button);
        assertEquals("22.86", text(main, R.id.text_view_text_view));
        assertEquals("1507.13", text(main, R.id.text_bmr_value));
    }

    @Test
    public void fuelCostOfATrip() throws Exception {
        MainActivity main = openCalculator(4);
        // 100 km at 20 km/L, fuel at 2 a litre.
        keys(main, R.id.edit_dist, R.id.button_1, R.id.button_0, R.id.button_0, R.id.edit_fuel_or_efficiency, R.id.button_2,
                R.id.button_0, R.id.edit_fuelprice, R.id.button_2, R.id.button_equal);
        assertEquals("$ 10", text(main, R.id.result_text_view));
        assertEquals("Estimated fuel 5.0 Litre", text(main, R.id.result_text_text_view));
    }
}
