/*
 * Checks and rewrites what the user types into one of several input fields, with `mode` choosing
 * the field and the type that `target` is cast back to. Modes 0 to 2 and the default branch test
 * the whole text with the owner's `isValidNumber`. They clear the field and show a toast when the
 * text fails, and otherwise copy it into the owner's buffer. Mode 3 handles the classic
 * calculator's expression line: it normalises typed symbols, repairs operators next to
 * parentheses, and enforces digit and decimal limits around the cursor. Each rewrite goes back
 * through `setText`, which fires this watcher again on the new text.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui2.ClassicCalculatorFragment;
import app.ui2.NumeralSystemFragment;
import app.ui2.UnitConverterFragment;

import java.math.BigDecimal;

public final class InputTextWatcher implements TextWatcher {
    /**
     * Chooses the branch in `onTextChanged`: 0 to 2 for the keyboard dialog, 3 for the classic
     * calculator, 4 for the numeral-system field, and any other value for the unit converter. A
     * `mode` that does not match the real type of `target` fails with a `ClassCastException` on
     * the first edit.
     */
    public final int mode;
    /**
     * Owner of the watched field, held under a general listener type and cast back to its concrete
     * class in each branch.
     */
    public final View.OnCreateContextMenuListener target;

    public InputTextWatcher(View.OnCreateContextMenuListener target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    /**
     * Unused callback; all the work happens in `onTextChanged`.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Runs on every change to the field, including changes made here through `setText`, so each
     * rewrite below is checked again by a fresh call.
     */
    @Override
    public final void onTextChanged(CharSequence s, int startPos, int before, int count) {
        switch (mode) {
            // Modes 0, 1 and 2 take the same path on the keyboard dialog: the caret goes to the
            // end, the full text is validated with the dialog's grouping setting, and
            // `currentText` either mirrors the field or is emptied together with it.
            case 0 -> {
                KeyboardDialog dlg = (KeyboardDialog) target;
                // Pins the caret to the end so the next typed character is appended.
                dlg.editText.setSelection(dlg.editText.length());
                String sNo = dlg.editText.getText().toString();
                boolean isValid = dlg.calculator.isValidNumber(sNo, dlg.groupDigits);
                if (!isValid) {
                    dlg.calculator.showInvalidValueToast(dlg.context);
                    dlg.editText.setText("");
                    dlg.currentText = "";
                } else {
                    dlg.currentText = dlg.editText.getText().toString();
                }
            }
            case 1 -> {
                KeyboardDialog dlg = (KeyboardDialog) target;
                dlg.editText.setSelection(dlg.editText.length());
                String sNo = dlg.editText.getText().toString();
                boolean isValid = dlg.calculator.isValidNumber(sNo, dlg.groupDigits);
                if (!isValid) {
                    dlg.calculator.showInvalidValueToast(dlg.context);
                    dlg.editText.setText("");
                    dlg.currentText = "";
                } else {
                    dlg.currentText = dlg.editText.getText().toString();
                }
            }
            case 2 -> {
                KeyboardDialog dlg = (KeyboardDialog) target;
                dlg.editText.setSelection(dlg.editText.length());
                String sNo = dlg.editText.getText().toString();
                boolean isValid = dlg.calculator.isValidNumber(sNo, dlg.groupDigits);
                if (!isValid) {
                    dlg.calculator.showInvalidValueToast(dlg.context);
                    dlg.editText.setText("");
                    dlg.currentText = "";
                } else {
                    dlg.currentText = dlg.editText.getText().toString();
                }
            }
            // Classic calculator expression line; `cursor` on the fragment is read by every number
            // scan below, so it is set before anything else.
            case 3 -> {
                ClassicCalculatorFragment fragment = (ClassicCalculatorFragment) target;
                // While restoring saved state, a saved cursor that still fits the text is kept;
                // otherwise the caret goes to the end and `cursor` records it, e.g. text "12+3"
                // gives cursor 4.
                if (fragment.restoringState && fragment.cursor <= fragment.upText.getText().length()) {
                    fragment.upText.setSelection(fragment.cursor);
                } else {
                    fragment.upText.setSelection(fragment.upText.getText().length());
                    fragment.cursor = fragment.upText.getSelectionStart();
                }
                // The first change after a result has been shown only clears the flag and skips
                // every check below, including the `clearOnInput` reset.
                if (fragment.resultShowing) {
                    fragment.resultShowing = false;
                } else if (fragment.notEndsWithInverseFunction(fragment.upText.getText().toString())) {
                    String strInput = fragment.upText.getText().toString();
                    // Looks for symbols typed or pasted in a different form from the ones the
                    // display uses, such as ASCII `*` and `/`, the Unicode minus sign, spaces,
                    // `sqrt`, `π` and the spelled-out inverse functions.
                    boolean hasArbitraryCharacters = strInput.contains("*") || strInput.contains("/") || strInput.contains("−") || strInput.contains(" ") ||
                            strInput.contains("sqrt") || strInput.contains("π") || strInput.contains("πi") || strInput.contains("asind(") || strInput.contains("acosd(")
                            || strInput.contains("atand(") || strInput.contains("arcsin(") || strInput.contains("arccos(") || strInput.contains("arctan(");
                    if (hasArbitraryCharacters) {
                        if (strInput.contains(" ")) {
                            strInput = strInput.replace(" ", "");
                        }
                        // Maps ASCII operators to the display symbols, e.g. "2*3/4" becomes
                        // "2×3÷4".
                        if (strInput.contains("*")) {
                            strInput = strInput.replace("*", "×");
                        }
                        if (strInput.contains("/")) {
                            strInput = strInput.replace("/", "÷");
                        }
                        if (strInput.contains("−")) {
                            strInput = strInput.replace("−", "-");
                        }
                        if (strInput.contains(" ")) {
                            strInput = strInput.replace(" ", "");
                        }
                        // "sqrt(" is replaced before the bare "sqrt" so "sqrt(9)" becomes "√(9)"
                        // rather than "√((9)"; a bare "sqrt9" becomes "√(9".
                        if (strInput.contains("sqrt(")) {
                            strInput = strInput.replace("sqrt(", "√(");
                        }
                        if (strInput.contains("sqrt")) {
                            strInput = strInput.replace("sqrt", "√(");
                        }
                        if (strInput.contains("π")) {
                            strInput = strInput.replace("π", "pi");
                        }
                        if (strInput.contains("πi")) {
                            strInput = strInput.replace("πi", "pi");
                        }
                        // Both the degree-style and arc-style spellings of each inverse function
                        // become the fragment's own label for it.
                        if (strInput.contains("asind(")) {
                            strInput = strInput.replace("asind(", fragment.sinInverseLabel);
                        }
                        if (strInput.contains("acosd(")) {
                            strInput = strInput.replace("acosd(", fragment.cosInverseLabel);
                        }
                        if (strInput.contains("atand(")) {
                            strInput = strInput.replace("atand(", fragment.tanInverseLabel);
                        }
                        if (strInput.contains("arcsin(")) {
                            strInput = strInput.replace("arcsin(", fragment.sinInverseLabel);
                        }
                        if (strInput.contains("arccos(")) {
                            strInput = strInput.replace("arccos(", fragment.cosInverseLabel);
                        }
                        if (strInput.contains("arctan(")) {
                            strInput = strInput.replace("arctan(", fragment.tanInverseLabel);
                        }
                        // Writing the normalised text fires this watcher again, and that call
                        // checks the result.
                        fragment.upText.setText(strInput);
                    } else {
                        // Flags an operator on the wrong side of a parenthesis, such as "5×)" or
                        // "(+5", and digit adjacencies around ")", "e", "pi", "!", "(" and
                        // function names. "(-" is not in the list, so a minus that opens a
                        // parenthesised term is kept.
                        boolean hasMisplacedParenthesis = strInput.contains("×)") || strInput.contains("÷)") || strInput.contains("-)") || strInput.contains("+)")
                                || strInput.contains("(×") || strInput.contains("(÷") || strInput.contains("(+") ||
                                fragment.containsDigitAfter(strInput, ")") || fragment.containsDigitAfter(strInput, "e")
                                || fragment.containsDigitAfter(strInput, "pi") ||
                                fragment.containsDigitAfter(strInput, "!") || fragment.containsDigitBefore(strInput, "(") ||
                                fragment.containsDigitBefore(strInput, "e") || fragment.containsDigitBefore(strInput, "sin") ||
                                fragment.containsDigitBefore(strInput, "cos") || fragment.containsDigitBefore(strInput, "tan")
                                || fragment.containsDigitBefore(strInput, "pi") || fragment.containsDigitBefore(strInput, "ln") ||
                                fragment.containsDigitBefore(strInput, "log");
                        if (hasMisplacedParenthesis) {
                            String fixedStrInput;
                            // The first repair seeds `fixedStrInput`, and each later step works on
                            // the already-repaired string, e.g. "(+5×)" becomes "(5×)" and then
                            // "(5)".
                            if (strInput.contains("×)")) {
                                fixedStrInput = strInput.replace("×)", ")");
                            } else {
                                fixedStrInput = strInput;
                            }
                            if (fixedStrInput.contains("÷)")) {
                                fixedStrInput = fixedStrInput.replace("÷)", ")");
                            }
                            if (fixedStrInput.contains("-)")) {
                                fixedStrInput = fixedStrInput.replace("-)", ")");
                            }
                            if (fixedStrInput.contains("+)")) {
                                fixedStrInput = fixedStrInput.replace("+)", ")");
                            }
                            if (fixedStrInput.contains("(×")) {
                                fixedStrInput = fixedStrInput.replace("(×", "(");
                            }
                            if (fixedStrInput.contains("(÷")) {
                                fixedStrInput = fixedStrInput.replace("(÷", "(");
                            }
                            if (fixedStrInput.contains("(+")) {
                                fixedStrInput = fixedStrInput.replace("(+", "(");
                            }
                            // Each digit-adjacency check is paired with an insert on the same
                            // token. The "after" inserts run before the "before" inserts, and
                            // every test is repeated on the current string rather than on
                            // `strInput`.
                            if (fragment.containsDigitAfter(fixedStrInput, ")")) {
                                fixedStrInput = fragment.insertMultiplyAfterSuffix(fixedStrInput, ")");
                            }
                            if (fragment.containsDigitAfter(fixedStrInput, "e")) {
                                fixedStrInput = fragment.insertMultiplyAfterSuffix(fixedStrInput, "e");
                            }
                            if (fragment.containsDigitAfter(fixedStrInput, "pi")) {
                                fixedStrInput = fragment.insertMultiplyAfterSuffix(fixedStrInput, "pi");
                            }
                            if (fragment.containsDigitAfter(fixedStrInput, "!")) {
                                fixedStrInput = fragment.insertMultiplyAfterSuffix(fixedStrInput, "!");
                            }
                            if (fragment.containsDigitBefore(fixedStrInput, "(")) {
                                fixedStrInput = fragment.insertMultiplyBeforeSuffix(fixedStrInput, "(");
                            }
                            if (fragment.containsDigitBefore(fixedStrInput, "e")) {
                                fixedStrInput = fragment.insertMultiplyBeforeSuffix(fixedStrInput, "e");
                            }
                            if (fragment.containsDigitBefore(fixedStrInput, "sin")) {
                                fixedStrInput = fragment.insertMultiplyBeforeSuffix(fixedStrInput, "sin");
                            }
                            if (fragment.containsDigitBefore(fixedStrInput, "cos")) {
                                fixedStrInput = fragment.insertMultiplyBeforeSuffix(fixedStrInput, "cos");
                            }
                            if (fragment.containsDigitBefore(fixedStrInput, "tan")) {
                                fixedStrInput = fragment.insertMultiplyBeforeSuffix(fixedStrInput, "tan");
                            }
                            if (fragment.containsDigitBefore(fixedStrInput, "pi")) {
                                fixedStrInput = fragment.insertMultiplyBeforeSuffix(fixedStrInput, "pi");
                            }
                            if (fragment.containsDigitBefore(fixedStrInput, "ln")) {
                                fixedStrInput = fragment.insertMultiplyBeforeSuffix(fixedStrInput, "ln");
                            }
                            if (fragment.containsDigitBefore(fixedStrInput, "log")) {
                                fixedStrInput = fragment.insertMultiplyBeforeSuffix(fixedStrInput, "log");
                            }
                            // The repaired text goes back through the watcher, and returning here
                            // stops this pass from going on with stale text.
                            fragment.upText.setText(fixedStrInput);
                            return;
                        }
                        // A leading "-0" followed directly by an operator or parenthesis loses the
                        // minus, e.g. "-0+5" becomes "0+5". The length test guarantees that index
                        // 2 exists.
                        if (strInput.startsWith("-0") && strInput.length() > 2) {
                            char op = strInput.charAt(2);
                            if (op == '+' || op == '-' || op == '×' || op == '*' || op == '/' || op == '÷' || op == '(' || op == ')' || op == '%' || op == '^') {
                                fragment.upText.setText(strInput.substring(1));
                                return;
                            }
                        }
                        if (strInput.contains("E")) {
                            // Bounds of the number (including an exponent) around the cursor; 0 stands for "not found"
                            int end = fragment.cursor;
                            // Scans forward from the cursor over digits, commas, dots and 'E';
                            // reaching the end of the text sets `end` to 0.
                            while (true) {
                                if (end >= strInput.length()) {
                                    end = 0;
                                    break;
                                }
                                if (strInput.charAt(end) != '0' && strInput.charAt(end) != '1' && strInput.charAt(end) != '2'
                                        && strInput.charAt(end) != '3' && strInput.charAt(end) != '4' && strInput.charAt(end) != '5'
                                        && strInput.charAt(end) != '6' && strInput.charAt(end) != '7' && strInput.charAt(end) != '8'
                                        && strInput.charAt(end) != '9' && strInput.charAt(end) != ',' && strInput.charAt(end) != '.'
                                        && strInput.charAt(end) != 'E') {
                                    break;
                                }
                                end++;
                            }
                            int start = fragment.cursor - 1;
                            // Scans back from the character before the cursor and stops at a
                            // non-number character or at an 'E'; running past index 0 sets `start`
                            // to 0.
                            while (true) {
                                if (start < 0) {
                                    start = 0;
                                    break;
                                }
                                if (strInput.charAt(start) != '0' && strInput.charAt(start) != '1' && strInput.charAt(start) != '2'
                                        && strInput.charAt(start) != '3' && strInput.charAt(start) != '4' && strInput.charAt(start) != '5'
                                        && strInput.charAt(start) != '6' && strInput.charAt(start) != '7' && strInput.charAt(start) != '8'
                                        && strInput.charAt(start) != '9' && strInput.charAt(start) != ',' && strInput.charAt(start) != '.'
                                        || strInput.charAt(start) == 'E') {
                                    break;
                                }
                                start--;
                            }
                            // Cuts `strInput` down to the number found, e.g. "3+1.5E7" with cursor
                            // 5 gives end 0 and start 1, so the slice is "1.5E7". When both bounds
                            // are 0 the whole text is kept.
                            if (start != 0 || end != 0) {
                                if (end == 0) {
                                    strInput = strInput.substring(start + 1);
                                } else if (start == 0) {
                                    strInput = strInput.substring(0, end);
                                } else {
                                    strInput = strInput.substring(start + 1, end);
                                }
                            }
                            // A slice that still has an exponent is parsed with `BigDecimal` and
                            // formatted by the fragment's `decimalFormat`. Only a formatted text
                            // that differs from the slice counts as a change, and a parse failure
                            // is printed and treated as no change.
                            boolean formatPerformed = false;
                            if (strInput.contains("E")) {
                                try {
                                    BigDecimal bigDecimal = new BigDecimal(strInput);
                                    formatPerformed = !fragment.decimalFormat.format(bigDecimal).equals(strInput);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // When formatting would change the number, the fragment updates the
                            // cursor and this pass ends without the limit checks.
                            if (formatPerformed) {
                                fragment.updateCursorAfterFormat();
                                return;
                            }
                        }
                        // Reloads the full text, because the exponent block may have cut
                        // `strInput` down to one number.
                        strInput = fragment.upText.getText().toString();
                        if (strInput.length() != 0) {
                            // Bounds of the number around the cursor; 0 stands for "not found"
                            int end2 = fragment.cursor;
                            // Same bounds scan as above but without 'E', so an exponent ends the
                            // number.
                            while (true) {
                                if (end2 >= strInput.length()) {
                                    end2 = 0;
                                    break;
                                }
                                if (strInput.charAt(end2) != '0' && strInput.charAt(end2) != '1' && strInput.charAt(end2) != '2'
                                        && strInput.charAt(end2) != '3' && strInput.charAt(end2) != '4' && strInput.charAt(end2) != '5'
                                        && strInput.charAt(end2) != '6' && strInput.charAt(end2) != '7' && strInput.charAt(end2) != '8'
                                        && strInput.charAt(end2) != '9' && strInput.charAt(end2) != ',' && strInput.charAt(end2) != '.') {
                                    break;
                                }
                                end2++;
                            }
                            int start2 = fragment.cursor - 1;
                            while (true) {
                                if (start2 < 0) {
                                    start2 = 0;
                                    break;
                                }
                                if (strInput.charAt(start2) != '0' && strInput.charAt(start2) != '1' && strInput.charAt(start2) != '2'
                                        && strInput.charAt(start2) != '3' && strInput.charAt(start2) != '4' && strInput.charAt(start2) != '5'
                                        && strInput.charAt(start2) != '6' && strInput.charAt(start2) != '7' && strInput.charAt(start2) != '8'
                                        && strInput.charAt(start2) != '9' && strInput.charAt(start2) != ',' && strInput.charAt(start2) != '.') {
                                    break;
                                }
                                start2--;
                            }
                            String numberAtCursor;
                            // Picks the number under the cursor, e.g. "12+345" with cursor 6 gives
                            // end2 0 and start2 2, so `numberAtCursor` is "345".
                            if (start2 == 0 && end2 == 0) {
                                numberAtCursor = strInput;
                            } else if (end2 == 0) {
                                numberAtCursor = strInput.substring(start2 + 1);
                            } else if (start2 == 0) {
                                numberAtCursor = strInput.substring(0, end2);
                            } else {
                                numberAtCursor = strInput.substring(start2 + 1, end2);
                            }
                            // Counts the leading digits and commas up to the first other
                            // character, so "1,234.5" gives 5.
                            int noDigited = 0;
                            for (int index = 0; index < numberAtCursor.length() && (numberAtCursor.charAt(index) == '0' || numberAtCursor.charAt(index) == '1' || numberAtCursor.charAt(index) == '2' || numberAtCursor.charAt(index) == '3' || numberAtCursor.charAt(index) == '4' || numberAtCursor.charAt(index) == '5' || numberAtCursor.charAt(index) == '6' || numberAtCursor.charAt(index) == '7' || numberAtCursor.charAt(index) == '8' || numberAtCursor.charAt(index) == '9' || numberAtCursor.charAt(index) == ','); index++) {
                                noDigited++;
                            }
                            // Integer-part limit: a count of up to 19 when `digitLimitMode` is 1,
                            // otherwise up to 15. Group commas count toward the limit.
                            boolean allowDigit = fragment.appSettings.digitLimitMode == 1 ? noDigited <= 19 : noDigited <= 15;
                            // Leaving the block through `break checkLimits` means the input is
                            // within both limits; reaching the end of the block means a limit was
                            // exceeded and the last character is trimmed.
                            checkLimits:
                            {
                                if (allowDigit) {
                                    // Recomputes the bounds of the number around the cursor with
                                    // the same rules as `end2` and `start2`.
                                    int end3 = fragment.cursor;
                                    while (true) {
                                        if (end3 >= strInput.length()) {
                                            end3 = 0;
                                            break;
                                        }
                                        if (strInput.charAt(end3) != '0' && strInput.charAt(end3) != '1' && strInput.charAt(end3) != '2'
                                                && strInput.charAt(end3) != '3' && strInput.charAt(end3) != '4'
                                                && strInput.charAt(end3) != '5' && strInput.charAt(end3) != '6'
                                                && strInput.charAt(end3) != '7' && strInput.charAt(end3) != '8'
                                                && strInput.charAt(end3) != '9' && strInput.charAt(end3) != ','
                                                && strInput.charAt(end3) != '.') {
                                            break;
                                        }
                                        end3++;
                                    }
                                    int start3 = fragment.cursor - 1;
                                    while (true) {
                                        if (start3 < 0) {
                                            start3 = 0;
                                            break;
                                        }
                                        if (strInput.charAt(start3) != '0' && strInput.charAt(start3) != '1' && strInput.charAt(start3) != '2'
                                                && strInput.charAt(start3) != '3' && strInput.charAt(start3) != '4'
                                                && strInput.charAt(start3) != '5' && strInput.charAt(start3) != '6'
                                                && strInput.charAt(start3) != '7' && strInput.charAt(start3) != '8'
                                                && strInput.charAt(start3) != '9' && strInput.charAt(start3) != ','
                                                && strInput.charAt(start3) != '.') {
                                            break;
                                        }
                                        start3--;
                                    }
                                    String numberAroundCursor;
                                    if (start3 == 0 && end3 == 0) {
                                        numberAroundCursor = strInput;
                                    } else if (end3 == 0) {
                                        numberAroundCursor = strInput.substring(start3 + 1);
                                    } else if (start3 == 0) {
                                        numberAroundCursor = strInput.substring(0, end3);
                                    } else {
                                        numberAroundCursor = strInput.substring(start3 + 1, end3);
                                    }
                                    // Counts the digits right after the first dot, e.g. "3.14159"
                                    // gives 5; a number without a dot counts 0.
                                    int noDecimal = 0;
                                    if (numberAroundCursor.contains(".")) {
                                        int index = numberAroundCursor.indexOf(".") + 1;
                                        while (index < numberAroundCursor.length() && (numberAroundCursor.charAt(index) == '0' || numberAroundCursor.charAt(index) == '1' || numberAroundCursor.charAt(index) == '2' || numberAroundCursor.charAt(index) == '3' || numberAroundCursor.charAt(index) == '4' || numberAroundCursor.charAt(index) == '5' || numberAroundCursor.charAt(index) == '6' || numberAroundCursor.charAt(index) == '7' || numberAroundCursor.charAt(index) == '8' || numberAroundCursor.charAt(index) == '9')) {
                                            noDecimal++;
                                            index++;
                                        }
                                    }
                                    // Up to 10 decimal digits are accepted.
                                    boolean allowDecimal = noDecimal <= 10;
                                    if (allowDecimal) {
                                        boolean needCalculate = false;
                                        // Any function, constant, root or factorial in the text
                                        // makes the fragment evaluate the input.
                                        if (strInput.contains("sin") || strInput.contains("cos") || strInput.contains("tan") || strInput.contains("√") || strInput.contains("e") || strInput.contains("pi") || strInput.contains("log") || strInput.contains("ln") || strInput.contains("!")) {
                                            needCalculate = true;
                                        } else {
                                            // Otherwise it scans back from the last character for
                                            // an operator before position `pos`, or a '%' at it.
                                            // "12+3" finds '+' at once, while "123" reaches `pos`
                                            // 0 and is not evaluated.
                                            int pos = strInput.length() - 1;
                                            while (true) {
                                                if (pos >= 1) {
                                                    if (strInput.charAt(pos - 1) == '+' || strInput.charAt(pos - 1) == '-' || strInput.charAt(pos - 1) == '×' || strInput.charAt(pos - 1) == '÷' || strInput.charAt(pos - 1) == '^' || strInput.charAt(pos) == '%') {
                                                        needCalculate = true;
                                                        break;
                                                    } else {
                                                        pos--;
                                                        needCalculate = false;
                                                    }
                                                } else {
                                                    needCalculate = false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (needCalculate) {
                                            fragment.evaluateInput();
                                        }
                                        // Within limits, so the trimming code after this `if` is
                                        // skipped.
                                        break checkLimits;
                                    }
                                }
                                // Over a limit: drop the character before the cursor unless it is the decimal point
                                fragment.cursor = fragment.upText.getSelectionStart();
                                strInput = fragment.upText.getText().toString();
                                // Text up to the cursor, which is the part the trim shortens by
                                // one character.
                                String sToCursor = strInput.substring(0, fragment.cursor);
                                int cursorIndex = fragment.cursor;
                                boolean isDigitCursor;
                                // A dot before the cursor is left in place; an exception from the
                                // one-character slice is printed and counts as a non-dot.
                                try {
                                    isDigitCursor = !strInput.substring(fragment.cursor - 1, fragment.cursor).equalsIgnoreCase(".");
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    isDigitCursor = true;
                                }
                                if (isDigitCursor) {
                                    // Drops the character before the cursor and joins the rest
                                    // back on, e.g. 16 digits with cursor 16 under the 15 limit
                                    // become the first 15 digits with cursor 15. `setText` then
                                    // sends the shorter text back through the watcher.
                                    String sToCursor1 = sToCursor.substring(0, sToCursor.length() - 1);
                                    cursorIndex--;
                                    strInput = sToCursor1.substring(0, cursorIndex) +
                                            strInput.substring(fragment.cursor, strInput.length());
                                    fragment.cursor = cursorIndex;
                                    fragment.upText.setText(strInput);
                                }
                                fragment.updateCursorAfterFormat();
                            }
                        } else if (!fragment.pendingEquals && !fragment.clearOnInput) {
                            fragment.downText.setText("");
                        }
                        // Reached only on passes that did not return early, so the flag is cleared
                        // after one ordinary edit.
                        fragment.clearOnInput = false;
                    }
                }
            }
            // The numeral-system field only has its caret moved to the end; nothing is validated
            // here.
            case 4 -> {
                NumeralSystemFragment fragment = (NumeralSystemFragment) target;
                fragment.numberEdit.setSelection(fragment.numberEdit.length());
            }
            // Any other `mode` is the unit converter. It validates with grouping always on, and
            // `inputBuffer` either mirrors the field or is cleared with it.
            default -> {
                UnitConverterFragment fragment = (UnitConverterFragment) target;
                fragment.inputEditText.setSelection(fragment.inputEditText.length());
                String sNo = fragment.inputEditText.getText().toString();
                boolean isValid = fragment.calcHelper.isValidNumber(sNo, true);
                if (!isValid) {
                    fragment.calcHelper.showInvalidValueToast(fragment.context);
                    fragment.inputEditText.setText("");
                    fragment.inputBuffer = "";
                } else {
                    fragment.inputBuffer = fragment.inputEditText.getText().toString();
                }
            }
        }
    }

    /**
     * Unused callback; the checks run in `onTextChanged`.
     */
    @Override
    public final void afterTextChanged(Editable s) {
    }
}
