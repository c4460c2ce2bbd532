/*
 * Turns taps on a keypad of hexadecimal digits into edits of the owning NumeralSystemFragment's
 * input string. Each instance is bound to one key code when it is built, and onClick switches on
 * that code. Depending on the code, it adds one or two characters, deletes the last character, or
 * clears the input. Every branch ends by calling owner.update() so the fragment redraws from the
 * new input. The listener keeps no state beyond the key and the owner, and reads and writes the
 * fragment's input, calcHelper, context, resultText and activity fields directly.
 */
package app.ui2;

import android.view.View;
import app.calc.util.CalcHelper;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class HexKeypadClickListener implements View.OnClickListener {
    /**
     * Key code that picks the branch in onClick; the codes are not in digit order: 0 to 9 give "5"
     * through "E", 11 gives "F", 14 to 18 give "0", "00", "1", "2", "3", and any code not listed
     * falls to the default and enters "4".
     */
    public final int key;
    public final NumeralSystemFragment owner;

    public HexKeypadClickListener(NumeralSystemFragment owner, int i) {
        this.key = i;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        int key = this.key;
        NumeralSystemFragment owner = this.owner;
        switch (key) {
            case 0:
                // Digit keys rebuild input with StringHelpers.join from three parts: the value
                // keyPress returns for calcHelper and context, the current input, and this key's
                // text (for key 0 with input "1A", those are "1A" and "5").
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "5");
                owner.update();
                return;
            case 1:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "6");
                owner.update();
                return;
            case 2:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "7");
                owner.update();
                return;
            case 3:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "8");
                owner.update();
                return;
            case 4:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "9");
                owner.update();
                return;
            case 5:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "A");
                owner.update();
                return;
            case 6:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "B");
                owner.update();
                return;
            case 7:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "C");
                owner.update();
                return;
            case 8:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "D");
                owner.update();
                return;
            case 9:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "E");
                owner.update();
                return;
            case 10: {
                // backspace
                owner.calcHelper.vibrate(owner.context);
                int length = owner.input.length();
                // The isEmpty check keeps substring(0, length - 1) off an empty string, where an
                // end index of -1 would throw StringIndexOutOfBoundsException; "2F" becomes "2",
                // while "" stays "" and update() still runs.
                if (!owner.input.isEmpty()) {
                    owner.input = owner.input.substring(0, length - 1);
                }
                owner.update();
                return;
            }
            case 11:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "F");
                owner.update();
                return;
            // Key 12 repeats the backspace of key 10 exactly, so either code deletes one
            // character.
            case 12: {
                owner.calcHelper.vibrate(owner.context);
                int length = owner.input.length();
                if (!owner.input.isEmpty()) {
                    owner.input = owner.input.substring(0, length - 1);
                }
                owner.update();
                return;
            }
            case 13: {
                // clear; counts the clear only when there was a result shown
                CalcHelper calcHelper = owner.calcHelper;
                calcHelper.vibrate(owner.context);
                owner.input = "";
                owner.update();
                // resultText is read after update() has already run on the empty input, so this
                // test sees whatever update() left there; only a non-empty result bumps
                // calcHelper.pressCount and asks the activity to schedule its delayed task, so
                // clearing an already blank screen changes neither.
                if (owner.resultText.getText().toString().length() > 0) {
                    calcHelper.pressCount++;
                    owner.activity.scheduleDelayedTask();
                }
                return;
            }
            case 14:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "0");
                owner.update();
                return;
            case 15:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "00");
                owner.update();
                return;
            case 16:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "1");
                owner.update();
                return;
            case 17:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "2");
                owner.update();
                return;
            case 18:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "3");
                owner.update();
                return;
            // Any key code not matched above, including negative codes or codes above 18, lands
            // here and enters "4".
            default:
                owner.input = StringHelpers.join(ScreenHelpers.keyPress(owner.calcHelper, owner.context), owner.input, "4");
                owner.update();
                return;
        }
    }
}
