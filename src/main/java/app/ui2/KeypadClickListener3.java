/*
 * Handles taps on the unit-price keypad by editing up to two text buffers held in the owner's
 * CalcHelper. Two flags on that helper decide which buffer a key edits: displayText changes only
 * while isMemoryStored is true, and lastInput only while isPercentMode is true, so a key can edit
 * both, one or neither. Each editing branch vibrates first and then calls owner.updateRow() so the
 * fragment's current row reflects the buffers. Key 9 instead resets the table, and the default key
 * adds a row. The listener keeps no state besides its key code and owner.
 */
package app.ui2;

import android.view.View;
import app.calc.util.CalcHelper;
import androidx.activity.StringHelpers;

public final class KeypadClickListener3 implements View.OnClickListener {
    /**
     * Key code chosen by whoever builds the listener; the digit mapping is offset: 1 to 6 enter
     * "4" to "9", 11 and 12 enter "0" and "00", 13 to 15 enter "1" to "3", 7 and 8 delete, 10 adds
     * a decimal point, 0 only vibrates, and codes not listed add a row.
     */
    public final int key;
    public final UnitPriceFragment owner;

    public KeypadClickListener3(UnitPriceFragment owner, int key) {
        this.key = key;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int key = this.key;
        UnitPriceFragment owner = this.owner;
        switch (key) {
            // Key 0 gives haptic feedback only; it touches no buffer and does not refresh the row.
            case 0:
                owner.helper.vibrate(owner.context);
                return;
            case 1: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                // The two ifs are independent, not else-if: with both flags true, both buffers are
                // rebuilt with "4", and with both false neither buffer changes, though updateRow()
                // still runs.
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "4");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "4");
                }
                owner.updateRow();
                return;
            }
            case 2: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "5");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "5");
                }
                owner.updateRow();
                return;
            }
            case 3: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "6");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "6");
                }
                owner.updateRow();
                return;
            }
            case 4: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "7");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "7");
                }
                owner.updateRow();
                return;
            }
            case 5: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "8");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "8");
                }
                owner.updateRow();
                return;
            }
            case 6: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "9");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "9");
                }
                owner.updateRow();
                return;
            }
            // Keys 7 and 8 run the same backspace, and each active buffer loses its last character
            // on its own.
            case 7: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    int length = calc.displayText.length();
                    // Length is checked before trimming because substring(0, -1) on an empty
                    // buffer would throw StringIndexOutOfBoundsException; "3.5" becomes "3." and
                    // then "3", and an empty buffer is left alone.
                    if (length != 0) {
                        calc.displayText = calc.displayText.substring(0, length - 1);
                    }
                }
                if (calc.isPercentMode) {
                    int length = calc.lastInput.length();
                    if (length != 0) {
                        calc.lastInput = calc.lastInput.substring(0, length - 1);
                    }
                }
                owner.updateRow();
                return;
            }
            case 8: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    int length = calc.displayText.length();
                    if (length != 0) {
                        calc.displayText = calc.displayText.substring(0, length - 1);
                    }
                }
                if (calc.isPercentMode) {
                    int length = calc.lastInput.length();
                    if (length != 0) {
                        calc.lastInput = calc.lastInput.substring(0, length - 1);
                    }
                }
                owner.updateRow();
                return;
            }
            case 9:
                // Key 9 vibrates and hands off to resetTable() without touching either buffer or
                // calling updateRow() here.
                owner.helper.vibrate(owner.context);
                owner.resetTable();
                return;
            case 10: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                // A point is added only if the buffer has none yet and is not empty, so "" stays
                // "" instead of becoming ".", "12" can become "12.", and "12.5" is left as it is;
                // each buffer is checked on its own, so one may take a point while the other does
                // not.
                if (calc.isMemoryStored && !calc.displayText.contains(".")) {
                    if (!calc.displayText.equals("")) {
                        calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, ".");
                    }
                }
                if (calc.isPercentMode && !calc.lastInput.contains(".")) {
                    if (!calc.lastInput.equals("")) {
                        calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, ".");
                    }
                }
                owner.updateRow();
                return;
            }
            case 11: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "0");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "0");
                }
                owner.updateRow();
                return;
            }
            case 12: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                // Key 12 adds two zeros in one press, under the same per-flag rule as single
                // digits.
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "00");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "00");
                }
                owner.updateRow();
                return;
            }
            case 13: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "1");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "1");
                }
                owner.updateRow();
                return;
            }
            case 14: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "2");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "2");
                }
                owner.updateRow();
                return;
            }
            case 15: {
                CalcHelper calc = owner.helper;
                calc.vibrate(owner.context);
                if (calc.isMemoryStored) {
                    calc.displayText = StringHelpers.join(new StringBuilder(), calc.displayText, "3");
                }
                if (calc.isPercentMode) {
                    calc.lastInput = StringHelpers.join(new StringBuilder(), calc.lastInput, "3");
                }
                owner.updateRow();
                return;
            }
            default:
                // Every key code not handled above, such as 16 or a negative code, adds one row
                // and sets isDecimal; unlike the other branches, this one neither vibrates nor
                // calls updateRow().
                owner.addRows(1);
                owner.helper.isDecimal = true;
                return;
        }
    }
}
