/*
 * Reacts to choices in the numeral-system converter's two base spinners by writing straight into
 * the owning NumeralSystemFragment's fields. The listener's mode picks which spinner it serves:
 * mode 0 records the source position, sets exactly one of the four from-flags, caps the input
 * length and enables or greys out digit buttons 2–9 and A–F to match. Any other mode only records
 * the target position. Both paths end by calling the fragment's update(), so the fragment must
 * already have its buttons, numberEdit and context set before a selection event arrives.
 */
package app.ui2;

import android.content.res.Resources;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.briletia.calculator.free.app.R;

public final class BaseSpinnerListener implements AdapterView.OnItemSelectedListener {
    /**
     * Selects the behaviour in onItemSelected: 0 means the listener serves the source-base
     * spinner, and every other value is treated as the target-base spinner.
     */
    public final int mode;
    /**
     * Fragment whose public fields this listener writes directly; it is not copied, so changes are
     * seen by the fragment at once.
     */
    public final NumeralSystemFragment owner;

    public BaseSpinnerListener(NumeralSystemFragment numeralSystemFragment, int i) {
        this.mode = i;
        this.owner = numeralSystemFragment;
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        // The spinner position i is used as it is; nothing here checks it against the number of
        // entries.
        switch (this.mode) {
            case 0:
                // Stored before the flags are changed, so fromPosition still reflects the new
                // choice even when i falls outside the mapped cases below.
                this.owner.fromPosition = i;
                NumeralSystemFragment numeralSystemFragment = this.owner;
                // Position 0 maps to binary, 1 to octal, 2 to decimal and 3 to hex. Any other
                // position leaves the flags and the length filter untouched, but the button pass
                // below still runs with whichever flag was set before.
                switch (i) {
                    case 0:
                        numeralSystemFragment.fromBinary = true;
                        numeralSystemFragment.fromOctal = false;
                        numeralSystemFragment.fromDecimal = false;
                        numeralSystemFragment.fromHex = false;
                        // setFilters replaces the whole filter array, so any other filter on
                        // numberEdit is dropped. LengthFilter only limits new edits, so text that
                        // is already longer than the new cap stays until it is edited. Example: 40
                        // binary digits typed, then a switch to hex (cap 15), leaves all 40
                        // characters in place.
                        numeralSystemFragment.numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
                        break;
                    case 1:
                        numeralSystemFragment.fromBinary = false;
                        numeralSystemFragment.fromOctal = true;
                        numeralSystemFragment.fromDecimal = false;
                        numeralSystemFragment.fromHex = false;
                        numeralSystemFragment.numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
                        break;
                    case 2:
                        numeralSystemFragment.fromBinary = false;
                        numeralSystemFragment.fromOctal = false;
                        numeralSystemFragment.fromDecimal = true;
                        numeralSystemFragment.fromHex = false;
                        numeralSystemFragment.numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        break;
                    case 3:
                        numeralSystemFragment.fromBinary = false;
                        numeralSystemFragment.fromOctal = false;
                        numeralSystemFragment.fromDecimal = false;
                        numeralSystemFragment.fromHex = true;
                        numeralSystemFragment.numberEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        break;
                }
                // One TypedValue is reused for all four lookups. That is only correct because each
                // data field is copied into an int before the next resolveAttribute call
                // overwrites it.
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = numeralSystemFragment.context.getTheme();
                // The resolve flag is true so that attribute references are followed to their
                // final value, whose data field is then used as a colour int.
                theme.resolveAttribute(R.attr.keyboardViewNumberButtonTextColor, typedValue, true);
                int textColor = typedValue.data;
                theme.resolveAttribute(R.attr.numeralSystemDisableNumberButtonTextColor, typedValue, true);
                int disabledTextColor = typedValue.data;
                theme.resolveAttribute(R.attr.numeralSystem_A_to_F_ButtonTextColor, typedValue, true);
                int hexTextColor = typedValue.data;
                theme.resolveAttribute(R.attr.numeralSystemDisable_A_to_F_ButtonTextColor, typedValue, true);
                int disabledHexTextColor = typedValue.data;
                // Enable only the digit buttons that are valid in the selected base
                if (numeralSystemFragment.fromBinary) {
                    // Binary greys out 2–9 with the digit-disabled colour and A–F with the
                    // separate letter-disabled colour. Buttons 0 and 1 are never touched in any
                    // branch, so they keep whatever state they already had.
                    numeralSystemFragment.button2.setEnabled(false);
                    numeralSystemFragment.button2.setTextColor(disabledTextColor);
                    numeralSystemFragment.button3.setEnabled(false);
                    numeralSystemFragment.button3.setTextColor(disabledTextColor);
                    numeralSystemFragment.button4.setEnabled(false);
                    numeralSystemFragment.button4.setTextColor(disabledTextColor);
                    numeralSystemFragment.button5.setEnabled(false);
                    numeralSystemFragment.button5.setTextColor(disabledTextColor);
                    numeralSystemFragment.button6.setEnabled(false);
                    numeralSystemFragment.button6.setTextColor(disabledTextColor);
                    numeralSystemFragment.button7.setEnabled(false);
                    numeralSystemFragment.button7.setTextColor(disabledTextColor);
                    numeralSystemFragment.button8.setEnabled(false);
                    numeralSystemFragment.button8.setTextColor(disabledTextColor);
                    numeralSystemFragment.button9.setEnabled(false);
                    numeralSystemFragment.button9.setTextColor(disabledTextColor);
                    numeralSystemFragment.buttonA.setEnabled(false);
                    numeralSystemFragment.buttonA.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonB.setEnabled(false);
                    numeralSystemFragment.buttonB.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonC.setEnabled(false);
                    numeralSystemFragment.buttonC.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonD.setEnabled(false);
                    numeralSystemFragment.buttonD.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonE.setEnabled(false);
                    numeralSystemFragment.buttonE.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonF.setEnabled(false);
                    numeralSystemFragment.buttonF.setTextColor(disabledHexTextColor);
                } else if (numeralSystemFragment.fromOctal) {
                    // Octal enables 2–7 in the normal digit colour and disables 8, 9 and A–F.
                    numeralSystemFragment.button2.setEnabled(true);
                    numeralSystemFragment.button2.setTextColor(textColor);
                    numeralSystemFragment.button3.setEnabled(true);
                    numeralSystemFragment.button3.setTextColor(textColor);
                    numeralSystemFragment.button4.setEnabled(true);
                    numeralSystemFragment.button4.setTextColor(textColor);
                    numeralSystemFragment.button5.setEnabled(true);
                    numeralSystemFragment.button5.setTextColor(textColor);
                    numeralSystemFragment.button6.setEnabled(true);
                    numeralSystemFragment.button6.setTextColor(textColor);
                    numeralSystemFragment.button7.setEnabled(true);
                    numeralSystemFragment.button7.setTextColor(textColor);
                    numeralSystemFragment.button8.setEnabled(false);
                    numeralSystemFragment.button8.setTextColor(disabledTextColor);
                    numeralSystemFragment.button9.setEnabled(false);
                    numeralSystemFragment.button9.setTextColor(disabledTextColor);
                    numeralSystemFragment.buttonA.setEnabled(false);
                    numeralSystemFragment.buttonA.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonB.setEnabled(false);
                    numeralSystemFragment.buttonB.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonC.setEnabled(false);
                    numeralSystemFragment.buttonC.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonD.setEnabled(false);
                    numeralSystemFragment.buttonD.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonE.setEnabled(false);
                    numeralSystemFragment.buttonE.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonF.setEnabled(false);
                    numeralSystemFragment.buttonF.setTextColor(disabledHexTextColor);
                } else if (numeralSystemFragment.fromDecimal) {
                    // Decimal enables every digit 2–9 and disables only the letters A–F.
                    numeralSystemFragment.button2.setEnabled(true);
                    numeralSystemFragment.button2.setTextColor(textColor);
                    numeralSystemFragment.button3.setEnabled(true);
                    numeralSystemFragment.button3.setTextColor(textColor);
                    numeralSystemFragment.button4.setEnabled(true);
                    numeralSystemFragment.button4.setTextColor(textColor);
                    numeralSystemFragment.button5.setEnabled(true);
                    numeralSystemFragment.button5.setTextColor(textColor);
                    numeralSystemFragment.button6.setEnabled(true);
                    numeralSystemFragment.button6.setTextColor(textColor);
                    numeralSystemFragment.button7.setEnabled(true);
                    numeralSystemFragment.button7.setTextColor(textColor);
                    numeralSystemFragment.button8.setEnabled(true);
                    numeralSystemFragment.button8.setTextColor(textColor);
                    numeralSystemFragment.button9.setEnabled(true);
                    numeralSystemFragment.button9.setTextColor(textColor);
                    numeralSystemFragment.buttonA.setEnabled(false);
                    numeralSystemFragment.buttonA.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonB.setEnabled(false);
                    numeralSystemFragment.buttonB.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonC.setEnabled(false);
                    numeralSystemFragment.buttonC.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonD.setEnabled(false);
                    numeralSystemFragment.buttonD.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonE.setEnabled(false);
                    numeralSystemFragment.buttonE.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.buttonF.setEnabled(false);
                    numeralSystemFragment.buttonF.setTextColor(disabledHexTextColor);
                } else if (numeralSystemFragment.fromHex) {
                    // Hex enables everything, and the letters use their own enabled colour rather
                    // than the digit colour.
                    numeralSystemFragment.button2.setEnabled(true);
                    numeralSystemFragment.button2.setTextColor(textColor);
                    numeralSystemFragment.button3.setEnabled(true);
                    numeralSystemFragment.button3.setTextColor(textColor);
                    numeralSystemFragment.button4.setEnabled(true);
                    numeralSystemFragment.button4.setTextColor(textColor);
                    numeralSystemFragment.button5.setEnabled(true);
                    numeralSystemFragment.button5.setTextColor(textColor);
                    numeralSystemFragment.button6.setEnabled(true);
                    numeralSystemFragment.button6.setTextColor(textColor);
                    numeralSystemFragment.button7.setEnabled(true);
                    numeralSystemFragment.button7.setTextColor(textColor);
                    numeralSystemFragment.button8.setEnabled(true);
                    numeralSystemFragment.button8.setTextColor(textColor);
                    numeralSystemFragment.button9.setEnabled(true);
                    numeralSystemFragment.button9.setTextColor(textColor);
                    numeralSystemFragment.buttonA.setEnabled(true);
                    numeralSystemFragment.buttonA.setTextColor(hexTextColor);
                    numeralSystemFragment.buttonB.setEnabled(true);
                    numeralSystemFragment.buttonB.setTextColor(hexTextColor);
                    numeralSystemFragment.buttonC.setEnabled(true);
                    numeralSystemFragment.buttonC.setTextColor(hexTextColor);
                    numeralSystemFragment.buttonD.setEnabled(true);
                    numeralSystemFragment.buttonD.setTextColor(hexTextColor);
                    numeralSystemFragment.buttonE.setEnabled(true);
                    numeralSystemFragment.buttonE.setTextColor(hexTextColor);
                    numeralSystemFragment.buttonF.setEnabled(true);
                    numeralSystemFragment.buttonF.setTextColor(hexTextColor);
                }
                // Called last so that update() sees the new flags, the new length filter and the
                // new button states together.
                numeralSystemFragment.update();
                return;
            default:
                // Every mode other than 0 ends up here. It only stores the target position and
                // refreshes, leaving the buttons and the input filter unchanged.
                this.owner.toPosition = i;
                this.owner.update();
                return;
        }
    }

    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
