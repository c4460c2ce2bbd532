/*
 * Exercises the loan, GST and savings screens under Robolectric: figures are typed on the
 * calculator keypad, either on the screen itself or on a keypad dialog that a field opens, and
 * results are read back as formatted currency strings. enterOnKeypadDialog is the shared path for
 * dialog input: it checks that a new dialog appeared, types the keys, confirms with "=" and idles
 * the main looper. Some tests first change spinners reached through static fields on the fragment
 * classes, and the savings test reads the press counter held by the CalcHelper singleton.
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
import android.view.View;

import app.calc.util.CalcHelper;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.Screens;
import com.briletia.calculator.free.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MoneyCalculatorsTest {

    /** Taps a field that opens the keypad dialog, types on it and confirms with "=". */
    private static void enterOnKeypadDialog(MainActivity main, int field, int... keys) throws Exception {
        // Remembered so the assertion can prove that tapping the field opened a new dialog rather
        // than leaving an older one on top.
        Dialog dialog = ShadowDialog.getLatestDialog();
        keys(main, field);
        Dialog keypad = ShadowDialog.getLatestDialog();
        assertTrue(keypad != dialog && keypad.isShowing());
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
        // "=" confirms the entry; idling lets the value and any recalculation reach the screen
        // before the caller reads it.
        keypad.findViewById(R.id.equalButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loanTypedByTheFieldsNamesGivesInstalmentInterestAndTotal() throws Exception {
        MainActivity main = openCalculator(7);
        View form = main.findViewById(R.id.fragment);
        // besideName finds the input next to the given label, so this test follows the label text
        // rather than field ids.
        Screens.touch(Screens.besideName(form, "Loan Principal"));
        keys(main, R.id.number2Button, R.id.number5Button, R.id.number0Button, R.id.number0Button, R.id.number0Button);
        Screens.touch(Screens.besideName(form, "Loan Period"));
        keys(main, R.id.number4Button, R.id.number8Button);
        Screens.touch(Screens.besideName(form, "Interest Rate (%)"));
        keys(main, R.id.number7Button, R.id.dotButton, R.id.number5Button, R.id.equalButton);
        // 48 payments of 604.4725 make 29,014.68, of which 25,000 is principal and 4,014.68 is
        // interest; the instalment is shown rounded to 604.47.
        assertEquals("$604.47", text(main, R.id.text_view_text_view));
        assertEquals("$4,014.68", text(main, R.id.text_view_two_text_view));
        assertEquals("$29,014.68", text(main, R.id.text_view_three_text_view));
    }

    @Test
    public void gstAddsTheChosenRateSplitInHalves() throws Exception {
        MainActivity main = openCalculator(15);
        enterOnKeypadDialog(main, R.id.amount_edit_text, R.id.number1Button, R.id.number0Button, R.id.number0Button, R.id.number0Button);
        // Once confirmed, the amount shows a grouping separator.
        assertEquals("1,000", text(main, R.id.amount_edit_text));
        keys(main, R.id.eighteen_per_constraint_layout);
        // 1,000 plus 18% is 1,180, and the $90 is half of the 180 tax.
        assertEquals("$1,180", text(main, R.id.total_net_text_view));
        assertEquals("$90", text(main, R.id.c_gst_total_text_view_2));
    }

    @Test
    public void gstWithProfitNamesTheProfitAmountProfit() throws Exception {
        MainActivity main = openCalculator(15);
        GstCalculatorFragment.currentFragment.businessSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        enterOnKeypadDialog(main, R.id.amount_edit_text, R.id.number1Button, R.id.number0Button, R.id.number0Button, R.id.number0Button);
        enterOnKeypadDialog(main, R.id.profit_edit_text, R.id.number1Button, R.id.number0Button);
        keys(main, R.id.eighteen_per_constraint_layout);
        String shown = Screens.texts(main.findViewById(R.id.fragment), new StringBuilder()).toString();
        // Entering 10 for profit is expected to show $100, which is 10% of 1,000.
        assertTrue(shown, shown.contains("| Profit | $100 |"));
    }

    @Test
    public void loanPeriodInYearsCountsTwelveMonthsEach() throws Exception {
        MainActivity main = openCalculator(7);
        LoanCalculatorFragment.instance.monthSpinner.setSelection(1);
        keys(main, R.id.text_field_edit_text, R.id.number1Button, R.id.number0Button, R.id.number0Button, R.id.number0Button,
                R.id.text_field_two_edit_text, R.id.number1Button, R.id.number2Button,
                R.id.text_field_three_edit_text, R.id.number1Button, R.id.equalButton);
        // The figure matches 1,000 at 12% a year over one year: 12 monthly payments at 1% give
        // 1000 × 0.01 / (1 − 1.01^−12) = 88.85, so the second field is the rate and the third the
        // period.
        assertEquals("$88.85", text(main, R.id.text_view_text_view));
    }

    @Test
    public void inclusiveGstTakesTheTaxOutOfTheAmount() throws Exception {
        MainActivity main = openCalculator(15);
        GstCalculatorFragment.currentFragment.gstTypeSpinner.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        enterOnKeypadDialog(main, R.id.amount_edit_text, R.id.number1Button, R.id.number1Button, R.id.number8Button, R.id.number0Button);
        keys(main, R.id.eighteen_per_constraint_layout);
        // 1,180 that includes 18% tax splits into 1,180 / 1.18 = 1,000 net and 180 tax.
        assertEquals("$1,000", text(main, R.id.total_net_text_view));
        assertEquals("$180", text(main, R.id.total_tax_text_view));
    }

    @Test
    public void savingsWithSimpleInterest() throws Exception {
        MainActivity main = openCalculator(9);
        enterOnKeypadDialog(main, R.id.view_edit_text, R.id.number1Button, R.id.number0Button, R.id.number0Button, R.id.number0Button);
        enterOnKeypadDialog(main, R.id.view_two_edit_text, R.id.number2Button);
        enterOnKeypadDialog(main, R.id.view_three_edit_text, R.id.number1Button, R.id.number0Button);
        // 1,000 for 2 years at 10% simple interest earns 200.
        String shown = Screens.texts(main.findViewById(R.id.fragment), new StringBuilder()).toString();
        assertTrue(shown, shown.startsWith("Interest | $ 200 | Saving Balance |  $ 1,200 |") && shown.contains("Simple interest"));

        // The keypad's "=" counted one calculation; a new frequency recalculates without counting.
        int counted = CalcHelper.getInstance().pressCount;
        Screens.touch(main.findViewById(R.id.interest_frequency_constraint_layout));
        Dialog frequency = ShadowDialog.getLatestDialog();
        Screens.touch(frequency.findViewById(R.id.compoundedYearlyRadioButton));
        Screens.touch(frequency.findViewById(R.id.okTextView));
        shown = Screens.texts(main.findViewById(R.id.fragment), new StringBuilder()).toString();
        // Compounding yearly gives 1,000 × 1.1² = 1,210, so the interest is 210 instead of the
        // simple 200.
        assertTrue(shown, shown.startsWith("Interest | $ 210 |"));
        assertEquals(counted, CalcHelper.getInstance().pressCount);
    }
}
