package app.ui2;

import android.widget.EditText;

/**
 * Moves the caret to the end of one input field on the given screen. The index chooses the field.
 */
public final class CursorToEndRunnable4 implements Runnable {
    public final int index;    public final CalculatorScreen screen;

    public CursorToEndRunnable4(CalculatorScreen calculatorScreen, int n) {
        this.index = n;
        this.screen = calculatorScreen;
    }

    @Override
    public final void run() {
        switch (this.index) {

            case 0:
                screen.secondInput.setSelection(screen.secondInput.length());
                return;

            case 1:
                screen.secondInput.setSelection(screen.secondInput.length());
                return;

            case 2:
                screen.thirdInput.setSelection(screen.thirdInput.length());
                return;

            case 3:
                screen.firstInput.setSelection(screen.firstInput.length());
                return;

            case 4:
                screen.firstInput.setSelection(screen.firstInput.length());
                return;
        }
        // Any index outside 0 to 4 falls through to the third input.
        EditText thirdInput = screen.thirdInput;
        thirdInput.setSelection(thirdInput.length());
    }
}
