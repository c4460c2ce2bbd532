/*
 * Routes taps on calculator keypad buttons to a shared ClassicCalculatorFragment. Each listener is
 * fixed at construction to one integer action, and onClick switches on it. Digit actions go
 * straight to the fragment's append methods. Operator and function actions first copy the
 * selection start of upText into the fragment's cursor field, then either call appendSymbol or
 * splice text around that cursor and write it back with setText. The listener keeps no state of
 * its own: the expression, cursor, result flags and settings all live on the fragment, so every
 * listener built over the same fragment edits one expression.
 */
package app.ui2;

import android.view.View;
import app.analytics.Analytics;

/**
 * One instance is made per button, and the same class serves every key; only the action value
 * tells the keys apart.
 */
public final class ButtonClickListener2 implements View.OnClickListener {
    /**
     * This is set once by the creator. Values 0 to 24 each have a branch, and any other value
     * falls to the default branch, which appends five like action 2.
     */
    public final int action;
    public final ClassicCalculatorFragment calculator;

    /**
     * Holds the fragment by reference, so every edit here acts on the live view and on fields the
     * fragment owns.
     */
    public ButtonClickListener2(ClassicCalculatorFragment fragment, int action) {
        this.action = action;
        calculator = fragment;
    }

    @Override
    public void onClick(View view) {
        // Most symbol branches call vibrate and clearErrorDisplay before any check, so the user
        // still gets feedback and a shown error is cleared even when the key then inserts nothing.
        switch (action) {
            case 0: { // Reciprocal
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                // Wraps the whole expression whatever the caret position, so 2+3 becomes 1÷(2+3).
                // An empty field is left untouched, so no 1÷() with nothing inside is produced.
                if (calculator.upText.length() != 0) {
                    String s = calculator.upText.getText().toString();
                    calculator.upText.setText(String.format("1\u00f7(%s)", s));
                }
                break;
            }

            case 1: {
                calculator.appendFour();
                break;
            }

            case 2: {
                calculator.appendFive();
                break;
            }

            case 3: {
                calculator.appendSix();
                break;
            }

            case 4: { // Minus
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                // Refreshes the fragment's cursor from the caret before appendSymbol runs, so any
                // use of cursor during that call sees the current selection.
                calculator.cursor = calculator.upText.getSelectionStart();
                calculator.appendSymbol("-");
                break;
            }

            case 5: { // Fact key
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                calculator.appendSymbol("!");
                break;
            }

            case 6: {
                calculator.appendSeven();
                break;
            }

            case 7: {
                calculator.appendEight();
                break;
            }

            case 8: {
                // Both events are logged on every press, even when the field is empty and nothing
                // is evaluated.
                String gaSimplecalEqualClick = "Simplecal_Equal_click";
                Analytics.logEvent(gaSimplecalEqualClick);
                calculator.activity.logFragmentEvent("GeneralEqualButtonClk");

                if (calculator.upText.getText().toString().length() != 0) {
                    // Both flags are set before evaluateInput is called, so they are already in
                    // place while it runs. With an empty field neither flag is set.
                    calculator.pendingEquals = true;
                    calculator.resultShowing = true;
                    calculator.evaluateInput();
                }
                break;
            }

            case 9: {
                calculator.appendNine();
                break;
            }

            case 10: { // MULTIPLY
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                calculator.appendSymbol("\u00D7");
                break;
            }

            case 11: { // SQUARE ROOT
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                String s = calculator.upText.getText().toString();
                // Only the text left of the caret decides whether an implicit multiply is needed.
                // After anything other than an operator, an opening bracket or ^ (for example 12
                // with the caret at 2), a × is appended first so the text reads 12×√(. After an
                // operator, after an opening bracket or with an empty prefix, nothing is added.
                String s0 = s.substring(0, calculator.cursor);
                if (s0.length() != 0 && !s0.endsWith("\u00D7") && !s0.endsWith("\u00F7") && !s0.endsWith("+") && !s0.endsWith("-") && !s0.endsWith("(") && !s0.endsWith("^"))
                    calculator.appendSymbol("\u00D7");
                // The text is read again because appendSymbol may have changed it, and the splice
                // then uses the cursor value as it stands after that call.
                s = calculator.upText.getText().toString();
                StringBuilder stringBuilder = new StringBuilder();
                s = stringBuilder.append(s.substring(0, calculator.cursor)).append("\u221a(").append(s.substring(calculator.cursor)).toString();
                // Advances by two, the length of √(, so the cursor field points just inside the
                // new bracket.
                calculator.cursor += 2;
                calculator.upText.setText(s);
                break;
            }

            case 12: { // Clear key
                calculator.clearAll();
                break;
            }

            case 13: { // Percent sign
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                calculator.appendSymbol("%");
                break;
            }

            case 14: { // DIVIDE
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                calculator.appendSymbol("\u00F7");
                break;
            }

            case 15: { // Power key
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                String s = calculator.upText.getText().toString().substring(0, calculator.cursor);
                String s1 = calculator.upText.getText().toString();
                // Unlike the function keys, power never inserts ×. It is refused on an empty field
                // or after an operator, an opening bracket, √( or another ^. For example, 2 with
                // the caret at 1 becomes 2^ with cursor 2, while 2+ stays unchanged.
                if (s1.length() > 0 && !s.endsWith("\u00D7") && !s.endsWith("\u00F7") && !s.endsWith("-") && !s.endsWith("+") && !s.endsWith("(") && !s.endsWith("\u221A(") && !s.endsWith("^")) {
                    s = new StringBuilder().append(s1.substring(0, calculator.cursor)).append("^").append(s1.substring(calculator.cursor)).toString();
                    calculator.cursor += 1;
                    calculator.upText.setText(s);
                }
                break;
            }

            case 16: { // LOG
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                // Uses the same implicit-multiply rule as square root.
                String s = calculator.upText.getText().toString().substring(0, calculator.cursor);
                if (s.length() != 0 && !s.endsWith("\u00D7") && !s.endsWith("\u00F7") && !s.endsWith("+") && !s.endsWith("-") && !s.endsWith("(") && !s.endsWith("^"))
                    calculator.appendSymbol("\u00D7");
                s = calculator.upText.getText().toString();
                StringBuilder stringBuilder = new StringBuilder();
                s = stringBuilder.append(s.substring(0, calculator.cursor)).append("log(").append(s.substring(calculator.cursor)).toString();
                // log( is four characters long, hence the cursor advance of four.
                calculator.cursor += 4;
                calculator.upText.setText(s);
                break;
            }

            case 17: { // LOG(e)
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                String s = calculator.upText.getText().toString().substring(0, calculator.cursor);
                if (s.length() != 0 && !s.endsWith("\u00D7") && !s.endsWith("\u00F7") && !s.endsWith("+") && !s.endsWith("-") && !s.endsWith("(") && !s.endsWith("^"))
                    calculator.appendSymbol("\u00D7");
                s = calculator.upText.getText().toString();
                StringBuilder stringBuilder = new StringBuilder();
                s = stringBuilder.append(s.substring(0, calculator.cursor)).append("ln(").append(s.substring(calculator.cursor)).toString();
                // ln( is three characters long, hence the cursor advance of three.
                calculator.cursor += 3;
                calculator.upText.setText(s);
                break;
            }

            case 18: { // Open bracket
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                String s = calculator.upText.getText().toString().substring(0, calculator.cursor);
                // Besides the operators and ( that the function keys check, this also skips the
                // implicit × right after √(.
                if (s.length() != 0 && !s.endsWith("+") && !s.endsWith("-") && !s.endsWith("\u00D7") && !s.endsWith("\u00F7") && !s.endsWith("^") && !s.endsWith("\u221A(") && !s.endsWith("("))
                    calculator.appendSymbol("\u00D7");
                s = calculator.upText.getText().toString();
                StringBuilder stringBuilder = new StringBuilder();
                s = stringBuilder.append(s.substring(0, calculator.cursor)).append("(").append(s.substring(calculator.cursor)).toString();
                calculator.cursor += 1;
                calculator.upText.setText(s);
                break;
            }

            case 19: {
                calculator.appendOne();
                break;
            }

            case 20: { // Close bracket
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                String s = calculator.upText.getText().toString();
                String s0 = s.substring(0, calculator.cursor);
                if (s0.length() != 0) {
                    int counterBegin = 0;
                    int counterEnd = 0;
                    // Every '(' is counted, including the ones inside log(, ln( and √(. So log(2
                    // with the caret at its end gives one opened and zero closed, and the key
                    // turns it into log(2).
                    for (int counter = 0; counter < s0.length(); ++counter) {
                        if (s0.charAt(counter) == '(')
                            ++counterBegin;
                        else if (s0.charAt(counter) == ')')
                            ++counterEnd;
                    }
                    // Only close when an opened bracket is still unmatched before the cursor
                    if (counterEnd < counterBegin && !s0.endsWith("(")) {
                        s = new StringBuilder().append(s.substring(0, calculator.cursor)).append(")").append(s.substring(calculator.cursor)).toString();
                        calculator.cursor += 1;
                        calculator.upText.setText(s);
                    }
                }
                break;
            }

            case 21: {
                calculator.appendTwo();
                break;
            }

            case 22: {
                calculator.appendThree();
                break;
            }

            case 23: { // ADD
                calculator.appSettings.vibrate(calculator.context);
                calculator.clearErrorDisplay();
                calculator.cursor = calculator.upText.getSelectionStart();
                calculator.appendSymbol("+");
                break;
            }

            case 24: {
                // Action 24 appends four and the default branch appends five, the same calls made
                // by actions 1 and 2.
                calculator.appendFour();
                break;
            }

            default: {
                calculator.appendFive();
            }
        }
    } // end onClick
}
