package app.ui2;

import android.content.res.Resources;
import android.text.InputFilter;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;

import com.briletia.calculator.free.app.R;

/**
 * Spinner listener for the numeral-system screen; one instance serves the source spinner (mode 0)
 * and the other serves the target spinner (any other mode).
 */
public final class BaseSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int mode;
    public final NumeralSystemFragment owner;

    /**
     * The mode is fixed at construction, so each spinner needs its own instance.
     */
    public BaseSpinnerListener(NumeralSystemFragment numeralSystemFragment, int i) {
        this.mode = i;
        this.owner = numeralSystemFragment;
    }

    /**
     * Selecting a source base sets the four base flags, the input length limit and the digit keys.
     * Selecting a target base only records the position.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onItemSelected(AdapterView<?> adapterView, View view, int i, long j) {
        switch (this.mode) {
            case 0:
                // The position is saved before it is checked, so a position outside 0 to 3 is
                // still stored.
                this.owner.savedSourcePosition = i;
                NumeralSystemFragment numeralSystemFragment = this.owner;
                // Positions map 0 binary, 1 octal, 2 decimal, 3 hex. Any other position leaves the
                // flags and the length filter as they were, and the key pass below reapplies the
                // previous base.
                switch (i) {
                    case 0:
                        numeralSystemFragment.isBinary = true;
                        numeralSystemFragment.isOctal = false;
                        numeralSystemFragment.isDecimal = false;
                        numeralSystemFragment.isHex = false;
                        // 60 binary digits hold at most 60 bits. Setting the filters replaces any
                        // filter added earlier, so only this length limit applies.
                        numeralSystemFragment.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(60)});
                        break;
                    case 1:
                        numeralSystemFragment.isBinary = false;
                        numeralSystemFragment.isOctal = true;
                        numeralSystemFragment.isDecimal = false;
                        numeralSystemFragment.isHex = false;
                        // 21 octal digits hold at most 63 bits.
                        numeralSystemFragment.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(21)});
                        break;
                    case 2:
                        numeralSystemFragment.isBinary = false;
                        numeralSystemFragment.isOctal = false;
                        numeralSystemFragment.isDecimal = true;
                        numeralSystemFragment.isHex = false;
                        // 18 decimal digits stay below 10^18.
                        numeralSystemFragment.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});
                        break;
                    case 3:
                        numeralSystemFragment.isBinary = false;
                        numeralSystemFragment.isOctal = false;
                        numeralSystemFragment.isDecimal = false;
                        numeralSystemFragment.isHex = true;
                        // 15 hex digits hold at most 60 bits, the same as the 60-digit binary
                        // limit.
                        numeralSystemFragment.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                        break;
                }
                // One TypedValue is reused for all four lookups, and each resolveAttribute
                // overwrites it. Read each colour out of data before the next lookup.
                TypedValue typedValue = new TypedValue();
                Resources.Theme theme = numeralSystemFragment.context.getTheme();
                // Passing true follows attribute references through to the final colour value.
                theme.resolveAttribute(R.attr.keyboardViewNumberButtonTextColor, typedValue, true);
                int textColor = typedValue.data;
                theme.resolveAttribute(R.attr.numeralSystemDisableNumberButtonTextColor, typedValue, true);
                int disabledTextColor = typedValue.data;
                theme.resolveAttribute(R.attr.numeralSystem_A_to_F_ButtonTextColor, typedValue, true);
                int hexTextColor = typedValue.data;
                theme.resolveAttribute(R.attr.numeralSystemDisable_A_to_F_ButtonTextColor, typedValue, true);
                int disabledHexTextColor = typedValue.data;
                // Enable only the digit buttons that are valid in the selected base
                if (numeralSystemFragment.isBinary) {
                    // Every branch sets both the enabled state and the colour of all fourteen keys
                    // 2 to F. Keys keep their state from the previous base, so a key left out of a
                    // branch would keep its old look.
                    numeralSystemFragment.digitButton2.setEnabled(false);
                    numeralSystemFragment.digitButton2.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButton3.setEnabled(false);
                    numeralSystemFragment.digitButton3.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButton4.setEnabled(false);
                    numeralSystemFragment.digitButton4.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButton5.setEnabled(false);
                    numeralSystemFragment.digitButton5.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButton6.setEnabled(false);
                    numeralSystemFragment.digitButton6.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButton7.setEnabled(false);
                    numeralSystemFragment.digitButton7.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButton8.setEnabled(false);
                    numeralSystemFragment.digitButton8.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButton9.setEnabled(false);
                    numeralSystemFragment.digitButton9.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButtonA.setEnabled(false);
                    numeralSystemFragment.digitButtonA.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonB.setEnabled(false);
                    numeralSystemFragment.digitButtonB.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonC.setEnabled(false);
                    numeralSystemFragment.digitButtonC.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonD.setEnabled(false);
                    numeralSystemFragment.digitButtonD.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonE.setEnabled(false);
                    numeralSystemFragment.digitButtonE.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonF.setEnabled(false);
                    numeralSystemFragment.digitButtonF.setTextColor(disabledHexTextColor);
                } else if (numeralSystemFragment.isOctal) {
                    // In octal, 2 to 7 are enabled, and 8, 9 and A to F are disabled.
                    numeralSystemFragment.digitButton2.setEnabled(true);
                    numeralSystemFragment.digitButton2.setTextColor(textColor);
                    numeralSystemFragment.digitButton3.setEnabled(true);
                    numeralSystemFragment.digitButton3.setTextColor(textColor);
                    numeralSystemFragment.digitButton4.setEnabled(true);
                    numeralSystemFragment.digitButton4.setTextColor(textColor);
                    numeralSystemFragment.digitButton5.setEnabled(true);
                    numeralSystemFragment.digitButton5.setTextColor(textColor);
                    numeralSystemFragment.digitButton6.setEnabled(true);
                    numeralSystemFragment.digitButton6.setTextColor(textColor);
                    numeralSystemFragment.digitButton7.setEnabled(true);
                    numeralSystemFragment.digitButton7.setTextColor(textColor);
                    // 8 and 9 are not octal digits.
                    numeralSystemFragment.digitButton8.setEnabled(false);
                    numeralSystemFragment.digitButton8.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButton9.setEnabled(false);
                    numeralSystemFragment.digitButton9.setTextColor(disabledTextColor);
                    numeralSystemFragment.digitButtonA.setEnabled(false);
                    numeralSystemFragment.digitButtonA.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonB.setEnabled(false);
                    numeralSystemFragment.digitButtonB.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonC.setEnabled(false);
                    numeralSystemFragment.digitButtonC.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonD.setEnabled(false);
                    numeralSystemFragment.digitButtonD.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonE.setEnabled(false);
                    numeralSystemFragment.digitButtonE.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonF.setEnabled(false);
                    numeralSystemFragment.digitButtonF.setTextColor(disabledHexTextColor);
                } else if (numeralSystemFragment.isDecimal) {
                    // In decimal, 2 to 9 are enabled and only A to F stay disabled.
                    numeralSystemFragment.digitButton2.setEnabled(true);
                    numeralSystemFragment.digitButton2.setTextColor(textColor);
                    numeralSystemFragment.digitButton3.setEnabled(true);
                    numeralSystemFragment.digitButton3.setTextColor(textColor);
                    numeralSystemFragment.digitButton4.setEnabled(true);
                    numeralSystemFragment.digitButton4.setTextColor(textColor);
                    numeralSystemFragment.digitButton5.setEnabled(true);
                    numeralSystemFragment.digitButton5.setTextColor(textColor);
                    numeralSystemFragment.digitButton6.setEnabled(true);
                    numeralSystemFragment.digitButton6.setTextColor(textColor);
                    numeralSystemFragment.digitButton7.setEnabled(true);
                    numeralSystemFragment.digitButton7.setTextColor(textColor);
                    numeralSystemFragment.digitButton8.setEnabled(true);
                    numeralSystemFragment.digitButton8.setTextColor(textColor);
                    numeralSystemFragment.digitButton9.setEnabled(true);
                    numeralSystemFragment.digitButton9.setTextColor(textColor);
                    // The letter keys use their own pair of enabled and disabled colours, distinct
                    // from the numeric keys.
                    numeralSystemFragment.digitButtonA.setEnabled(false);
                    numeralSystemFragment.digitButtonA.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonB.setEnabled(false);
                    numeralSystemFragment.digitButtonB.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonC.setEnabled(false);
                    numeralSystemFragment.digitButtonC.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonD.setEnabled(false);
                    numeralSystemFragment.digitButtonD.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonE.setEnabled(false);
                    numeralSystemFragment.digitButtonE.setTextColor(disabledHexTextColor);
                    numeralSystemFragment.digitButtonF.setEnabled(false);
                    numeralSystemFragment.digitButtonF.setTextColor(disabledHexTextColor);
                } else if (numeralSystemFragment.isHex) {
                    // In hex, every key from 2 to F is enabled.
                    numeralSystemFragment.digitButton2.setEnabled(true);
                    numeralSystemFragment.digitButton2.setTextColor(textColor);
                    numeralSystemFragment.digitButton3.setEnabled(true);
                    numeralSystemFragment.digitButton3.setTextColor(textColor);
                    numeralSystemFragment.digitButton4.setEnabled(true);
                    numeralSystemFragment.digitButton4.setTextColor(textColor);
                    numeralSystemFragment.digitButton5.setEnabled(true);
                    numeralSystemFragment.digitButton5.setTextColor(textColor);
                    numeralSystemFragment.digitButton6.setEnabled(true);
                    numeralSystemFragment.digitButton6.setTextColor(textColor);
                    numeralSystemFragment.digitButton7.setEnabled(true);
                    numeralSystemFragment.digitButton7.setTextColor(textColor);
                    numeralSystemFragment.digitButton8.setEnabled(true);
                    numeralSystemFragment.digitButton8.setTextColor(textColor);
                    numeralSystemFragment.digitButton9.setEnabled(true);
                    numeralSystemFragment.digitButton9.setTextColor(textColor);
                    numeralSystemFragment.digitButtonA.setEnabled(true);
                    numeralSystemFragment.digitButtonA.setTextColor(hexTextColor);
                    numeralSystemFragment.digitButtonB.setEnabled(true);
                    numeralSystemFragment.digitButtonB.setTextColor(hexTextColor);
                    numeralSystemFragment.digitButtonC.setEnabled(true);
                    numeralSystemFragment.digitButtonC.setTextColor(hexTextColor);
                    numeralSystemFragment.digitButtonD.setEnabled(true);
                    numeralSystemFragment.digitButtonD.setTextColor(hexTextColor);
                    numeralSystemFragment.digitButtonE.setEnabled(true);
                    numeralSystemFragment.digitButtonE.setTextColor(hexTextColor);
                    numeralSystemFragment.digitButtonF.setEnabled(true);
                    numeralSystemFragment.digitButtonF.setTextColor(hexTextColor);
                }
                // This runs only after the flags, filter and keys all match the new base.
                numeralSystemFragment.restoreInput();
                return;
            default:
                // The target spinner changes only the saved position. The keys and the length
                // limit stay tied to the source base.
                this.owner.savedTargetPosition = i;
                this.owner.restoreInput();
                return;
        }
    }

    /**
     * Nothing is reset here, so the last selected base stays in effect.
     */
    @Override // android.widget.AdapterView.OnItemSelectedListener
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
