/*
 * Runs a basic calculator inside a home-screen widget. Each key press arrives as a broadcast whose
 * action names the key, and onReceive edits the shared static expression, rebuilds the display in
 * a fresh RemoteViews and pushes it to every placed instance. The methods share their state
 * through static fields: expression, result, separatorMode, decimalPlaces, views and equalPressed.
 * Because of that, views must be assigned before any helper that calls setTextViewText. Editing
 * keys run reformatInput to regroup the last number, and refreshDisplay to enforce length limits
 * and show a live preview through calculate; the equals key sets equalPressed so calculate also
 * stores a history entry and clears the input.
 */
package com.briletia.calculator.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.RemoteViews;

import androidx.activity.StringHelpers;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.HistoryEntry;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;

import app.database.HistoryInsertTask;
import app.database.HistoryRepository;

import app.dialog.AppPreferences;

import app.ads.ExpressionParser;

import app.calc.util.CalcHelper;


/**
 * All state is static, so it lasts across broadcasts while the process lives and is shared by
 * every widget instance.
 */
public class SimpleCalculatorWidget extends AppWidgetProvider {
    /**
     * expression is the top line as the user typed it, using the × and ÷ symbols and grouping
     * commas; result is the bottom line, prefixed with the _eql string once a value is computed.
     */
    public static String expression = "", result = "";
    /**
     * Both are reloaded from preferences on every broadcast; separatorMode 1 selects comma
     * grouping, and decimalPlaces 1 to 10 picks the maximum fraction digits in calculate.
     */
    public static int separatorMode, decimalPlaces;
    /**
     * Holds only the changes for the current broadcast; onReceive and onUpdate each replace it
     * before any helper writes to it.
     */
    public static RemoteViews views;
    /**
     * Set only by the equals key; it makes calculate keep a trailing "(", save history and clear
     * the input, and it is reset by clearErrorResult, by the all-clear key and on any evaluation
     * error.
     */
    public static boolean equalPressed;

    /**
     * Evaluates a sub-expression and returns it without grouping commas so applyPercent can splice
     * it back into a larger expression; it returns "" for empty input or any exception, and "0"
     * when the cleaned text is exactly "0".
     */
    public static String evaluate(String expr) {
        expr = expr.replace(",", "");
        if (expr.endsWith("×") || expr.endsWith("÷") || expr.endsWith("-") || expr.endsWith("+") || expr.endsWith("(") || expr.endsWith("^")) {
            // The loop runs countOperators + 1 times and each pass drops at most one trailing
            // operator or "(": for "5×(" the count is 2, the passes give "5×", then "5", then "5"
            // unchanged.
            int nestedCount = countOperators(expr);
            for (int i = 0; i <= nestedCount; i++) {
                expr = removeTrailingOperator(expr);
            }
        }

        // Stays "0" only when the cleaned expression is exactly "0", because that case skips all
        // formatting below.
        String formatted = "0";
        try {
            if (expr.length() != 0) {
                expr = expr.replace('×', '*');
                expr = expr.replace('÷', '/');
                DecimalFormat decimalFormat;
                // Percent signs are rewritten before negative exponents, so applyPercent may still
                // see an "E-" inside a number.
                if (expr.contains("%")) {
                    expr = applyPercent(expr);
                }
                if (expr.contains("E-")) {
                    expr = expandScientificNotation(expr);
                }
                // The parser's result is cast to Double; any other type throws ClassCastException,
                // which the catch below turns into "".
                Double r = (Double) new ExpressionParser().evaluate(expr);
                // The US locale fixes "." as the decimal mark and "," as the grouping mark, so the
                // final replace of "," removes exactly the grouping.
                decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                decimalFormat.setMaximumFractionDigits(30);
                if (!expr.equals("0")) {
                    String result = String.valueOf(r);
                    // Double.toString uses E notation for magnitudes below 1e-3 or at least 1e7,
                    // so this branch handles both very small and very large values.
                    if (String.valueOf(r).contains("E")) {
                        double exponent = Double.parseDouble(result.substring(0, result.indexOf("E")));
                        int absExp = Integer.parseInt(result.substring(result.indexOf('E') + 1));
                        // Exponents from -8 to 14 are expanded to plain digits through BigDecimal;
                        // for example 1.25E8 formats as "125,000,000" and is returned as
                        // "125000000".
                        if (absExp >= -8 && absExp <= -1) {
                            formatted = decimalFormat.format(new BigDecimal(r));
                        } else if (absExp >= 0 && absExp < 15) {
                            formatted = decimalFormat.format(new BigDecimal(r));
                        } else {
                            // Larger or smaller exponents keep E notation: for 1.0E20 the part
                            // before E is formatted as "1", parsed back to 1.0, and the result is
                            // "1.0E20".
                            double moveDecimal = Double.parseDouble(decimalFormat.format(exponent));
                            formatted = moveDecimal + "E" + absExp;
                        }
                    } else {
                        // A negative zero would format as "-0", so it is replaced by 0 first and
                        // the text becomes "0".
                        formatted = decimalFormat.format(decimalFormat.format(r).equalsIgnoreCase("-0") ? 0D : r);
                    }
                }
            } else {
                formatted = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            formatted = "";
        }
        return formatted.replace(",", "");
    }

    /**
     * Adds one digit key to expression; any error text is cleared first, and a × is inserted when
     * the input ends in pi, e, ")" or "%".
     */
    public static void inputDigit(Context mContext, String digit, boolean isZeroDigit) {
        clearErrorResult(mContext);
        insertImplicitMultiply();
        // A zero is not appended when the input is exactly "0", so a number never starts with
        // "00"; a lone "-" still becomes "-0".
        if (isZeroDigit) {
            if (expression.length() == 1 && expression.equals("-")) {
                expression = ScreenHelpers.concat(expression, "0");
            } else if (expression.length() != 1 || !expression.equalsIgnoreCase("0")) {
                expression = ScreenHelpers.concat(expression, "0");
            }
        } else {
            expression = ScreenHelpers.concat(expression, digit);
        }
        // The first refresh applies the length limits and may drop the new digit, reformatInput
        // then regroups the last number, and the second refresh shows the regrouped text and
        // updates the preview.
        refreshDisplay(mContext);
        reformatInput();
        refreshDisplay(mContext);
    }

    /**
     * Shows expression, enforces digit limits on the number being typed, and either previews the
     * value through calculate or clears the result line; when a limit is exceeded, the last
     * character is removed instead.
     */
    public static void refreshDisplay(Context mContext) {
        views.setTextViewText(R.id.txt_up_text, expression);

        if (expression.length() != 0) {
            // A "-0" directly followed by an operator or bracket loses its leading minus: "-0×5"
            // becomes "0×5".
            if (expression.startsWith("-0") && expression.length() > 2) {
                char thirdChar = expression.charAt(2);
                if (thirdChar == '+' || thirdChar == '-' || thirdChar == '\u00d7' || thirdChar == '*' || thirdChar == '/'
                        || thirdChar == '\u00f7' || thirdChar == '(' || thirdChar == ')' || thirdChar == '%'
                        || thirdChar == '^') {
                    expression = expression.substring(1);
                    views.setTextViewText(R.id.txt_up_text, expression);
                }
            }
            int position = 0;
            String temp = expression;
            // Finds the last character that is not a digit, comma or dot; position 0 stands both
            // for "none found" and for an operator at index 0, and in both cases the whole
            // expression is scanned.
            for (int i = temp.length() - 1; i >= 0; i--) {
                if (!((temp.charAt(i) == '0') || temp.charAt(i) == '1' || temp.charAt(i) == '2' || temp.charAt(i) == '3' || temp.charAt(i) == '4' || temp.charAt(i) == '5' || temp.charAt(i) == '6'
                        || temp.charAt(i) == '7' || temp.charAt(i) == '8' || temp.charAt(i) == '9' || temp.charAt(i) == ',' || temp.charAt(i) == '.')) {
                    position = i;
                    break;
                }
            }
            int digitCount = 0;
            if (position != 0) {
                temp = temp.substring(position + 1);
            }
            // Counts digits and commas of the last number up to its dot, that is, the length of
            // its integer part as displayed.
            for (int i = 0; i < temp.length(); i++) {
                if ((temp.charAt(i) == '0') || temp.charAt(i) == '1' || temp.charAt(i) == '2' || temp.charAt(i) == '3' || temp.charAt(i) == '4' || temp.charAt(i) == '5'
                        || temp.charAt(i) == '6' || temp.charAt(i) == '7' || temp.charAt(i) == '8' || temp.charAt(i) == '9' || temp.charAt(i) == ',') {
                    digitCount++;
                } else {
                    break;
                }
            }
            // 15 digits grouped in threes take 4 commas, so "123,456,789,012,345" is exactly 19
            // characters; a 16th digit makes it 21 with separators or 16 without, and it is
            // dropped.
            if (((separatorMode == 1) ? digitCount <= 19 : digitCount <= 15)) {
                position = 0;
                temp = expression;
                for (int i = temp.length() - 1; i >= 0; i--) {
                    if (!((temp.charAt(i) == '0') || temp.charAt(i) == '1' || temp.charAt(i) == '2' || temp.charAt(i) == '3' || temp.charAt(i) == '4' || temp.charAt(i) == '5' || temp.charAt(i) == '6'
                            || temp.charAt(i) == '7' || temp.charAt(i) == '8' || temp.charAt(i) == '9' || temp.charAt(i) == ',' || temp.charAt(i) == '.')) {
                        position = i;
                        break;
                    }
                }
                if (position != 0) {
                    temp = temp.substring(position + 1);
                }
                digitCount = 0;
                // Counts digits after the dot of the last number; more than 10 is rejected,
                // matching the 10 fraction digits formatNumber keeps.
                if (temp.contains(".")) {
                    for (int i = temp.indexOf(".") + 1; i < temp.length(); i++) {
                        if ((temp.charAt(i) == '0') || temp.charAt(i) == '1' || temp.charAt(i) == '2' || temp.charAt(i) == '3' || temp.charAt(i) == '4' || temp.charAt(i) == '5'
                                || temp.charAt(i) == '6' || temp.charAt(i) == '7' || temp.charAt(i) == '8' || temp.charAt(i) == '9') {
                            digitCount++;
                        } else {
                            break;
                        }
                    }
                }
                if (digitCount <= 10) {
                    boolean isOperatorPresent = false;
                    temp = expression;
                    // Looks for an operator at i - 1 or a "%" at i, so an operator as the very
                    // last character does not count: "5+" gives no preview, while "5+3" and "50%"
                    // do.
                    for (int i = temp.length() - 1; i >= 1; i--) {
                        if (temp.charAt(i - 1) == '+' || temp.charAt(i - 1) == '-'
                                || temp.charAt(i - 1) == '\u00d7' || temp.charAt(i - 1) == '\u00f7'
                                || temp.charAt(i - 1) == '^' || temp.charAt(i) == '%') {
                            isOperatorPresent = true;
                            break;
                        }
                    }
                    if (isOperatorPresent) {
                        calculate(mContext);
                    } else {
                        // With no operator there is nothing to preview, so the result line is
                        // emptied and its font size reset.
                        result = "";
                        views.setTextViewText(R.id.txt_down_text, result);
                        updateResultTextSize();
                    }
                    return;
                }
            }
            // Reached only when a limit is exceeded; the newest character is removed and the
            // remaining number regrouped.
            expression = expression.substring(0, expression.length() - 1);
            reformatInput();
            views.setTextViewText(R.id.txt_up_text, expression);
        }
    }

    /**
     * Evaluates a copy of expression, formats it with the separator and decimal settings, and
     * writes it to the result line; expression itself is never trimmed here.
     */
    public static void calculate(Context mContext) {
        if (expression.length() != 0) {
            String mExpression = expression;
            // During a live preview a trailing "(" is stripped as well, but after the equals key
            // it is kept in the copy.
            if (equalPressed) {
                if (mExpression.endsWith("\u00d7") || mExpression.endsWith("\u00f7") || mExpression.endsWith("-") || mExpression.endsWith("+") || mExpression.endsWith("^")) {
                    int nestedCount = countOperators(mExpression);
                    for (int i = 0; i <= nestedCount; i++) {
                        mExpression = removeTrailingOperator(mExpression);
                    }
                }
            } else {
                if (mExpression.endsWith("\u00d7") || mExpression.endsWith("\u00f7") || mExpression.endsWith("-") || mExpression.endsWith("+") || mExpression.endsWith("(") || mExpression.endsWith("^")) {
                    int nestedCount = countOperators(mExpression);
                    for (int i = 0; i <= nestedCount; i++) {
                        mExpression = removeTrailingOperator(mExpression);
                    }
                }
            }
            // Grouping commas are removed and the display symbols mapped to * and /, in the same
            // order as evaluate.
            String expr = mExpression.replace(",", "");
            try {
                expr = expr.replace('×', '*');
                expr = expr.replace('÷', '/');
                if (expr.contains("%")) {
                    expr = applyPercent(expr);
                }
                if (expr.contains("E-")) {
                    expr = expandScientificNotation(expr);
                }
                DecimalFormat decimalFormat;
                Double r = (Double) new ExpressionParser().evaluate(expr);
                decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                // Each pattern sets grouping and the number of optional fraction digits, so
                // trailing zeros never show: 2.50 with 2 places prints "2.5"; a decimalPlaces
                // outside 1 to 10 keeps the one-digit pattern.
                if (separatorMode == 1) {
                    decimalFormat.applyPattern("###,###,###,###,###,###,###,###.#");
                    if (decimalPlaces == 1) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.#");
                        decimalFormat.setMaximumFractionDigits(1);
                    } else if (decimalPlaces == 2) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.##");
                        // DecimalFormat rounds half-even by default, so the exact value 0.125 with
                        // 2 places prints "0.12".
                        decimalFormat.setMaximumFractionDigits(2);
                    } else if (decimalPlaces == 3) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.###");
                        decimalFormat.setMaximumFractionDigits(3);
                    } else if (decimalPlaces == 4) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.####");
                        decimalFormat.setMaximumFractionDigits(4);
                    } else if (decimalPlaces == 5) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.#####");
                        decimalFormat.setMaximumFractionDigits(5);
                    } else if (decimalPlaces == 6) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.######");
                        decimalFormat.setMaximumFractionDigits(6);
                    } else if (decimalPlaces == 7) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.#######");
                        decimalFormat.setMaximumFractionDigits(7);
                    } else if (decimalPlaces == 8) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.########");
                        decimalFormat.setMaximumFractionDigits(8);
                    } else if (decimalPlaces == 9) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.#########");
                        decimalFormat.setMaximumFractionDigits(9);
                    } else if (decimalPlaces == 10) {
                        decimalFormat.applyPattern("###,###,###,###,###,###,###,###.##########");
                        decimalFormat.setMaximumFractionDigits(10);
                    }
                } else {
                    decimalFormat.applyPattern("########################.#");
                    if (decimalPlaces == 1) {
                        decimalFormat.applyPattern("########################.#");
                        decimalFormat.setMaximumFractionDigits(1);
                    } else if (decimalPlaces == 2) {
                        decimalFormat.applyPattern("########################.##");
                        decimalFormat.setMaximumFractionDigits(2);
                    } else if (decimalPlaces == 3) {
                        decimalFormat.applyPattern("########################.###");
                        decimalFormat.setMaximumFractionDigits(3);
                    } else if (decimalPlaces == 4) {
                        decimalFormat.applyPattern("########################.####");
                        decimalFormat.setMaximumFractionDigits(4);
                    } else if (decimalPlaces == 5) {
                        decimalFormat.applyPattern("########################.#####");
                        decimalFormat.setMaximumFractionDigits(5);
                    } else if (decimalPlaces == 6) {
                        decimalFormat.applyPattern("########################.######");
                        decimalFormat.setMaximumFractionDigits(6);
                    } else if (decimalPlaces == 7) {
                        decimalFormat.applyPattern("########################.#######");
                        decimalFormat.setMaximumFractionDigits(7);
                    } else if (decimalPlaces == 8) {
                        decimalFormat.applyPattern("########################.########");
                        decimalFormat.setMaximumFractionDigits(8);
                    } else if (decimalPlaces == 9) {
                        decimalFormat.applyPattern("########################.#########");
                        decimalFormat.setMaximumFractionDigits(9);
                    } else if (decimalPlaces == 10) {
                        decimalFormat.applyPattern("########################.##########");
                        decimalFormat.setMaximumFractionDigits(10);
                    }
                }
                // The check is on expression rather than the trimmed copy; an input of exactly "0"
                // leaves the result line unchanged.
                if (!expression.equals("0")) {
                    String valueText = String.valueOf(r);
                    if (String.valueOf(r).contains("E")) {
                        int absExp = Integer.parseInt(valueText.substring(valueText.indexOf('E') + 1));
                        {
                            Double doubleResult = Double.parseDouble(valueText.substring(0, valueText.indexOf("E")));
                            // Small values from E-1 to E-8 always get 8 fraction digits, whatever
                            // decimalPlaces says; for example 1.0E-5 prints "0.00001".
                            if (absExp >= -8 && absExp <= -1) {
                                if (separatorMode == 1) {
                                    decimalFormat.applyPattern("###,###,###,###,###,###,###,###.########");
                                } else {
                                    decimalFormat.applyPattern("########################.########");
                                }
                                decimalFormat.setMaximumFractionDigits(8);
                                result = mContext.getResources().getString(R.string._eql) + decimalFormat.format(new BigDecimal(r));
                            } else if (absExp >= 0 && absExp < 15) {
                                result = mContext.getResources().getString(R.string._eql) + decimalFormat.format(new BigDecimal(r));
                            } else {
                                // Beyond that range only the part before E is rounded to
                                // decimalPlaces and E notation kept, e.g. "1.0E20".
                                double resultDouble = Double.parseDouble(decimalFormat.format(doubleResult));
                                result = mContext.getResources().getString(R.string._eql) + resultDouble + "E" + absExp;
                            }
                        }
                    } else {
                        // A value that would print as "-0" is turned into 0 before the checks
                        // below.
                        if ((decimalFormat.format(r).equalsIgnoreCase("-0")))
                            r = 0D;
                        // Infinity or NaN values show the error string instead of a number.
                        if (String.valueOf(r).equalsIgnoreCase("Infinity") || String.valueOf(r).equalsIgnoreCase("NaN") || decimalFormat.format(r).equalsIgnoreCase("-∞") || String.valueOf(r).equalsIgnoreCase("-Infinity") || decimalFormat.format(r).equalsIgnoreCase("∞") || decimalFormat.format(r).equalsIgnoreCase("-NaN")) {
                            result = String.format("%s %s", mContext.getResources().getString(R.string._eql), mContext.getResources().getString(R.string.error));
                        } else {
                            result = String.format("%s %s", mContext.getResources().getString(R.string._eql), decimalFormat.format(r));
                        }
                    }
                    // Written inside the non-"0" branch, so the font size is only recomputed when
                    // a new result was set.
                    views.setTextViewText(R.id.txt_down_text, result);
                    updateResultTextSize();
                }
                // Only the equals key stores history and clears the input; the result line stays,
                // so a following operator key continues from it through appendOperator.
                if (equalPressed) {
                    if (!expression.equals("0")) {
                        String expressionTxt = expression;
                        // The stored entry reads "expression = value", with the _eql prefix
                        // removed from the value.
                        String resultTxt = result.replace(mContext.getResources().getString(R.string._eql), "");
                        HistoryRepository repository = new HistoryRepository(mContext);
                        HistoryEntry exampleHistory = new HistoryEntry(expressionTxt + " = " + resultTxt, new Date());
                        // The insert runs as a HistoryInsertTask handed to
                        // RoomDatabaseHelper.executor, so this method does not wait for it.
                        RoomDatabaseHelper.executor.execute(new HistoryInsertTask(repository, exampleHistory, 0));
                    }
                    expression = "";
                    views.setTextViewText(R.id.txt_up_text, expression);
                    equalPressed = false;
                }

            } catch (Exception e) {
                // Any exception, including a failed cast or number parse during formatting, shows
                // Invalid_Expression and clears the input; equalPressed is reset so the next key
                // does not save history.
                equalPressed = false;
                result = mContext.getResources().getString(R.string.Invalid_Expression);
                views.setTextViewText(R.id.txt_down_text, result);
                updateResultTextSize();
                expression = "";
                views.setTextViewText(R.id.txt_up_text, expression);
                e.printStackTrace();
            }
        }
    }

    /**
     * Adds a × after a closed value so a following digit or dot starts a new factor: "(2+3)" then
     * 4 becomes "(2+3)×4".
     */
    public static void insertImplicitMultiply() {
        String e = expression;
        if (e.endsWith("pi") || e.endsWith("e") || e.endsWith(")") || e.endsWith("%")) {
            appendOperator("\u00d7");
        }
    }

    /**
     * Drops at most one trailing operator or "(" per call; callers repeat it to remove several.
     */
    public static String removeTrailingOperator(String expr) {
        if (expr.endsWith("(") || expr.endsWith("^") || expr.endsWith("+") || expr.endsWith("-") || expr.endsWith("×") || expr.endsWith("÷")) {
            return expr.substring(0, expr.length() - 1);
        }
        return expr;
    }

    /**
     * Every editing key calls this first; equalPressed is always reset, but the result line is
     * cleared only when it holds the Invalid or Result_too_big text.
     */
    public static void clearErrorResult(Context mContext) {
        equalPressed = false;
        if (result.contains(mContext.getResources().getString(R.string.Invalid)) || result.contains(mContext.getResources().getString(R.string.Result_too_big))) {
            result = "";
            views.setTextViewText(R.id.txt_down_text, result);
            updateResultTextSize();
        }
    }

    /**
     * Rewrites the last "%" as its number divided by 100, evaluating a bracketed group before it
     * first, and recurses while more "%" remain; it returns "" when no "%" is found.
     */
    public static String applyPercent(String input) {
        String expr = input;
        int count = 0;
        for (int i = input.length() - 1; i >= 0; i--) {
            if (input.charAt(i) == '%') {
                count++;
            }
        }
        int position = -1;
        for (int i = input.length() - 1; i >= 0; i--) {
            if (input.charAt(i) == '%') {
                position = i;
                break;
            }
        }
        // When "%" follows ")", the loop walks back counting brackets until they balance at the
        // matching "(".
        if (position >= 0) {
            if (input.charAt(position - 1) == ')') {
                int opening = 0;
                int closing = 0;
                for (int j = position - 1; j >= 0; j--) {
                    if (input.charAt(j) == ')') {
                        closing++;
                    } else if (input.charAt(j) == '(') {
                        opening++;
                    }
                    // For "(2+3)%" the walk stops at index 0 with one bracket of each kind; temp
                    // becomes "2+3", evaluates to "5", and is passed with the text before the
                    // group to StringHelpers.appendRest to build the new expression.
                    if (opening == closing) {
                        String temp = input.substring(j + 1, position - 1);
                        temp = evaluate(temp);
                        expr = StringHelpers.appendRest(input, position, new StringBuilder().append(input.substring(0, j)).append(temp));
                        break;
                    }
                }
            } else if (input.charAt(position - 1) == '%') {
                if (count > 1) {
                    expr = applyPercent(input.substring(0, position));
                    expr = expr + input.substring(position);
                }
            }
        }
        String mResult = "";
        int operatorPosition = -1;
        for (int i = expr.length() - 1; i >= 0; i--) {
            if (expr.charAt(i) == '%') {
                operatorPosition = i;
                break;
            }
        }
        if (operatorPosition < 0) {
            return mResult;
        }
        boolean isOnlyDecimal = true;
        String suffix = expr.substring(operatorPosition + 1);
        String prefix = expr.substring(0, operatorPosition);
        // With an operator or "(" in front, only the number after the nearest operator is divided:
        // "200+10%" finds "+" and becomes "200+0.1".
        if (prefix.contains("+") || prefix.contains("-") || prefix.contains("×") || prefix.contains("÷") || prefix.contains("*") || prefix.contains("/") || prefix.contains("(")) {
            int i = operatorPosition - 1;
            while (i >= 0) {
                String mOperator = String.valueOf(prefix.charAt(i));
                // A "+" or "-" right after an E belongs to an exponent and is skipped, so "1E-5%"
                // has no operator and falls to the whole-prefix case below.
                if (!((i == 0 || expr.charAt(i - 1) != 'E') && (mOperator.equalsIgnoreCase("+") || mOperator.equalsIgnoreCase("-") || mOperator.equalsIgnoreCase("×") || mOperator.equalsIgnoreCase("*")
                        || mOperator.equalsIgnoreCase("/") || mOperator.equalsIgnoreCase("÷") || mOperator.equalsIgnoreCase("(")))) {
                    i--;
                } else {
                    Double percentValue = Double.parseDouble(expr.substring(i + 1, operatorPosition)) / 100;
                    mResult = expr.substring(0, i + 1) + percentValue + suffix;
                    isOnlyDecimal = false;
                    break;
                }
            }
            if (isOnlyDecimal) {
                // The whole prefix is one number here: "1E-5%" becomes 1.0E-7 followed by the
                // suffix.
                mResult = (Double.parseDouble(prefix) / 100) + suffix;
            }
            if (mResult.contains("%"))
                mResult = applyPercent(mResult);
        } else {
            // With no operator at all the prefix is evaluated by the parser and divided by 100, so
            // "50%" becomes "0.5".
            Double r = (Double) new ExpressionParser().evaluate(expr.substring(0, operatorPosition));
            mResult = (r / 100) + suffix;
        }
        return mResult;
    }

    /**
     * Regroups a plain number with the separator setting and at most 10 fraction digits; text
     * holding other characters or two or more dots is returned unchanged, and so is empty text.
     */
    public static String formatNumber(String number) {
        int dotCount = 0;
        if (number.contains(".")) {
            for (int i = 0; i < number.length(); i++) {
                if (number.charAt(i) == '.')
                    dotCount++;
            }
        }
        // A number ending in "." or a decimal ending in "0" is returned as typed, so entering "1."
        // or "1.50" is not collapsed by formatting.
        if (number.endsWith(".")) {
            return number;
        } else if (number.endsWith("0") && number.contains(".")) {
            return number;
        }
        boolean isFormatAvailable = false;
        if (number.length() > 0) {
            for (int i = 0; i < number.length(); i++) {
                if (number.charAt(i) == '1' || number.charAt(i) == '2' || number.charAt(i) == '3' || number.charAt(i) == '4' || number.charAt(i) == '5'
                        || number.charAt(i) == '6' || number.charAt(i) == '7' || number.charAt(i) == '8' || number.charAt(i) == '9' || number.charAt(i) == '0' || number.charAt(i) == ',' || number.charAt(i) == '.') {
                    isFormatAvailable = true;
                } else {
                    isFormatAvailable = false;
                    break;
                }
            }
        } else {
            isFormatAvailable = true;
        }
        DecimalFormat decimalFormat;
        if (isFormatAvailable && number.length() > 0 && dotCount < 2) {
            number = number.replace(",", "");
            decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            if (separatorMode == 1) {
                decimalFormat.applyPattern("###,###,###,###,###,###,###,###.##########");
            } else {
                decimalFormat.applyPattern("########################.##########");
            }
            decimalFormat.setMaximumFractionDigits(10);
            // BigDecimal keeps the typed digits exactly, so "1234567" becomes "1,234,567" with
            // separators and stays "1234567" without.
            number = decimalFormat.format(new BigDecimal(number));
        }
        return number;
    }

    /**
     * Counts brackets and operators anywhere in the text; the trailing-operator loops use it only
     * as an upper bound on how many passes to make.
     */
    public static int countOperators(String expr) {
        int count = 0;
        for (int i = 0; i < expr.length(); i++) {
            if (expr.charAt(i) == '(' || expr.charAt(i) == ')' || expr.charAt(i) == '^' || expr.charAt(i) == '+' || expr.charAt(i) == '-' || expr.charAt(i) == '×' || expr.charAt(i) == '÷') {
                count++;
            }
        }
        return count;
    }

    /**
     * Every key gets an explicit broadcast to this provider with request code 0; the keys still
     * get separate PendingIntents because intent equality includes the action.
     */
    public static PendingIntent createButtonIntent(Context mContext, String action) {
        Intent intent = new Intent(mContext, SimpleCalculatorWidget.class);
        intent.setAction(action);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * A trailing +, -, × or ÷ is replaced rather than doubled, so "5+" followed by × gives "5×"; a
     * trailing "%" or "^" is kept, so "5%" followed by + gives "5%+".
     */
    public static void appendOperator(String mOperator) {
        if (expression.length() != 0) {
            String mExpression = expression;
            // a lone minus sign is left as it is
            if (mExpression.length() != 1 || !mExpression.equals("-")) {
                if (mExpression.endsWith("+") || mExpression.endsWith("-") || mExpression.endsWith("\u00d7") || mExpression.endsWith("\u00f7")) {
                    expression = mExpression.substring(0, mExpression.length() - 1) + mOperator;
                } else {
                    expression = mExpression + mOperator;
                }
            }
            // Regroups the number before the new operator; the text after it is empty, so that
            // part stays empty.
            reformatInput();
        } else if (result.length() != 0) {
            // With no input but a shown result, the result text becomes the new expression after
            // removing "=" and spaces, and the call repeats so the operator is appended to it.
            expression = result.replace("=", "").replace(" ", "");
            result = "";
            views.setTextViewText(R.id.txt_up_text, expression);
            views.setTextViewText(R.id.txt_down_text, result);
            updateResultTextSize();
            appendOperator(mOperator);
        } else {
            // With nothing at all, only a minus is accepted, as the sign of a first number; any
            // other operator is ignored.
            if (mOperator.equals("-")) {
                expression = mOperator;
            }
        }
    }

    // rewrites "xE-n" as "x*10^(-n)" for the parser
    public static String expandScientificNotation(String expr) {

        // Only the first "E-" is rewritten; callers invoke this only after checking that one
        // exists.
        int expIndex = expr.indexOf("E-");
        String expPart = "";

        int lastIndex = 0;
        // Exponent digits run until the next operator or ")"; lastIndex ends on the last exponent
        // character.
        for (int i = expIndex + 2; i < expr.length(); i++) {
            if (expr.charAt(i) == '+' || expr.charAt(i) == '-' || expr.charAt(i) == '\u00d7' || expr.charAt(i) == '\u00f7' || expr.charAt(i) == ')'
                    || expr.charAt(i) == '*' || expr.charAt(i) == '/') {
                break;
            }
            expPart = new StringBuilder(expPart).append(expr.charAt(i)).toString();
            lastIndex = i;
        }
        StringBuilder sb = new StringBuilder();
        ScreenHelpers.appendWithInsert(expr, 0, expIndex, sb, "*10^(-");
        StringBuilder append = sb.append(expPart).append(")");
        // For "2E-3+1" expPart is "3" and lastIndex moves from 3 to 4, so the tail "+1" follows
        // the closing bracket.
        lastIndex++;
        return append.append(expr.substring(lastIndex)).toString();

    }

    @Override
    public final void onReceive(Context mContext, Intent intent) {
        // The base class dispatches standard widget broadcasts such as updates to onUpdate; those
        // actions match no key below, so only the partial update at the end runs for them.
        super.onReceive(mContext, intent);
        AppPreferences preferences = AppPreferences.getInstance();
        CalcHelper helper = CalcHelper.getInstance();
        helper.context = mContext;
        // Settings are read on every press, so a change in preferences applies from the next key.
        separatorMode = preferences.getThousandsSeparator(mContext);
        decimalPlaces = preferences.getDecimalPoint(mContext);

        // A fresh RemoteViews per broadcast carries only this key press's changes; the partial
        // update below merges them into the widget, keeping its button bindings.
        views = new RemoteViews(mContext.getPackageName(), R.layout.simple_calculator_widget);
        // Handle button presses based on action
        if (intent.getAction().equalsIgnoreCase("BTN_0")) {
            // Only the zero key passes true, which turns on the leading-zero rule in inputDigit.
            inputDigit(mContext, "0", true);
        } else if (intent.getAction().equalsIgnoreCase("BTN_1")) {
            inputDigit(mContext, "1", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_2")) {
            inputDigit(mContext, "2", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_3")) {
            inputDigit(mContext, "3", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_4")) {
            inputDigit(mContext, "4", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_5")) {
            inputDigit(mContext, "5", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_6")) {
            inputDigit(mContext, "6", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_7")) {
            inputDigit(mContext, "7", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_8")) {
            inputDigit(mContext, "8", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_9")) {
            inputDigit(mContext, "9", false);
        } else if (intent.getAction().equalsIgnoreCase("BTN_DOT")) {
            clearErrorResult(mContext);
            // A dot after ")" first gets a ×, then the zero below: "(2)" becomes "(2)×0.".
            insertImplicitMultiply();
            boolean isDotFound = false;
            String mExpression = expression;
            int position = 0;
            for (int i = mExpression.length(); --i >= 0; ) {
                if (!(mExpression.charAt(i) == '0' || mExpression.charAt(i) == '1' || mExpression.charAt(i) == '2' || mExpression.charAt(i) == '3' ||
                        mExpression.charAt(i) == '4' || mExpression.charAt(i) == '5' || mExpression.charAt(i) == '6' || mExpression.charAt(i) == '7' ||
                        mExpression.charAt(i) == '8' || mExpression.charAt(i) == '9' || mExpression.charAt(i) == ',' || mExpression.charAt(i) == '.')) {
                    position = i;
                    break;
                }
            }
            // lastNumber is the text after the last non-digit character, or the whole expression
            // when position is 0.
            String lastNumber = mExpression;
            if (position != 0) {
                lastNumber = mExpression.substring(position + 1);
            }
            //  check if the last number already contains "."
            if (lastNumber.contains(".")) {
                isDotFound = true;
            }
            // A second dot in the same number is ignored; a dot on empty input or right after an
            // operator gets a leading zero, so "" gives "0." and "12+" gives "12+0.".
            if (!isDotFound) {
                if (mExpression.length() == 0) {
                    expression = "0.";
                } else if (mExpression.endsWith("+") || mExpression.endsWith("-") || mExpression.endsWith("\u00d7") || mExpression.endsWith("\u00f7")) {
                    expression = mExpression + "0" + ".";
                } else {
                    expression = mExpression + ".";
                }

                refreshDisplay(mContext);
                reformatInput();
            }
            // Runs even when the dot was refused, re-showing the unchanged text.
            refreshDisplay(mContext);
        } else if (intent.getAction().equalsIgnoreCase("BTN_DELETE")) {
            clearErrorResult(mContext);
            String temp = expression;
            if (temp.length() > 0) {
                if (temp.endsWith(",")) {
                    //  removes "," and the digit before it
                    temp = temp.substring(0, temp.length() - 2);
                } else if (temp.endsWith(".")) {
                    // removes "."
                    temp = temp.substring(0, temp.length() - 1);
                } else {
                    temp = temp.substring(0, temp.length() - 1);
                }
                // A dangling exponent marker is removed with the character, so deleting from
                // "1E-5" leaves "1" rather than "1E-".
                if (temp.endsWith("E-")) {
                    temp = temp.substring(0, temp.length() - 2);
                } else if (temp.endsWith("E")) {
                    temp = temp.substring(0, temp.length() - 1);
                }
                expression = temp;
            }
            refreshDisplay(mContext);
            // The shortened text is regrouped: deleting from "1,234" leaves "1,23", which becomes
            // "123".
            reformatInput();
            refreshDisplay(mContext);
        } else if (intent.getAction().equalsIgnoreCase("BTN_AC")) {
            clearErrorResult(mContext);
            // Clears the input, the result line and the equals flag; the widget then shows two
            // empty lines.
            result = "";
            expression = "";
            equalPressed = false;
            views.setTextViewText(R.id.txt_up_text, expression);
            views.setTextViewText(R.id.txt_down_text, result);
            updateResultTextSize();
        } else if (intent.getAction().equalsIgnoreCase("BTN_EQUAL")) {
            // The equals key skips clearErrorResult so the flag stays set while calculate runs.
            equalPressed = true;
            calculate(mContext);
        } else if (intent.getAction().equalsIgnoreCase("BTN_PLUS")) {
            clearErrorResult(mContext);
            appendOperator("+");
            // Recomputes the preview; the new operator is last, so a preview appears only for "%"
            // or once another number follows.
            refreshDisplay(mContext);
        } else if (intent.getAction().equalsIgnoreCase("BTN_MINUS")) {
            clearErrorResult(mContext);
            appendOperator("-");
            refreshDisplay(mContext);
        } else if (intent.getAction().equalsIgnoreCase("BTN_MULTIPLICATION")) {
            clearErrorResult(mContext);
            appendOperator("\u00d7");
            refreshDisplay(mContext);
        } else if (intent.getAction().equalsIgnoreCase("BTN_DIVIDE")) {
            clearErrorResult(mContext);
            appendOperator("÷");
            refreshDisplay(mContext);
        } else if (intent.getAction().equalsIgnoreCase("BTN_PERCENT")) {
            clearErrorResult(mContext);
            appendOperator("%");
            refreshDisplay(mContext);
        }
        // The partial update applies only the operations recorded in views during this broadcast.
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(mContext);
        // The update goes to every placed instance of this widget, so all show the same
        // shared state.
        appWidgetManager.partiallyUpdateAppWidget(appWidgetManager.getAppWidgetIds(new ComponentName(mContext, SimpleCalculatorWidget.class)), views);
    }

    /**
     * Replaces the whole layout, clearing both lines on screen and binding every button; the
     * static expression and result are not reset here.
     */
    @Override
    public final void onUpdate(Context mContext, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Initialize the RemoteViews object
        views = new RemoteViews(mContext.getPackageName(), R.layout.simple_calculator_widget);
        views.setTextViewText(R.id.txt_down_text, "");
        // Sizes the font from the static result, not from the empty text just set.
        updateResultTextSize();
        views.setTextViewText(R.id.txt_up_text, "");

        views.setOnClickPendingIntent(R.id.btn_0_gen, createButtonIntent(mContext, "BTN_0"));
        views.setOnClickPendingIntent(R.id.btn_1_gen, createButtonIntent(mContext, "BTN_1"));
        views.setOnClickPendingIntent(R.id.btn_2_gen, createButtonIntent(mContext, "BTN_2"));
        views.setOnClickPendingIntent(R.id.btn_3_gen, createButtonIntent(mContext, "BTN_3"));
        views.setOnClickPendingIntent(R.id.btn_4_gen, createButtonIntent(mContext, "BTN_4"));
        views.setOnClickPendingIntent(R.id.btn_5_gen, createButtonIntent(mContext, "BTN_5"));
        views.setOnClickPendingIntent(R.id.btn_6_gen, createButtonIntent(mContext, "BTN_6"));
        views.setOnClickPendingIntent(R.id.btn_7_gen, createButtonIntent(mContext, "BTN_7"));
        views.setOnClickPendingIntent(R.id.btn_8_gen, createButtonIntent(mContext, "BTN_8"));
        views.setOnClickPendingIntent(R.id.btn_9_gen, createButtonIntent(mContext, "BTN_9"));
        views.setOnClickPendingIntent(R.id.btn_dot_gen, createButtonIntent(mContext, "BTN_DOT"));

        views.setOnClickPendingIntent(R.id.delete_gen, createButtonIntent(mContext, "BTN_DELETE"));
        views.setOnClickPendingIntent(R.id.delete_icon_gen, createButtonIntent(mContext, "BTN_DELETE"));
        views.setOnClickPendingIntent(R.id.ac_gen, createButtonIntent(mContext, "BTN_AC"));

        // Both scientific controls open MainActivity with the SIMPLE_CAL_WIDGET action and the
        // clear-top flag.
        Intent scientificIntent = new Intent(mContext, MainActivity.class);
        scientificIntent.setAction("SIMPLE_CAL_WIDGET");
        scientificIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        views.setOnClickPendingIntent(R.id.scientific_change_gen, PendingIntent.getActivity(mContext, 0, scientificIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_CANCEL_CURRENT));

        Intent scientificIntent1 = new Intent(mContext, MainActivity.class);
        scientificIntent1.setAction("SIMPLE_CAL_WIDGET");
        scientificIntent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        views.setOnClickPendingIntent(R.id.scientific_change_icon_gen, PendingIntent.getActivity(mContext, 0, scientificIntent1, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));

        views.setOnClickPendingIntent(R.id.equal_gen, createButtonIntent(mContext, "BTN_EQUAL"));
        views.setOnClickPendingIntent(R.id.plus_gen, createButtonIntent(mContext, "BTN_PLUS"));
        views.setOnClickPendingIntent(R.id.minus_gen, createButtonIntent(mContext, "BTN_MINUS"));
        views.setOnClickPendingIntent(R.id.multiplication_gen, createButtonIntent(mContext, "BTN_MULTIPLICATION"));
        views.setOnClickPendingIntent(R.id.divide_gen, createButtonIntent(mContext, "BTN_DIVIDE"));
        views.setOnClickPendingIntent(R.id.percent_gen, createButtonIntent(mContext, "BTN_PERCENT"));
        // Applies the full layout to every instance of this provider, identified by its component
        // name.
        AppWidgetManager.getInstance(mContext).updateAppWidget(new ComponentName(mContext, SimpleCalculatorWidget.class), views);
    }

    /**
     * Regroups only the number after the last operator, bracket, "%" or "^": "12+1234567" becomes
     * "12+1,234,567" with separators; when position stays 0 the whole text goes to formatNumber.
     */
    public static void reformatInput() {
        int position = 0;
        String temp = expression;
        for (int i = temp.length() - 1; i >= 0; i--) {
            if (i < temp.length() && (temp.charAt(i) == '+' || temp.charAt(i) == '-' || temp.charAt(i) == '\u00d7' || temp.charAt(i) == '*' || temp.charAt(i) == '/' || temp.charAt(i) == '\u00f7' || temp.charAt(i) == '(' || temp.charAt(i) == ')' || temp.charAt(i) == '%' || temp.charAt(i) == '^')) {
                position = i;
                break;
            }
        }
        String result;
        if (position == 0) {
            result = formatNumber(temp);
        } else {
            String tempRight = temp.substring(position + 1);
            tempRight = formatNumber(tempRight);
            result = temp.substring(0, position + 1);
            result = result + tempRight;
        }
        expression = result;
    }

    /**
     * Steps the result font down as its text grows, so a 20-character result uses 15sp while 8
     * characters or fewer use 33sp.
     */
    public static void updateResultTextSize() {
        if (result.length() >= 28) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 9);
        } else if (result.length() >= 25) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 11);
        } else if (result.length() >= 22) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 13);
        } else if (result.length() >= 20) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 15);
        } else if (result.length() >= 18) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 17);
        } else if (result.length() >= 16) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 20);
        } else if (result.length() >= 14) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 22);
        } else if (result.length() == 13) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 23);
        } else if (result.length() == 12) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 24);
        } else if (result.length() == 11) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 26);
        } else if (result.length() == 10) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 27);
        } else if (result.length() == 9) {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 29);
        } else {
            views.setTextViewTextSize(R.id.txt_down_text, TypedValue.COMPLEX_UNIT_SP, 33);
        }
    }

    /**
     * Placing the first instance needs no setup; the static state is kept as it is.
     */
    @Override
    public final void onEnabled(Context context) {
    }

    /**
     * Removing the last instance does no cleanup, so the static expression and result stay in
     * memory.
     */
    @Override
    public final void onDisabled(Context context) {
    }
}
