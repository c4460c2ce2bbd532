/*
 * Handles clicks for DiscountFragment's keypad, one listener per button, with the constructor's
 * action code picking the branch in onClick. Digit, double-zero and decimal keys grow the
 * fragment's pendingInput string, and the backspace codes trim it; each of these ends with
 * restoreInput so the screen shows the new text. Code 0 logs the press and runs calculate, code 12
 * calls resetFields, and codes 7, 8 and 10 post a CursorToEndRunnable4 to the tax, original price
 * or discount edit. Each branch reads or writes state held on the shared DiscountFragment, not on
 * the listener.
 */
package app.ui2;

import android.view.View;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

public final class KeypadClickListener4 implements View.OnClickListener {

    public final DiscountFragment screen;
    /**
     * Fixed at construction, so one listener always performs the same key action.
     */
    public final int action;

    public KeypadClickListener4(DiscountFragment screen, int action) {
        this.action = action;
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                screen.mainActivity.logFragmentEvent("EqualButtonClk");
                screen.calculatorHelper.vibrate(screen.context);
                // Raised before calculate() is called, so the flag is already true while that call
                // runs.
                screen.pendingRecalc = true;
                screen.calculate();
                break;

            // Digits 4, 5, 6, 0, 00, 1, 2 and 3 are added through StringHelpers.join, with ScreenHelpers.keyPress applied to the
            // helper and context. Digits 7, 8 and 9 are appended directly.
            case 1:
                screen.pendingInput = StringHelpers.join(
                        ScreenHelpers.keyPress(screen.calculatorHelper, screen.context),
                        screen.pendingInput, "4");
                screen.restoreInput();
                break;

            case 2:
                screen.pendingInput = StringHelpers.join(
                        ScreenHelpers.keyPress(screen.calculatorHelper, screen.context),
                        screen.pendingInput, "5");
                screen.restoreInput();
                break;

            case 3:
                screen.pendingInput = StringHelpers.join(
                        ScreenHelpers.keyPress(screen.calculatorHelper, screen.context),
                        screen.pendingInput, "6");
                screen.restoreInput();
                break;

            case 4:
                screen.calculatorHelper.vibrate(screen.context);
                screen.calculatorHelper.vibrate(screen.context);
                // Adding an int to a String appends its digits, so "12" becomes "127"; the two
                // vibrate calls above run before the append, as in the 8 and 9 branches.
                screen.pendingInput += 7;
                screen.restoreInput();
                break;

            case 5:
                screen.calculatorHelper.vibrate(screen.context);
                screen.calculatorHelper.vibrate(screen.context);
                screen.pendingInput += 8;
                screen.restoreInput();
                break;

            case 6:
                screen.calculatorHelper.vibrate(screen.context);
                screen.calculatorHelper.vibrate(screen.context);
                screen.pendingInput += 9;
                screen.restoreInput();
                break;

            case 7:
                // A zero delay still posts the action to the view's message queue, so it runs
                // after this click returns. Codes 0, 3 and 5 pick what CursorToEndRunnable4 does.
                screen.taxEdit.postDelayed(new CursorToEndRunnable4(screen, 0), 0);
                break;

            case 8:
                screen.originalPriceEdit.postDelayed(new CursorToEndRunnable4(screen, 3), 0);
                break;

            // Codes 9 and 11 share one backspace path.
            case 9:
            case 11:
                screen.calculatorHelper.vibrate(screen.context);
                // The length is read before the empty check, but substring runs only when there is
                // at least one character, so an empty input never reaches substring(0, -1); "12."
                // becomes "12".
                int len0 = screen.pendingInput.length();
                if (!screen.pendingInput.isEmpty()) {
                    screen.pendingInput = screen.pendingInput.substring(0, len0 - 1);
                }
                // restoreInput runs even when nothing was removed.
                screen.restoreInput();
                break;

            case 10:
                screen.discountEdit.postDelayed(new CursorToEndRunnable4(screen, 5), 0);
                break;

            case 12:
                screen.calculatorHelper.vibrate(screen.context);
                screen.resetFields();
                break;

            case 13:
                screen.calculatorHelper.vibrate(screen.context);
                // A second decimal point is refused: "3.5" stays "3.5", while an empty input
                // becomes ".".
                if (!screen.pendingInput.contains(".")) {
                    screen.pendingInput += ".";
                }
                screen.restoreInput();
                break;

            case 14:
                screen.pendingInput = StringHelpers.join(
                        ScreenHelpers.keyPress(screen.calculatorHelper, screen.context),
                        screen.pendingInput, "0");
                screen.restoreInput();
                break;

            case 15:
                // One press adds two characters, so "5" becomes "500".
                screen.pendingInput = StringHelpers.join(
                        ScreenHelpers.keyPress(screen.calculatorHelper, screen.context),
                        screen.pendingInput, "00");
                screen.restoreInput();
                break;

            case 16:
                screen.pendingInput = StringHelpers.join(
                        ScreenHelpers.keyPress(screen.calculatorHelper, screen.context),
                        screen.pendingInput, "1");
                screen.restoreInput();
                break;

            case 17:
                screen.pendingInput = StringHelpers.join(
                        ScreenHelpers.keyPress(screen.calculatorHelper, screen.context),
                        screen.pendingInput, "2");
                screen.restoreInput();
                break;

            // Every value without its own case, including 18 and negative codes, lands here and
            // appends "3".
            default:
                screen.pendingInput = StringHelpers.join(
                        ScreenHelpers.keyPress(screen.calculatorHelper, screen.context),
                        screen.pendingInput, "3");
                screen.restoreInput();
                break;
        }
    }
}
