/*
 * Types price, percent and people fields on the sales tax, discount and tip calculators, then
 * checks the result and the line under it. Each case taps a field by id, then digit keys, then
 * that screen's "=". The discount and tip screens share key ids whose digits are not the ones
 * their names suggest.
 */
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
import org.robolectric.shadows.ShadowToast;

/** Sales tax, discount and tip, each through its keypad; the drawer lists them at 8, 2 and 3. */
@RunWith(RobolectricTestRunner.class)
public class SalesCalculatorsTest {

    @Test
    public void salesTaxAddsThePercentToThePrice() throws Exception {
        MainActivity main = openCalculator(8);
        keys(main, R.id.edtOriginalPrice, R.id.button_1, R.id.button_0, R.id.button_0, R.id.edtTax, R.id.button_5, R.id.button_equal);
        // 5% of 100 is 5, added to give 105.
        assertEquals("$ 105", text(main, R.id.result_text_view));
        assertEquals("Tax: $ 5", text(main, R.id.save_text_view));
    }

    @Test
    public void discountComesOffBeforeTaxIsAdded() throws Exception {
        MainActivity main = openCalculator(2);
        // The keypad's cells: eight is 2, nine is 0, four is 1, seven is 5.
        keys(main, R.id.edtOriginalPrice, R.id.button_eight_button, R.id.button_nine_button, R.id.button_nine_button,
                R.id.edtDiscount, R.id.button_four_button, R.id.button_nine_button, R.id.edtTax, R.id.button_seven_button, R.id.equal_button);
        // 200 less 10% is 180, and 5% tax on that gives 189; the saving is measured against 200
        // with the same tax, 210 − 189 = 21.
        assertEquals("$ 189", text(main, R.id.result_text_view));
        assertEquals("You saved $ 21", text(main, R.id.save_text_view));
    }

    @Test
    public void tipPercentGivesTheTipAndTheTotal() throws Exception {
        MainActivity main = openCalculator(3);
        // With the key mapping given above, this types a bill of 100, 2 people and a tip of 10%,
        // the last after tapping the percent's image view.
        keys(main, R.id.text_field_edit_text, R.id.button_four_button, R.id.button_nine_button, R.id.button_nine_button,
                R.id.text_field_two_edit_text, R.id.button_eight_button,
                R.id.text_field_image_view, R.id.button_four_button, R.id.button_nine_button, R.id.equal_button);
        assertEquals("10.0", text(main, R.id.text_field_three_edit_text));
        // A 10% tip on 100 is 10, giving 110, which split over 2 people is 55.
        assertEquals("$ 110", text(main, R.id.result_text_view));
        assertEquals("Amount per person $ 55", text(main, R.id.save_text_view));
    }

    @Test
    public void tipNeedsEveryFieldBeforeItCalculates() throws Exception {
        MainActivity main = openCalculator(3);
        keys(main, R.id.text_field_edit_text, R.id.button_four_button, R.id.button_nine_button, R.id.button_nine_button, R.id.equal_button);
        // With only the bill typed, "=" shows a toast with the plz_set_bmi string and leaves the
        // result empty.
        assertEquals(main.getString(R.string.plz_set_bmi), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main, R.id.result_text_view));
    }
}
