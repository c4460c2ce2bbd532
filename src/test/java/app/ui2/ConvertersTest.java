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
public class ConvertersTest {

    @Test
    public void unitConverterTurnsCentimetresIntoMetres() throws Exception {
        MainActivity main = openCalculator(1);
        keys(main, R.id.number1Button, R.id.number2Button, R.id.equalButton);
        assertEquals("Centimetre", text(main, R.id.input_textView));
        assertEquals("Metre", text(main, R.id.output_textView));
        assertEquals("0.12", text(main, R.id.resultTextView));
    }

    @Test
    public void numeralSystemReadsBinaryAsDecimal() throws Exception {
        MainActivity main = openCalculator(13);
        NumeralSystemFragment.instance.toSpinner.setSelection(2);
        keys(main, R.id.button_1, R.id.button_0, R.id.button_1, R.id.button_0);
        assertEquals("10", text(main, R.id.text_view_1));
    }
}
