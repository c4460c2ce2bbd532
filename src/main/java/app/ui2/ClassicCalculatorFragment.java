package app.ui2;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.HistoryEntry;

import app.ads.ExpressionParser;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.database.HistoryInsertTask;
import app.database.HistoryRepository;
import app.dialog.ActionDismissListener;
import app.dialog.AppPreferences;
import app.dialog.HistoryDialog;
import app.dialog.InputTextWatcher;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;

/**
 * Static fields outlive a single fragment object, so text, cursor and panel state carry over when
 * another instance is created; instance fields are bound to views again in onStart.
 */
public final class ClassicCalculatorFragment extends Fragment {
    /**
     * Set to the fragment whose onStart last bound its views.
     */
    public static ClassicCalculatorFragment instance;
    public static ClassicCalculatorFragment secondaryInstance;
    /**
     * Result and expression text as onPause last saw them; onResume writes them back into the two
     * text views. Both start as empty strings.
     */
    public static String savedDownText = "";
    public static String savedUpText = "";
    /**
     * While true, applyThemeColors hands the keypad choice to a ModeSwitchRunnable started with
     * code 2 on a background executor instead of setting visibility itself.
     */
    public static boolean needsInitialLoad = true;
    /**
     * Set by hideGeneralPanel; with orientation codes 1 or 9 it keeps applyThemeColors from
     * showing the general keypad and makes the first onResume hide it again.
     */
    public static boolean generalHidden = false;
    /**
     * The layout inflated by the latest onCreateView; applyThemeColors and onResume look their
     * buttons up in it, so it must be set before either runs.
     */
    public static View rootView;
    /**
     * Cursor index saved by onPause; onResume reuses it only when regrouping left the restored
     * text unchanged and the index still fits.
     */
    public static int savedCursor;
    /**
     * The result area's constraint params, captured on the first onResume; hideGeneralPanel(false)
     * edits and reapplies them, so that capture has to happen first.
     */
    public androidx.constraintlayout.widget.ConstraintLayout.LayoutParams layoutParams;
    /**
     * Caret index into upText's text that the key handlers edit around; most handlers first reload
     * it from getSelectionStart, and updateCursorAfterFormat moves it across grouping commas.
     */
    public int cursor;
    public HistoryDialog historyDialog;
    public Button button2nd;
    public Button buttonDegRad;
    public Button buttonSin;
    public Button buttonCos;
    public Button buttonTan;
    /**
     * Localized inverse-function labels followed by "(", built in onStart; normalizeOperators maps
     * them to asind(, acosd( and atand(, and deleteLast removes one as a six-character unit.
     */
    public String sinInverseLabel;
    public String cosInverseLabel;
    public String tanInverseLabel;
    public ConstraintLayout generalLayout;
    public ConstraintLayout scientificLayout;
    public ConstraintLayout resultLayout;
    public TextView downText;
    public TextView radDegText;
    public EditText upText;
    /**
     * Scientific pattern that formatNumber applies only to text containing E, keeping up to ten
     * mantissa fraction digits.
     */
    public final DecimalFormat decimalFormat;
    public final AppPreferences settings;
    public final CalcHelper appSettings;
    /**
     * Parenthesis-closed display expression captured on equals; saveHistory stores it with
     * lastResultText and then empties it.
     */
    public String lastExpression;
    public String lastResultText;
    /**
     * Working copy that evaluateInput rewrites step by step from display text to parser input.
     */
    public String lastInput;
    /**
     * When set, evaluateInput acts as the equals key: a trailing "(" is kept, the expression is
     * captured for history and clearOnInput is raised. evaluateInput resets it after evaluating,
     * and clearErrorDisplay resets it on the next key.
     */
    public boolean pendingEquals;
    /**
     * Raised after a result is saved; appendSymbol then empties upText first, so the operator
     * continues from the result in downText.
     */
    public boolean clearOnInput;
    /**
     * When set at equals, evaluateInput empties upText after capturing the expression.
     */
    public boolean resultShowing;
    /**
     * One-shot hints for updateCursorAfterFormat: decimalTyped comes from appendDecimalPoint,
     * dotPending from a "0." inserted after an operator, and afterDotDeleted from deleteLast
     * removing a point. updateCursorAfterFormat clears all three at its end.
     */
    public boolean decimalTyped;
    public boolean dotPending;
    public boolean afterDotDeleted;
    public HistoryRepository historyHelper;
    /**
     * 1 means degrees and 2 radians, going by updateAngleLabels. The value is kept in
     * buttonDegRad's tag, which clearErrorDisplay reads back, and onResume reloads it from the
     * SHOW_DEG_OR_RAD preference.
     */
    public int angleMode;
    /**
     * Label set for the trig keys: 1 plain, 2 inverse, 3 hyperbolic. It is stored in button2nd's
     * tag and read back by clearErrorDisplay.
     */
    public int trigMode;
    /**
     * Makes the banner, panel and icon setup in onResume run once per created view; onCreateView
     * sets it back to true.
     */
    public boolean firstOpen;
    /**
     * Gates the view binding in onStart so it runs once per inflated view.
     */
    public boolean needsSetup;
    public boolean restoringState;
    public final Context context;
    public final MainActivity activity;

    /**
     * Takes the context and host activity directly; both modes start at 1, matching the initial
     * button tags set in onStart.
     */
    public ClassicCalculatorFragment(Context context, MainActivity mainActivity) {
        decimalFormat = new DecimalFormat("0.##########E0");
        settings = AppPreferences.getInstance();
        appSettings = CalcHelper.getInstance();
        lastExpression = "";
        lastResultText = "";
        lastInput = "";
        pendingEquals = false;
        clearOnInput = false;
        resultShowing = false;
        decimalTyped = false;
        dotPending = false;
        afterDotDeleted = false;
        historyHelper = null;
        angleMode = 1;
        trigMode = 1;
        firstOpen = true;
        needsSetup = true;
        restoringState = false;
        this.context = context;
        this.activity = mainActivity;
    }

    /**
     * Removes one trailing (, ^, +, -, × or ÷ if present and otherwise returns the input. Callers
     * loop countOperators+1 times to peel off a whole run: "5×(-" loses "-", then "(", then "×",
     * leaving "5".
     */
    public static String trimTrailingOperator(String out) {
        String trigOut = out;
        if (trigOut.endsWith("(") || trigOut.endsWith("^") || trigOut.endsWith("+") || trigOut.endsWith("-") || trigOut.endsWith("\u00d7") || trigOut.endsWith("\u00f7")) {
            trigOut = trigOut.substring(0, trigOut.length() - 1);
        }
        return trigOut;
    }

    /**
     * Inserts × after each case-insensitive occurrence of suffix that is directly followed by a
     * digit or comma, so with suffix "pi", "pi2+pi3" becomes "pi×2+pi×3". The first loop counts
     * occurrences; each pass patches the rightmost occurrence still followed by a digit. A patched
     * occurrence is then followed by × and is skipped on later passes, so the count bounds the
     * passes.
     */
    public static String insertMultiplyAfterSuffix(String expr, String suffix) {
        String result = expr;
        int m = 0;
        // Starting at length - suffix.length - 1 leaves room for the character after the suffix,
        // so an occurrence that ends the string is not counted.
        for (int i = expr.length() - suffix.length() - 1; i >= 0; i--) {
            if (expr.substring(i, suffix.length() + i).equalsIgnoreCase(suffix)) {
                m += 1;
            }
        }
        for (int pass = 0; pass < m; pass++) {
            for (int i = result.length() - suffix.length() - 1; i >= 0; i--) {
                if (result.substring(i, suffix.length() + i).equalsIgnoreCase(suffix) && isDigitOrComma(result.charAt(suffix.length() + i))) {
                    result = result.substring(0, suffix.length() + i) + '×' + result.substring(suffix.length() + i);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Mirror of insertMultiplyAfterSuffix: inserts × before each occurrence of suffix whose
     * preceding character is a digit or comma, so "2pi+1" becomes "2×pi+1".
     */
    public static String insertMultiplyBeforeSuffix(String expr, String suffix) {
        String result = expr;
        int m = 0;
        for (int i = expr.length() - suffix.length() - 1; i >= 0; i--) {
            if (expr.substring(i, suffix.length() + i).equalsIgnoreCase(suffix)) {
                m += 1;
            }
        }
        for (int pass = 0; pass < m; pass++) {
            // i stops at 1 because the character at i - 1 is read, and the start index keeps at
            // least one character after a match.
            for (int i = result.length() - suffix.length() - 1; i > 0; i--) {
                if (result.substring(i, suffix.length() + i).equalsIgnoreCase(suffix) && isDigitOrComma(result.charAt(i - 1))) {
                    StringBuilder sb = new StringBuilder();
                    sb.append(result, 0, i);
                    sb.append('×');
                    sb.append(result, i, result.length());
                    result = sb.toString();
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Counts the characters ( ) ^ + - × ÷, so "3+(4-" gives 3; the trimming loops use this as an
     * upper bound on how many trailing operators can need removal.
     */
    public static int countOperators(String operatorStr) {
        int count = 0;
        for (int i = 0; i < operatorStr.length(); i++) {
            if (operatorStr.charAt(i) == '(' || operatorStr.charAt(i) == ')' || operatorStr.charAt(i) == '^' || operatorStr.charAt(i) == '+' || operatorStr.charAt(i) == '-' || operatorStr.charAt(i) == '×' || operatorStr.charAt(i) == '÷') {
                count++;
            }
        }
        return count;
    }

    /**
     * True for ASCII digits and the grouping comma, which the insert-multiply helpers treat as
     * part of a number.
     */
    public static boolean isDigitOrComma(char c) {
        return c == '1' || c == '2' || c == '3' || c == '4' || c == '5' || c == '6' || c == '7' || c == '8' || c == '9' || c == '0' || c == ',';
    }

    /**
     * True when token appears anywhere directly followed by a digit, for example ("2+pi3", "pi").
     */
    public static boolean containsDigitAfter(String result, String token) {
        return result.contains(token.concat("0")) || result.contains(token.concat("1")) || result.contains(token.concat("2")) || result.contains(token.concat("3")) || result.contains(token.concat("4")) || result.contains(token.concat("5")) || result.contains(token.concat("6")) || result.contains(token.concat("7")) || result.contains(token.concat("8")) || result.contains(token.concat("9"));
    }

    /**
     * True when token appears anywhere directly preceded by a digit, for example ("3pi", "pi").
     */
    public static boolean containsDigitBefore(String result, String token) {
        return result.contains("0".concat(token)) || result.contains("1".concat(token)) || result.contains("2".concat(token)) || result.contains("3".concat(token)) || result.contains("4".concat(token)) || result.contains("5".concat(token)) || result.contains("6".concat(token)) || result.contains("7".concat(token)) || result.contains("8".concat(token)) || result.contains("9".concat(token));
    }

    // Rewrites "xE-n" as "x*10^(-n)" for the expression parser.
    public static String expandNegativeExponent(String expr) {
        // expr must contain "E-": otherwise indexOf gives -1 and substring(0, -1) throws. Only the
        // first occurrence is rewritten, and its exponent runs up to the next + - × ÷ * / ) or the
        // end. Example: "2E-5+1" becomes "2*10^(-5)+1".
        int exponentStart = expr.indexOf("E-");
        String expOut = "";
        int last = 0;
        for (int i = exponentStart + 2; i < expr.length() && expr.charAt(i) != '+' && expr.charAt(i) != '-' && expr.charAt(i) != '×' && expr.charAt(i) != '÷' && expr.charAt(i) != '*' && expr.charAt(i) != '/' && expr.charAt(i) != ')'; i++) {
            expOut = new StringBuilder(expOut).append(expr.charAt(i)).toString();
            last = i;
        }
        // Everything after the exponent's last digit is kept, so the operator or closing
        // parenthesis that ended the scan stays in place after the inserted ")".
        return expr.substring(0, exponentStart) + "*10^(-" + expOut + ")" + expr.substring(last + 1);
    }

    /**
     * Appends one ")" per unmatched "(" counted over the whole string. Only counts are compared,
     * not positions, so "sin(30" becomes "sin(30)", and text with at least as many ")" as "(" is
     * returned as is.
     */
    public static String closeOpenParens(String expr) {
        String result = expr;
        int closeCount = 0;
        int openCount = 0;
        for (int i = 0; i < expr.length(); i++) {
            if (expr.charAt(i) == '(') {
                openCount++;
            } else if (expr.charAt(i) == ')') {
                closeCount++;
            }
        }
        if (closeCount < openCount) {
            for (int i = closeCount; i < openCount; i++) {
                result = String.format("%s)", result);
            }
        }
        return result;
    }

    /**
     * Reports whether any a^b in the display expression has a base and an exponent that both
     * evaluate to zero; evaluateInput then shows the error text instead of a result. For each ^ it
     * scans right for the exponent's last index f and left for the base's first index s, then
     * evaluates both slices with evaluateToString. Example "2+0^0": the exponent is "0" (f = 4),
     * the base is "0" (s = 2, the scan stops at "+"), both give "0", so the result is true.
     */
    public final boolean isZeroToZeroPower(String expr) {
        int f = expr.length();
        if (expr.contains("^")) {
            int s = 0;
            for (int i = 0; i < expr.length(); i++) {
                if (expr.charAt(i) == '^') {
                    int ss = i - 1;
                    boolean hasParen = false;
                    int depth = 0;
                    // find the end of the exponent
                    for (int j = i + 1; j < expr.length(); j++) {
                        if (expr.charAt(j) == '(') {
                            depth++;
                            hasParen = true;
                            continue;
                        }
                        // A minus right after ^ is a sign, not the end, so in "0^-0" the exponent
                        // is "-0"; outside parentheses any other + - * / × ÷ ends the exponent.
                        if (depth == 0 && !(j == i + 1 && expr.charAt(j) == '-') && (expr.charAt(j) == '+' || expr.charAt(j) == '-' || expr.charAt(j) == '*' || expr.charAt(j) == '/' || expr.charAt(j) == '×' || expr.charAt(j) == '÷')) {
                            break;
                        }
                        // With a parenthesized exponent, f follows each ")" that closes a group,
                        // so in "0^(0)+1" the exponent is "(0)" and the later "+" at depth 0 ends
                        // the scan.
                        if (expr.charAt(j) == ')' && depth == 0 && hasParen) {
                            f = j;
                            break;
                        }
                        if (expr.charAt(j) == ')' && hasParen) {
                            depth--;
                            f = j;
                            continue;
                        }
                        // A ")" with no "(" opened inside the exponent belongs to an enclosing
                        // group, so in "(0^0)" the exponent stops at "0".
                        if (depth == 0 && expr.charAt(j) == ')' && !hasParen) {
                            break;
                        }
                        if (depth == 0) {
                            f = j;
                        }
                    }
                    // find the start of the base
                    boolean hasParen2 = false;
                    depth = 0;
                    // The base scan mirrors the exponent scan leftward: ")" opens a group, the
                    // matching "(" lowers the depth and the scan continues, so a function name
                    // before it joins the base, as in "sin(0)^0" whose base is "sin(0)". An
                    // operator, or an unmatched "(" at depth 0, ends the base.
                    for (int j = ss; j >= 0; j--) {
                        if (expr.charAt(j) == ')') {
                            depth++;
                            hasParen2 = true;
                        } else if ((expr.charAt(j) == '+' || expr.charAt(j) == '-' || expr.charAt(j) == '*' || expr.charAt(j) == '/' || expr.charAt(j) == '×' || expr.charAt(j) == '÷') && depth == 0) {
                            break;
                        } else if (expr.charAt(j) == '(' && depth == 0 && hasParen2) {
                            s = j;
                            break;
                        } else if (expr.charAt(j) == '(' && hasParen2) {
                            depth--;
                            s = j;
                        } else if (expr.charAt(j) == '(' && depth == 0 && !hasParen2) {
                            break;
                        } else if (depth == 0) {
                            s = j;
                        }
                    }
                    // Both slices are evaluated under the current angle mode, so "sin(0)^0" tests
                    // the value of sin(0).
                    String b2 = evaluateToString(expr.substring(s, ss + 1));
                    String expfull2 = evaluateToString(expr.substring(i + 1, f + 1));
                    // Only results that begin with "0" are parsed, so an empty string from a
                    // failed evaluation never reaches Double.parseDouble; "0.5" passes this test
                    // and is then rejected by the numeric comparison.
                    if ((b2.startsWith("0") || b2.startsWith("0.")) && (expfull2.startsWith("0") || expfull2.startsWith("0."))) {
                        double bb = Double.parseDouble(b2);
                        double expfull3 = Double.parseDouble(expfull2);
                        if (bb == 0.0d && expfull3 == 0.0d) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * False when the expression ends with a function still waiting for its argument, such as
     * "sin(", "log(", "√(" or an inverse label. evaluateInput then skips operator trimming, so the
     * "(" is not cut off and "sin" left behind.
     */
    public final boolean notEndsWithInverseFunction(String expr) {
        return !expr.endsWith(sinInverseLabel) && !expr.endsWith(cosInverseLabel) && !expr.endsWith(tanInverseLabel) && !expr.endsWith("sinh(") && !expr.endsWith("cosh(") && !expr.endsWith("tanh(") && !expr.endsWith("sin(") && !expr.endsWith("cos(") && !expr.endsWith("tan(") && !expr.endsWith("log(") && !expr.endsWith("ln(") && !expr.endsWith("√(");
    }

    /**
     * Replaces sin(, cos( and tan( calls with their numeric values, reading each argument as
     * degrees. Positions are visited right to left; a replacement only changes text at and after
     * i, so the unvisited prefix keeps its indices. The argument is reduced by evaluateToString,
     * which handles nested calls, operators and percent.
     */
    public final String evaluateDegreeTrig(String s) {
        String v = s;
        for (int i = s.length() - 1; i >= 0; i--) {
            // Four characters are read at s, c, t or a; strings such as "asin", "sind", "sinh" and
            // "sqrt" match no case and fall to default, so only exact sin(, cos( and tan( are
            // replaced.
            if (v.charAt(i) == 's' || v.charAt(i) == 'c' || v.charAt(i) == 't' || v.charAt(i) == 'a') {
                String b = v.substring(i, i + 4);
                double d = 0.0d;
                switch (b) {
                    case "cos(": {
                        // depth counts "(" seen after the opening and k counts ")" seen; the ")"
                        // at which the two are equal closes this call. In "cos(2×(30))" the first
                        // ")" has depth 1 and k 0 and is skipped; the second has depth 1 and k 1
                        // and matches.
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 4; j < v.length(); j++) {
                            if (v.charAt(j) == '(') {
                                depth++;
                            }
                            if (v.charAt(j) == ')') {
                                if (depth == k) {
                                    // An argument written as exactly "0" is not evaluated, and d
                                    // stays 0.0.
                                    if (!v.substring(i + 4, j).equalsIgnoreCase("0")) {
                                        d = Math.toRadians(Double.parseDouble(evaluateToString(v.substring(i + 4, j))));
                                    }
                                    // When the radian value begins with 1.570796326, as for an
                                    // argument of 90 (π/2), 0 is substituted so the display does
                                    // not show the tiny floating-point remainder of cos(π/2).
                                    if (String.valueOf(d).startsWith("1.570796326")) {
                                        v = v.substring(0, i) + "0" + v.substring(j + 1);
                                    } else {
                                        v = v.substring(0, i) + String.valueOf(new ExpressionParser().evaluate("cos(" + d + ")")) + v.substring(j + 1);
                                    }
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    case "sin(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 4; j < v.length(); j++) {
                            if (v.charAt(j) == '(') {
                                depth++;
                            }
                            if (v.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!v.substring(i + 4, j).equalsIgnoreCase("0")) {
                                        d = Math.toRadians(Double.parseDouble(evaluateToString(v.substring(i + 4, j))));
                                    }
                                    // sin and tan have no such substitution; the parser's result
                                    // is spliced in through String.valueOf.
                                    v = v.substring(0, i) + String.valueOf(new ExpressionParser().evaluate("sin(" + d + ")")) + v.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    case "tan(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 4; j < v.length(); j++) {
                            if (v.charAt(j) == '(') {
                                depth++;
                            }
                            if (v.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!v.substring(i + 4, j).equalsIgnoreCase("0")) {
                                        d = Math.toRadians(Double.parseDouble(evaluateToString(v.substring(i + 4, j))));
                                    }
                                    v = v.substring(0, i) + String.valueOf(new ExpressionParser().evaluate("tan(" + d + ")")) + v.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return v;
    }

    /**
     * Maps display symbols to the parser's: × and ÷ to * and /, √ to sqrt, and the inverse labels
     * to asind(, acosd( and atand(; "2×√(9)" becomes "2*sqrt(9)".
     */
    public final String normalizeOperators(String s) {
        String r = s.replace('\u00d7', '*');
        r = r.replace('\u00f7', '/');
        r = r.replace("\u221a", "sqrt");
        r = r.replace(sinInverseLabel, "asind(");
        r = r.replace(cosInverseLabel, "acosd(");
        return r.replace(tanInverseLabel, "atand(");
    }

    /**
     * Rewrites the last "%" into a number and recurses while "%" remains. A parenthesized group
     * just before it is first reduced to its value ("(10+40)%" becomes "50%"). Then the number
     * directly before "%" is divided by 100 in place, so "200+10%" becomes "200+0.1": the percent
     * applies to its own number, not to the value before the operator. With no operator or "("
     * before it, the text is evaluated and divided by 100, so "50%" becomes "0.5". Returns "" when
     * no "%" is left.
     */
    public final String resolvePercent(String s) {
        boolean errorFlag = true;
        String out = s;
        int percentCount = 0;
        for (int i = s.length() - 1; i >= 0; i--) {
            if (s.charAt(i) == '%') {
                percentCount += 1;
            }
        }
        // only the last '%' is prepared here
        int last = s.length() - 1;
        while (last >= 0 && s.charAt(last) != '%') {
            last--;
        }
        if (last >= 0) {
            if (s.charAt(last - 1) == ')') {
                int closeCount = 0;
                int openCount = 0;
                // Walking left from the ")" before "%", the group's "(" is found when the counts
                // of "(" and ")" seen become equal; the group, parentheses included, is then
                // replaced by evaluateToString of its inside.
                for (int j = last - 1; j >= 0; j--) {
                    if (s.charAt(j) == ')') {
                        closeCount++;
                    } else if (s.charAt(j) == '(') {
                        openCount++;
                    }
                    if (openCount == closeCount) {
                        out = s.substring(0, j) + evaluateToString(s.substring(j + 1, last - 1)) + s.substring(last);
                        break;
                    }
                }
            } else if (s.charAt(last - 1) == '%' && percentCount > 1) {
                out = resolvePercent(s.substring(0, last)) + s.substring(last);
            }
        }
        int p = out.length() - 1;
        while (p >= 0 && out.charAt(p) != '%') {
            p--;
        }
        if (p < 0) {
            return "";
        }
        String after = out.substring(p + 1);
        String before = out.substring(0, p);
        // The number before "%" is found by stepping left to the nearest operator or "("; a sign
        // directly after "E" is skipped as part of an exponent, so "2+1E-5%" takes "1E-5" and
        // becomes "2+1.0E-7".
        if (before.contains("+") || before.contains("-") || before.contains("×") || before.contains("÷") || before.contains("*") || before.contains("/") || before.contains("(")) {
            String result = "";
            int j = p - 1;
            while (j >= 0) {
                String a = String.valueOf(before.charAt(j));
                if ((j != 0 && out.charAt(j - 1) == 'E') || (!a.equalsIgnoreCase("+") && !a.equalsIgnoreCase("-") && !a.equalsIgnoreCase("×") && !a.equalsIgnoreCase("*") && !a.equalsIgnoreCase("/") && !a.equalsIgnoreCase("÷") && !a.equalsIgnoreCase("("))) {
                    j--;
                    errorFlag = true;
                    continue;
                }
                j++;
                double d = Double.parseDouble(out.substring(j, p)) / 100.0d;
                result = out.substring(0, j) + d + after;
                errorFlag = false;
                break;
            }
            // No operator was found to the left, as in "1E-5%" where the only "-" follows E, so
            // the whole prefix is parsed as one number.
            if (errorFlag) {
                result = Double.parseDouble(before) / 100.0d + after;
            }
            if (result.contains("%")) {
                result = resolvePercent(result);
            }
            return result;
        }
        // With no operator at all, the prefix goes straight to the parser, and the quotient is
        // concatenated as Double text.
        return (Double) new ExpressionParser().evaluate(out.substring(0, p)) / 100.0d + after;
    }

    /**
     * Regroups one typed number for display and returns partial input unchanged so typing is not
     * disturbed: a trailing "." (as in "12.") and a fraction ending in 0 (as in "1.50") stay as
     * typed. Text with E goes through the scientific pattern. Text made only of digits, commas and
     * at most one point is stripped of commas and reformatted US-style, with grouping when
     * appSettings.lastOrientation is 1: "1234567" gives "1,234,567". Anything else, such as "-12"
     * or "", is returned as is.
     */
    public final String formatNumber(String s) {
        String output = s;
        int decimalCount = 0;
        if (output.contains(".")) {
            for (int i = 0; i < output.length(); i++) {
                if (output.charAt(i) == '.') {
                    decimalCount++;
                }
            }
        }
        if (output.endsWith(".")) {
            return output;
        }
        if (output.endsWith("0") && output.contains(".") && !output.contains("E")) {
            return output;
        }
        if (output.length() > 0 && output.contains("E") && decimalCount < 2) {
            return this.decimalFormat.format(new BigDecimal(output));
        }
        boolean shouldFormat;
        if (output.length() > 0) {
            boolean isNumericLike = false;
            int i = 0;
            while (true) {
                if (i >= output.length()) {
                    break;
                }
                if (output.charAt(i) == '1' || output.charAt(i) == '2' || output.charAt(i) == '3' || output.charAt(i) == '4' || output.charAt(i) == '5' || output.charAt(i) == '6' || output.charAt(i) == '7' || output.charAt(i) == '8' || output.charAt(i) == '9' || output.charAt(i) == '0' || output.charAt(i) == ',' || output.charAt(i) == '.') {
                    i++;
                    isNumericLike = true;
                } else {
                    isNumericLike = false;
                    break;
                }
            }
            shouldFormat = isNumericLike;
        } else {
            shouldFormat = true;
        }
        // Text with two or more points is left unformatted, since BigDecimal could not parse it.
        if (shouldFormat && output.length() > 0 && decimalCount < 2) {
            String raw = output.replace(",", "");
            DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
            if (appSettings.lastOrientation == 1) {
                formatter.applyPattern("###,###,###,###,###,###,###,###.##########");
            } else {
                formatter.applyPattern("########################.##########");
            }
            // A value with more than ten fraction digits is rounded to ten here.
            formatter.setMaximumFractionDigits(10);
            output = formatter.format(new BigDecimal(raw));
        }
        return output;
    }

    /**
     * Chooses the four key background colors for Analytics.themeIndex, binds the digit, operator
     * and function keys to their click actions while tinting them, and then decides which keypad
     * is visible. It reads rootView and the layouts bound in onStart, so it must run after that
     * binding.
     */
    public final void applyThemeColors() {
        int numBg;
        int eqBg;
        int symBg;
        int sciBg;
        // Each theme case assigns the number, equals, symbol and scientific background resources.
        // For an index outside 0 to 10 all four are 0; the color lookup then throws, and
        // tintLayout's catch leaves those layouts' backgrounds unchanged.
        switch (Analytics.themeIndex) {
            case 0:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                eqBg = R.color.general_equal_bg;
                numBg = R.color.general_number_bg;
                symBg = R.color.general_symbol_bg;
                sciBg = R.color.general_scientific_bg;
                break;
            case 1:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                numBg = R.color.dark_grey_number_bg;
                eqBg = R.color.dark_grey_equal_bg;
                sciBg = R.color.dark_grey_scientific_bg;
                symBg = R.color.dark_grey_symbol_bg;
                break;
            case 2:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                eqBg = R.color.sky_blue_equal_bg;
                numBg = R.color.sky_blue_number_bg;
                symBg = R.color.sky_blue_symbol_bg;
                sciBg = R.color.sky_blue_scientific_bg;
                break;
            case 3:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                eqBg = R.color.red_equal_bg;
                numBg = R.color.red_number_bg;
                symBg = R.color.red_symbol_bg;
                sciBg = R.color.red_scientific_bg;
                break;
            case 4:
                StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                eqBg = R.color.dark_red_equal_bg;
                numBg = R.color.dark_red_number_bg;
                symBg = R.color.dark_red_symbol_bg;
                sciBg = R.color.dark_red_scientific_bg;
                break;
            case 5:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                numBg = R.color.light_green_number_bg;
                symBg = R.color.light_green_symbol_bg;
                sciBg = R.color.light_green_scientific_bg;
                eqBg = R.color.light_green_equal_bg;
                break;
            case 6:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                numBg = R.color.dark_blue_number_bg;
                symBg = R.color.dark_blue_symbol_bg;
                sciBg = R.color.dark_blue_scientific_bg;
                eqBg = R.color.dark_blue_equal_bg;
                break;
            case 7:
                StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                numBg = R.color.dark_grey_blue_number_bg;
                symBg = R.color.dark_grey_blue_symbol_bg;
                sciBg = R.color.dark_grey_blue_scientific_bg;
                eqBg = R.color.dark_grey_blue_equal_bg;
                break;
            case 8:
                StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                numBg = R.color.yellow_number_bg;
                symBg = R.color.yellow_symbol_bg;
                sciBg = R.color.yellow_scientific_bg;
                eqBg = R.color.yellow_equal_bg;
                break;
            case 9:
                StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                numBg = R.color.green_number_bg;
                symBg = R.color.green_symbol_bg;
                sciBg = R.color.green_scientific_bg;
                eqBg = R.color.green_equal_bg;
                break;
            case 10:
                StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                numBg = R.color.white_blue_number_bg;
                symBg = R.color.white_blue_symbol_bg;
                sciBg = R.color.white_blue_scientific_bg;
                eqBg = R.color.white_blue_equal_bg;
                break;
            default:
                numBg = 0;
                symBg = 0;
                sciBg = 0;
                eqBg = 0;
                break;
        }
        Button generalPointButton = rootView.findViewById(R.id.button_dot_gen);
        // A button's action is chosen by the helper together with the code. bindButtonListener2
        // codes cover 0 to 25 once each; bindScientificListener codes, plus the codes passed
        // directly to ScientificButtonListener here and in onStart, cover 0 to 29 once each. The
        // same number can therefore mean different keys: 8 is general equals with one helper and
        // general minus with the other.
        ScreenHelpers.bindScientificListener(this, 6, generalPointButton, generalPointButton, numBg);
        Button generalZeroButton = rootView.findViewById(R.id.button_0_gen);
        ScreenHelpers.bindScientificListener(this, 17, generalZeroButton, generalZeroButton, numBg);
        RelativeLayout generalDeleteLayout = rootView.findViewById(R.id.button_delete_gen);
        generalDeleteLayout.setOnClickListener(new ScientificButtonListener(this, 27));
        tintLayout(generalDeleteLayout, numBg);
        Button generalEqualsButton = rootView.findViewById(R.id.button_equal_gen);
        ScreenHelpers.bindButtonListener2(this, 8, generalEqualsButton, generalEqualsButton, eqBg);
        Button generalOneButton = rootView.findViewById(R.id.button_1_gen);
        ScreenHelpers.bindButtonListener2(this, 19, generalOneButton, generalOneButton, numBg);
        Button generalTwoButton = rootView.findViewById(R.id.button_2_gen);
        ScreenHelpers.bindButtonListener2(this, 21, generalTwoButton, generalTwoButton, numBg);
        Button generalThreeButton = rootView.findViewById(R.id.button_3_gen);
        ScreenHelpers.bindButtonListener2(this, 22, generalThreeButton, generalThreeButton, numBg);
        Button generalPlusButton = rootView.findViewById(R.id.button_plus_gen);
        ScreenHelpers.bindButtonListener2(this, 23, generalPlusButton, generalPlusButton, symBg);
        Button generalFourButton = rootView.findViewById(R.id.button_4_gen);
        ScreenHelpers.bindButtonListener2(this, 24, generalFourButton, generalFourButton, numBg);
        Button generalFiveButton = rootView.findViewById(R.id.button_5_gen);
        ScreenHelpers.bindButtonListener2(this, 25, generalFiveButton, generalFiveButton, numBg);
        Button generalSixButton = rootView.findViewById(R.id.button_6_gen);
        ScreenHelpers.bindScientificListener(this, 7, generalSixButton, generalSixButton, numBg);
        Button generalMinusButton = rootView.findViewById(R.id.button_minus_gen);
        ScreenHelpers.bindScientificListener(this, 8, generalMinusButton, generalMinusButton, symBg);
        Button generalSevenButton = rootView.findViewById(R.id.button_7_gen);
        ScreenHelpers.bindScientificListener(this, 9, generalSevenButton, generalSevenButton, numBg);
        Button generalEightButton = rootView.findViewById(R.id.button_8_gen);
        ScreenHelpers.bindScientificListener(this, 10, generalEightButton, generalEightButton, numBg);
        Button generalNineButton = rootView.findViewById(R.id.button_9_gen);
        ScreenHelpers.bindScientificListener(this, 11, generalNineButton, generalNineButton, numBg);
        Button generalMultiplyButton = rootView.findViewById(R.id.button_multiplication_gen);
        ScreenHelpers.bindScientificListener(this, 12, generalMultiplyButton, generalMultiplyButton, symBg);
        Button generalDivideButton = rootView.findViewById(R.id.button_divide_gen);
        ScreenHelpers.bindScientificListener(this, 13, generalDivideButton, generalDivideButton, symBg);
        Button generalPercentButton = rootView.findViewById(R.id.button_percent_gen);
        ScreenHelpers.bindScientificListener(this, 14, generalPercentButton, generalPercentButton, symBg);
        Button generalAcButton = rootView.findViewById(R.id.button_ac_gen);
        ScreenHelpers.bindScientificListener(this, 15, generalAcButton, generalAcButton, numBg);
        RelativeLayout generalChangeSciLayout = rootView.findViewById(R.id.button_scientific_change_gen);
        generalChangeSciLayout.setOnClickListener(new ScientificButtonListener(this, 16));
        tintLayout(generalChangeSciLayout, numBg);
        // The switch-to-scientific key is disabled only for orientation codes 0 or 8 in
        // multi-window mode with activity.height below 300; the same test later forces the general
        // keypad.
        if (Build.VERSION.SDK_INT >= 24 && (appSettings.getOrientationCode() == 0 || appSettings.getOrientationCode() == 8) && activity.isInMultiWindowMode() && activity.height < 300.0f) {
            generalChangeSciLayout.setEnabled(false);
        } else {
            generalChangeSciLayout.setEnabled(true);
        }
        RelativeLayout scmainRodegLayout = rootView.findViewById(R.id.button_general_change_sci);
        scmainRodegLayout.setOnClickListener(new ScientificButtonListener(this, 18));
        tintLayout(scmainRodegLayout, numBg);
        Button scientificEButton = rootView.findViewById(R.id.button_e_sci);
        ScreenHelpers.bindScientificListener(this, 19, scientificEButton, scientificEButton, sciBg);
        Button sciLayoutButtonPoint = rootView.findViewById(R.id.button_dot_sci);
        ScreenHelpers.bindScientificListener(this, 20, sciLayoutButtonPoint, sciLayoutButtonPoint, numBg);
        Button scientificZeroButton = rootView.findViewById(R.id.button_0_sci);
        ScreenHelpers.bindScientificListener(this, 21, scientificZeroButton, scientificZeroButton, numBg);
        RelativeLayout scientificDeleteLayout = rootView.findViewById(R.id.button_delete_sci);
        scientificDeleteLayout.setOnClickListener(new ScientificButtonListener(this, 22));
        tintLayout(scientificDeleteLayout, numBg);
        Button scientificEqualsButton = rootView.findViewById(R.id.button_equal_sci);
        ScreenHelpers.bindScientificListener(this, 23, scientificEqualsButton, scientificEqualsButton, eqBg);
        Button scientificPiButton = rootView.findViewById(R.id.button_Pi_sci);
        ScreenHelpers.bindScientificListener(this, 24, scientificPiButton, scientificPiButton, sciBg);
        Button scientificOneButton = rootView.findViewById(R.id.button_1_sci);
        ScreenHelpers.bindScientificListener(this, 25, scientificOneButton, scientificOneButton, numBg);
        Button scientificTwoButton = rootView.findViewById(R.id.button_2_sci);
        ScreenHelpers.bindScientificListener(this, 26, scientificTwoButton, scientificTwoButton, numBg);
        Button scientificThreeButton = rootView.findViewById(R.id.button_3_sci);
        ScreenHelpers.bindScientificListener(this, 28, scientificThreeButton, scientificThreeButton, numBg);
        Button scientificPlusButton = rootView.findViewById(R.id.button_plus_sci);
        ScreenHelpers.bindScientificListener(this, 29, scientificPlusButton, scientificPlusButton, symBg);
        Button scientific1OverXButton = rootView.findViewById(R.id.button_1_divide_x_sci);
        ScreenHelpers.bindButtonListener2(this, 0, scientific1OverXButton, scientific1OverXButton, sciBg);
        Button scientificFourButton = rootView.findViewById(R.id.button_4_sci);
        ScreenHelpers.bindButtonListener2(this, 1, scientificFourButton, scientificFourButton, numBg);
        Button scientificFiveButton = rootView.findViewById(R.id.button_5_sci);
        ScreenHelpers.bindButtonListener2(this, 2, scientificFiveButton, scientificFiveButton, numBg);
        Button scientificSixButton = rootView.findViewById(R.id.button_6_sci);
        ScreenHelpers.bindButtonListener2(this, 3, scientificSixButton, scientificSixButton, numBg);
        Button scientificMinusButton = rootView.findViewById(R.id.button_minus_sci);
        ScreenHelpers.bindButtonListener2(this, 4, scientificMinusButton, scientificMinusButton, symBg);
        Button scientificXFactorialButton = rootView.findViewById(R.id.button_x_factorial_sci);
        ScreenHelpers.bindButtonListener2(this, 5, scientificXFactorialButton, scientificXFactorialButton, sciBg);
        Button scientificSevenButton = rootView.findViewById(R.id.button_7_sci);
        ScreenHelpers.bindButtonListener2(this, 6, scientificSevenButton, scientificSevenButton, numBg);
        Button scientificEightButton = rootView.findViewById(R.id.button_8_sci);
        ScreenHelpers.bindButtonListener2(this, 7, scientificEightButton, scientificEightButton, numBg);
        Button scientificNineButton = rootView.findViewById(R.id.button_9_sci);
        ScreenHelpers.bindButtonListener2(this, 9, scientificNineButton, scientificNineButton, numBg);
        Button scientificMultiplyButton = rootView.findViewById(R.id.button_multiplication_sci);
        ScreenHelpers.bindButtonListener2(this, 10, scientificMultiplyButton, scientificMultiplyButton, symBg);
        Button scientificSqrtButton = rootView.findViewById(R.id.button_sqrt_sci);
        ScreenHelpers.bindButtonListener2(this, 11, scientificSqrtButton, scientificSqrtButton, sciBg);
        Button scientificAcButton = rootView.findViewById(R.id.button_ac_sci);
        ScreenHelpers.bindButtonListener2(this, 12, scientificAcButton, scientificAcButton, numBg);
        Button scientificPercentButton = rootView.findViewById(R.id.button_percent_sci);
        ScreenHelpers.bindButtonListener2(this, 13, scientificPercentButton, scientificPercentButton, symBg);
        Button scientificDivideButton = rootView.findViewById(R.id.button_divide_sci);
        ScreenHelpers.bindButtonListener2(this, 14, scientificDivideButton, scientificDivideButton, symBg);
        Button scientificXPowerNButton = rootView.findViewById(R.id.button_X_power_n_sci);
        ScreenHelpers.bindButtonListener2(this, 15, scientificXPowerNButton, scientificXPowerNButton, sciBg);
        Button scientificLogButton = rootView.findViewById(R.id.button_log_sci);
        ScreenHelpers.bindButtonListener2(this, 16, scientificLogButton, scientificLogButton, sciBg);
        Button scientificLnButton = rootView.findViewById(R.id.button_ln_sci);
        ScreenHelpers.bindButtonListener2(this, 17, scientificLnButton, scientificLnButton, sciBg);
        Button scientificParenOpenButton = rootView.findViewById(R.id.button_parentheses_open_sci);
        ScreenHelpers.bindButtonListener2(this, 18, scientificParenOpenButton, scientificParenOpenButton, sciBg);
        Button scientificParenCloseButton = rootView.findViewById(R.id.button_parentheses_close_sci);
        ScreenHelpers.bindButtonListener2(this, 20, scientificParenCloseButton, scientificParenCloseButton, sciBg);
        // With needsInitialLoad set, a single-thread executor runs ModeSwitchRunnable (code 2)
        // with a main-looper Handler for posting back. Otherwise the keypad is chosen here:
        // general for orientation codes 1 or 9 on a non-tablet unless generalHidden, general in
        // the short multi-window case, and scientific in every other case.
        if (needsInitialLoad) {
            Executor executor = Executors.newSingleThreadExecutor();
            Handler uiHandler = new Handler(Looper.getMainLooper());
            executor.execute(new ModeSwitchRunnable(this, uiHandler, 2));
        } else if (((appSettings.getOrientationCode() == 1 || appSettings.getOrientationCode() == 9) && !CalcHelper.isTablet(context)) && !generalHidden) {
            generalLayout.setVisibility(View.VISIBLE);
            scientificLayout.setVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT >= 24 && (appSettings.getOrientationCode() == 0 || appSettings.getOrientationCode() == 8) && activity.isInMultiWindowMode() && activity.height < 300.0f) {
            scientificLayout.setVisibility(View.GONE);
            generalLayout.setVisibility(View.VISIBLE);
        } else {
            scientificLayout.setVisibility(View.VISIBLE);
            generalLayout.setVisibility(View.GONE);
        }
        // Visibility 0 is View.VISIBLE; the degree/radian label is shown with the scientific
        // keypad here and hidden by onResume when that keypad is gone or invisible.
        if (scientificLayout.getVisibility() == 0) {
            radDegText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inserts an operator at cursor. After "(" only "-" is accepted, as a sign; after another
     * operator the old one is replaced, so "5+" then "×" gives "5×"; otherwise the symbol is
     * inserted. An empty line picks up the last result from downText and retries, and a display
     * with both lines empty accepts only a leading "-".
     */
    public final void appendSymbol(String symbol) {
        appSettings.vibrate(context);
        // After equals, emptying upText here sends the key into the branch that copies the result
        // back, so "+" continues from the result.
        if (clearOnInput) {
            upText.setText("");
            clearOnInput = false;
        }
        if (upText.length() != 0) {
            String old = upText.getText().toString();
            String before = old.substring(0, cursor);
            if (before.endsWith("(") && symbol.equals("-")) {
                String updated = old.substring(0, cursor) + symbol + old.substring(cursor);
                cursor++;
                upText.setText(updated);
            } else if (!before.endsWith("+") && !before.endsWith("-") && !before.endsWith("×") && !before.endsWith("÷") && !before.endsWith("(")) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(old, 0, cursor);
                sb2.append(symbol);
                sb2.append(old, cursor, old.length());
                cursor++;
                upText.setText(sb2.toString());
            } else if (old.length() > 1 && !before.endsWith("(")) {
                // replace the operator in front of the cursor
                StringBuilder sb = new StringBuilder();
                // cursor - 1 drops the operator just before the cursor and the new one takes its
                // place, so cursor needs no change; a one-character text is never replaced.
                sb.append(old, 0, cursor - 1);
                sb.append(symbol);
                sb.append(old, cursor, old.length());
                upText.setText(sb.toString());
            }
            // The regroup runs with the cursor stepped back over the new symbol, so the number to
            // its left is regrouped. If that moved the cursor, it is set one past the new
            // position, and a second pass regroups around it.
            int oldCursor = cursor;
            cursor--;
            updateCursorAfterFormat();
            int newCursor = cursor;
            if (newCursor != oldCursor) {
                cursor = newCursor + 1;
            }
            updateCursorAfterFormat();
        } else if (upText.getText().length() == 0 && downText.getText().length() != 0) {
            // The result line holds the _eql string, a space and the number; that string and the
            // spaces are removed, the number becomes the new expression with the cursor at its
            // end, and the symbol is applied again.
            String previous = downText.getText().toString().replace(context.getResources().getString(R.string._eql), "").replace(" ", "");
            upText.setText(previous);
            cursor = previous.length();
            downText.setText("");
            appendSymbol(symbol);
        } else if (upText.getText().length() == 0 && symbol.equals("-")) {
            upText.setText(symbol);
        }
    }

    /**
     * Like evaluateInverseTrigDegrees, but the value the parser returns for asind(, acosd( or
     * atand( is passed through Math.toRadians before splicing. Six characters are read at each
     * "a", and the matching ")" is found with the same depth/k counting as in evaluateDegreeTrig.
     * An argument of exactly "0" is sent as "0" without evaluation.
     */
    public final String evaluateInverseTrigRadians(String s) {
        String val = s;
        for (int i = s.length() - 1; i >= 0; i--) {
            if (val.charAt(i) == 'a') {
                String c = val.substring(i, i + 6);
                String str = "0";
                switch (c) {
                    case "acosd(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 6; j < val.length(); j++) {
                            if (val.charAt(j) == '(') {
                                depth++;
                            }
                            if (val.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!val.substring(i + 6, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(val.substring(i + 6, j));
                                    }
                                    double d = Math.toRadians((Double) new ExpressionParser().evaluate("acosd(" + str + ")"));
                                    val = val.substring(0, i) + d + val.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    case "asind(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 6; j < val.length(); j++) {
                            if (val.charAt(j) == '(') {
                                depth++;
                            }
                            if (val.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!val.substring(i + 6, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(val.substring(i + 6, j));
                                    }
                                    double d = Math.toRadians((Double) new ExpressionParser().evaluate("asind(" + str + ")"));
                                    val = val.substring(0, i) + d + val.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    case "atand(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 6; j < val.length(); j++) {
                            if (val.charAt(j) == '(') {
                                depth++;
                            }
                            if (val.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!val.substring(i + 6, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(val.substring(i + 6, j));
                                    }
                                    double d = Math.toRadians((Double) new ExpressionParser().evaluate("atand(" + str + ")"));
                                    val = val.substring(0, i) + d + val.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return val;
    }

    /**
     * Banner handling by layout: hidden for orientation codes 0 and 8, showBannerAdIfTall on API
     * 28, and updateBannerVisibility with 620 otherwise; any exception is printed and swallowed.
     */
    public final void updateBannerForLayout() {
        try {
            if (appSettings.getOrientationCode() == 0 || appSettings.getOrientationCode() == 8) {
                activity.hideBannerAd();
            } else if (Build.VERSION.SDK_INT == 28) {
                activity.showBannerAdIfTall();
            } else {
                activity.updateBannerVisibility(620.0f);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recolors a button whose background is a GradientDrawable; another drawable type
     * (ClassCastException) or a missing color resource is caught and printed, leaving the
     * background as it was.
     */
    public final void tintButton(Button button, int colorRes) {
        try {
            GradientDrawable bg = (GradientDrawable) button.getBackground();
            int color = androidx.core.content.ContextCompat.getColor(context, colorRes);
            bg.setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Re-formats the number around the cursor and moves the cursor by the added or removed grouping commas.
    public final void updateCursorAfterFormat() {
        String raw = upText.getText().toString();
        String formatted;
        // Cursor inside the text: f is the first operator at or after the cursor and af the last
        // one before it, with 0 standing for "none found" in both scans, so the number run lies
        // between them.
        if (cursor != raw.length()) {
            int f = cursor;
            while (true) {
                if (f >= raw.length()) {
                    f = 0;
                    break;
                }
                if (raw.charAt(f) == '+' || raw.charAt(f) == '-' || raw.charAt(f) == '×' || raw.charAt(f) == '*' || raw.charAt(f) == '/' || raw.charAt(f) == '÷' || raw.charAt(f) == '(' || raw.charAt(f) == ')' || raw.charAt(f) == '%' || raw.charAt(f) == '^' || raw.charAt(f) == '!') {
                    break;
                }
                f++;
            }
            int af = cursor;
            do {
                if (--af < 0) {
                    af = 0;
                    break;
                }
            } while (raw.charAt(af) != '+' && raw.charAt(af) != '-' && raw.charAt(af) != '×' && raw.charAt(af) != '*' && raw.charAt(af) != '/' && raw.charAt(af) != '÷' && raw.charAt(af) != '(' && raw.charAt(af) != ')' && raw.charAt(af) != '%' && raw.charAt(af) != '^' && raw.charAt(af) != '!');
            String fract;
            String numberPart;
            // Example: "1234+5" with the cursor after "3" (index 3) gives f = 4 and af = 0. "1234"
            // becomes "1,234", the text becomes "1,234+5", and the length grows by 1, moving the
            // cursor to 4, still just after "3".
            if (af == 0 && f == 0) {
                fract = raw;
                numberPart = formatNumber(raw);
                formatted = numberPart;
            } else if (f == 0) {
                // af++ skips the operator itself, so it stays outside the formatted part.
                af++;
                fract = raw.substring(af);
                numberPart = formatNumber(fract);
                formatted = raw.substring(0, af) + numberPart;
            } else if (af == 0) {
                fract = raw.substring(0, f);
                numberPart = formatNumber(fract);
                formatted = numberPart + raw.substring(f);
            } else {
                af++;
                fract = raw.substring(af, f);
                numberPart = formatNumber(fract);
                formatted = raw.substring(0, af) + numberPart + raw.substring(f);
            }
            // length is positive when commas were added and negative when some were dropped.
            int length = numberPart.length() - fract.length();
            // A run beginning with a comma gets no shift. Otherwise the one-shot flags pick the
            // branch: a run starting with "." or following a "0." insert (dotPending), a typed
            // point, a deleted point with or without a leading 0, or the plain case that adds
            // length.
            if (!fract.startsWith(",")) {
                if (!fract.startsWith(".") && !dotPending) {
                    if (decimalTyped) {
                        int b = 0;
                        if (fract.contentEquals(",")) {
                            for (int k = fract.indexOf("."); k < fract.length(); k++) {
                                if (fract.charAt(k) == ',') {
                                    b++;
                                }
                            }
                        }
                        cursor = cursor + length + b;
                    } else if (afterDotDeleted && fract.startsWith("0")) {
                        int b = 0;
                        if (fract.contentEquals(",")) {
                            for (int k = 0; k < numberPart.length(); k++) {
                                if (numberPart.charAt(k) == ',') {
                                    b++;
                                }
                            }
                        }
                        cursor = cursor + length - b;
                    } else if (afterDotDeleted) {
                        int b = 0;
                        if (fract.contentEquals(",")) {
                            for (int k = cursor; k < formatted.length() && formatted.charAt(k) != '+' && formatted.charAt(k) != '-' && formatted.charAt(k) != '×' && formatted.charAt(k) != '*' && formatted.charAt(k) != '/' && formatted.charAt(k) != '÷' && formatted.charAt(k) != '(' && formatted.charAt(k) != ')' && formatted.charAt(k) != '%' && formatted.charAt(k) != '^' && formatted.charAt(k) != '!'; k++) {
                                if (formatted.charAt(k) == ',') {
                                    b++;
                                }
                            }
                        }
                        cursor = cursor + length - b;
                    } else {
                        cursor += length;
                    }
                } else {
                    int l = 0;
                    if (fract.contentEquals(",")) {
                        for (int k = 0; k < fract.length(); k++) {
                            if (fract.charAt(k) == ',') {
                                l++;
                            }
                        }
                    }
                    cursor = cursor + length + l;
                }
            }
        } else {
            // Cursor at the end: the scan runs back to the last operator and skips the cursor
            // position itself, which is one past the last character and cannot be read.
            int f = cursor;
            while (true) {
                if (f < 0) {
                    f = 0;
                    break;
                }
                if (f < cursor && (raw.charAt(f) == '+' || raw.charAt(f) == '-' || raw.charAt(f) == '×' || raw.charAt(f) == '*' || raw.charAt(f) == '/' || raw.charAt(f) == '÷' || raw.charAt(f) == '(' || raw.charAt(f) == ')' || raw.charAt(f) == '%' || raw.charAt(f) == '^' || raw.charAt(f) == '!')) {
                    break;
                }
                f--;
            }
            // With no operator before the cursor, or one only at index 0, the whole text is
            // formatted and the cursor moves to its new end.
            if (f == 0) {
                formatted = formatNumber(raw);
                cursor = formatted.length();
            } else {
                // Example "12+4567": f = 2, the run "4567" becomes "4,567", and the cursor moves
                // from 7 to 8, the new end; a negative change is not applied in this branch.
                f++;
                String numberPart = raw.substring(f);
                String p = formatNumber(numberPart);
                int length2 = p.length() - numberPart.length();
                if (length2 >= 0) {
                    cursor += length2;
                }
                formatted = raw.substring(0, f) + p;
            }
        }
        // A negative shift from dropped commas can push the cursor below zero, so it is clamped
        // here.
        if (cursor < 0) {
            cursor = 0;
        }
        // The hint flags describe only the keystroke just handled, so they are cleared before the
        // next one.
        decimalTyped = false;
        dotPending = false;
        afterDotDeleted = false;
        // Only the text is replaced here; cursor holds the index computed for the caret.
        upText.setText(formatted);
    }

    /**
     * Same as tintButton, for layouts used as keys.
     */
    public final void tintLayout(RelativeLayout layout, int colorRes) {
        try {
            GradientDrawable bg = (GradientDrawable) layout.getBackground();
            int color = androidx.core.content.ContextCompat.getColor(context, colorRes);
            bg.setColor(color);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes trigMode into button2nd's tag, which clearErrorDisplay reads back on the next key,
     * and sets the three trig key labels; values other than 1, 2 and 3 leave the tag and labels
     * unchanged.
     */
    public final void updateTrigLabels() {
        int s = trigMode;
        if (s == 1) {
            button2nd.setTag(1);
            buttonSin.setText(R.string.sin);
            buttonCos.setText(R.string.cos);
            buttonTan.setText(R.string.tan);
            return;
        }
        if (s == 2) {
            button2nd.setTag(2);
            buttonSin.setText(R.string.sininv);
            buttonCos.setText(R.string.cosinv);
            buttonTan.setText(R.string.taninv);
            return;
        }
        if (s == 3) {
            button2nd.setTag(3);
            buttonSin.setText(R.string.hyperbolicSine);
            buttonCos.setText(R.string.hyperbolicCosine);
            buttonTan.setText(R.string.hyperbolicTan);
        }
    }

    /**
     * Writes angleMode into buttonDegRad's tag and shows the deg or rad string on the key and in
     * radDegText; values other than 1 and 2 change nothing.
     */
    public final void updateAngleLabels() {
        int s = angleMode;
        if (s == 1) {
            buttonDegRad.setTag(1);
            buttonDegRad.setText(R.string.deg);
            radDegText.setText(R.string.deg);
        } else if (s == 2) {
            buttonDegRad.setTag(2);
            buttonDegRad.setText(R.string.rad);
            radDegText.setText(R.string.rad);
        }
    }

    /**
     * Degree-mode pass that replaces asind(, acosd( and atand( calls with the parser's value,
     * spliced as returned. Each argument is first reduced with evaluateToString, and an argument
     * of exactly "0" is passed as "0".
     */
    public final String evaluateInverseTrigDegrees(String s) {
        String value = s;
        for (int i = s.length() - 1; i >= 0; i--) {
            if (value.charAt(i) == 'a') {
                String c = value.substring(i, i + 6);
                String str = "0";
                switch (c) {
                    case "acosd(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 6; j < value.length(); j++) {
                            if (value.charAt(j) == '(') {
                                depth++;
                            }
                            if (value.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!value.substring(i + 6, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(value.substring(i + 6, j));
                                    }
                                    value = value.substring(0, i) + new ExpressionParser().evaluate("acosd(" + str + ")") + value.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    case "asind(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 6; j < value.length(); j++) {
                            if (value.charAt(j) == '(') {
                                depth++;
                            }
                            if (value.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!value.substring(i + 6, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(value.substring(i + 6, j));
                                    }
                                    value = value.substring(0, i) + new ExpressionParser().evaluate("asind(" + str + ")") + value.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    case "atand(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 6; j < value.length(); j++) {
                            if (value.charAt(j) == '(') {
                                depth++;
                            }
                            if (value.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!value.substring(i + 6, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(value.substring(i + 6, j));
                                    }
                                    value = value.substring(0, i) + new ExpressionParser().evaluate("atand(" + str + ")") + value.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return value;
    }

    /**
     * Radian-mode counterpart of evaluateDegreeTrig: the evaluated argument goes to the parser's
     * sin, cos or tan unchanged, with no degree conversion and no substitution of 0 for cos
     * values.
     */
    public final String evaluateTrigDirect(String s) {
        String val = s;
        for (int i = s.length() - 1; i >= 0; i--) {
            if (val.charAt(i) == 's' || val.charAt(i) == 'c' || val.charAt(i) == 't') {
                String c = val.substring(i, i + 4);
                String str = "0";
                switch (c) {
                    case "cos(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 4; j < val.length(); j++) {
                            if (val.charAt(j) == '(') {
                                depth++;
                            }
                            if (val.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!val.substring(i + 4, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(val.substring(i + 4, j));
                                    }
                                    val = val.substring(0, i) + new ExpressionParser().evaluate("cos(" + str + ")") + val.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    case "sin(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 4; j < val.length(); j++) {
                            if (val.charAt(j) == '(') {
                                depth++;
                            }
                            if (val.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!val.substring(i + 4, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(val.substring(i + 4, j));
                                    }
                                    val = val.substring(0, i) + new ExpressionParser().evaluate("sin(" + str + ")") + val.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    case "tan(": {
                        int depth = 0;
                        int k = 0;
                        for (int j = i + 4; j < val.length(); j++) {
                            if (val.charAt(j) == '(') {
                                depth++;
                            }
                            if (val.charAt(j) == ')') {
                                if (depth == k) {
                                    if (!val.substring(i + 4, j).equalsIgnoreCase("0")) {
                                        str = evaluateToString(val.substring(i + 4, j));
                                    }
                                    val = val.substring(0, i) + new ExpressionParser().evaluate("tan(" + str + ")") + val.substring(j + 1);
                                    break;
                                }
                                k++;
                            }
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
        return val;
    }

    /**
     * Evaluates a sub-expression and returns a plain number string without grouping commas, or ""
     * when the text is empty after trimming or evaluation throws. It runs the same pipeline as
     * evaluateInput, and the trig helpers, resolvePercent and isZeroToZeroPower call it on
     * argument slices, so nested calls are reduced recursively.
     */
    public final String evaluateToString(String expr) {
        String res = "0";
        String cleaned2 = expr.replace(",", "");
        // At most one trailing operator goes per trimTrailingOperator call, so the loop runs one
        // more time than there are operators in the text.
        if (cleaned2.endsWith("×") || cleaned2.endsWith("÷") || cleaned2.endsWith("-") || cleaned2.endsWith("+") || cleaned2.endsWith("(") || cleaned2.endsWith("^")) {
            int operatorCount = countOperators(cleaned2);
            for (int i = 0; i <= operatorCount; i++) {
                cleaned2 = trimTrailingOperator(cleaned2);
            }
        }
        if (cleaned2.length() != 0) {
            try {
                String keep2 = normalizeOperators(closeOpenParens(cleaned2));
                // The plain test also matches asind, acosd and atand, so inverse-only text also
                // goes through the sin/cos/tan pass, where nothing matches.
                boolean trig = keep2.contains("sin") || keep2.contains("cos") || keep2.contains("tan");
                boolean itrig = keep2.contains("asind") || keep2.contains("acosd") || keep2.contains("atand");
                if (angleMode == 1) {
                    if (trig) {
                        keep2 = evaluateDegreeTrig(keep2);
                    }
                    if (itrig) {
                        keep2 = evaluateInverseTrigDegrees(keep2);
                    }
                } else if (angleMode == 2) {
                    if (trig) {
                        keep2 = evaluateTrigDirect(keep2);
                    }
                    if (itrig) {
                        keep2 = evaluateInverseTrigRadians(keep2);
                    }
                }
                // Order matters: a value spliced in by the trig passes can carry "E-", such as
                // 1.2E-5, and the negative-exponent rewrite runs after them so such a value is
                // rewritten too.
                if (keep2.contains("%")) {
                    keep2 = resolvePercent(keep2);
                }
                if (keep2.contains("E-")) {
                    keep2 = expandNegativeExponent(keep2);
                }
                Double ret = (Double) new ExpressionParser().evaluate(keep2);
                DecimalFormat tmpDecimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                tmpDecimalFormat.setMaximumFractionDigits(30);
                // An expression of exactly "0" keeps the initial "0" result.
                if (!keep2.equals("0")) {
                    String arbRes = String.valueOf(ret);
                    // Double.toString uses E notation for very small or large magnitudes.
                    // Exponents from -8 to -1 and from 0 to 14 are written out in full through
                    // BigDecimal, so 1.23E10 gives "12300000000" once commas are removed.
                    // Exponents below -8 or from 15 up keep the mantissa and exponent, so 2.5E-10
                    // stays "2.5E-10".
                    if (String.valueOf(ret).contains("E")) {
                        double baseD = Double.parseDouble(arbRes.substring(0, arbRes.indexOf("E")));
                        int exp = Integer.parseInt(arbRes.substring(arbRes.indexOf('E') + 1));
                        if (exp >= -8 && exp <= -1) {
                            res = tmpDecimalFormat.format(new BigDecimal(ret.doubleValue()));
                        } else if (exp < 0 || exp >= 15) {
                            double exponWoE = Double.parseDouble(tmpDecimalFormat.format(baseD));
                            res = exponWoE + "E" + exp;
                        } else {
                            res = tmpDecimalFormat.format(new BigDecimal(ret.doubleValue()));
                        }
                    } else {
                        // A negative zero would print as "-0", so it is normalized to 0.
                        if (tmpDecimalFormat.format(ret).equalsIgnoreCase("-0")) {
                            ret = Double.valueOf(0.0d);
                        }
                        res = tmpDecimalFormat.format(ret);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                res = "";
            }
        } else {
            res = "";
        }
        // Grouping commas from the US formatter are stripped so the result can be spliced back
        // into an expression.
        return res.replace(",", "");
    }

    /**
     * Stores lastExpression and lastResultText as one "expression = result" entry stamped with the
     * current time; the insert is handed to RoomDatabaseHelper.executor instead of running here.
     * The repository is created on first use.
     */
    public final void saveHistory() {
        if (historyHelper == null) {
            historyHelper = new HistoryRepository(context);
        }
        HistoryEntry entry = new HistoryEntry(lastExpression + " = " + lastResultText, new Date());
        RoomDatabaseHelper.executor.execute(new HistoryInsertTask(historyHelper, entry, 0));
        lastExpression = "";
    }

    /**
     * Adds a 0 at the cursor after clearing a stale result and inserting an implicit ×. The key is
     * ignored when the whole text is "0" or "(0", so such a text cannot start with two zeros.
     */
    public final void appendZero() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        // cursor is reloaded from the selection after insertImplicitMultiply, which may have
        // changed the text.
        cursor = upText.getSelectionStart();
        // A lone "-" becomes "-0", and a lone "(" becomes "(0".
        if (upText.length() == 1 && upText.getText().toString().equalsIgnoreCase("-")) {
            String m = upText.getText().toString();
            StringBuilder sb = new StringBuilder();
            sb.append(m, 0, cursor);
            sb.append("0");
            sb.append(m, cursor, m.length());
            cursor++;
            upText.setText(sb.toString());
        } else if (upText.length() != 2 || !upText.getText().toString().equalsIgnoreCase("(0")) {
            if (upText.length() == 1 && upText.getText().toString().equalsIgnoreCase("(")) {
                String text = upText.getText().toString();
                StringBuilder sb2 = new StringBuilder();
                sb2.append(text, 0, cursor);
                sb2.append("0");
                sb2.append(text, cursor, text.length());
                cursor++;
                upText.setText(sb2.toString());
            } else if (upText.length() != 1 || !upText.getText().toString().equalsIgnoreCase("0")) {
                String text2 = upText.getText().toString();
                StringBuilder sb3 = new StringBuilder();
                sb3.append(text2, 0, cursor);
                sb3.append("0");
                sb3.append(text2, cursor, text2.length());
                cursor++;
                upText.setText(sb3.toString());
            }
        }
        updateCursorAfterFormat();
    }

    /**
     * Shared digit-key sequence: vibrate, clear a stale result and sync the modes, add × after a
     * closing token, reload cursor, insert the digit, advance cursor and regroup. appendTwo
     * through appendNine differ only in the digit.
     */
    public final void appendOne() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("1");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    public final void appendTwo() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("2");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    public final void appendThree() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("3");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    public final void appendFour() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("4");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    public final void appendFive() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("5");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    /**
     * Themes 8 and 10 use the black menu variant; these are the same two themes that get black
     * display text in onStart.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (Analytics.themeIndex == 8 || Analytics.themeIndex == 10) {
            inflater.inflate(R.menu.simple_menu_black, menu);
        } else {
            inflater.inflate(R.menu.simple_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Called for each new view: resets font scale and locale through CalcHelper, inflates into the
     * static rootView, and sets needsSetup and firstOpen so onStart rebinds views and onResume
     * repeats its one-time setup for this view.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        CalcHelper.getInstance().getClass();
        CalcHelper.resetFontScale(context);
        CalcHelper.getInstance().getClass();
        CalcHelper.updateLocale(context);
        activity.setRequestedOrientation(2);
        rootView = inflater.inflate(R.layout.fragment_classic_calculator, container, false);
        setHasOptionsMenu(true);
        appSettings.isInverse = false;
        activity.logScreenEvent();
        needsSetup = true;
        firstOpen = true;
        return rootView;
    }

    /**
     * Menu actions run only when CalcHelper.scheduleReset(2000) returns true; otherwise, and for
     * other item ids, the superclass handles the item. Each action logs an analytics event before
     * acting.
     */
    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (CalcHelper.getInstance().scheduleReset(2000)) {
            int itemId = menuItem.getItemId();
            if (itemId == R.id.show_history) {
                FirebaseAnalytics.getInstance(context).logEvent("Simplecal_History_click", new Bundle());
                activity.logFragmentEvent("HistoryOptionClk");
                historyDialog = new HistoryDialog(activity, context);
                historyDialog.show();
                historyDialog.setOnDismissListener(new ActionDismissListener(this, 2));
                return true;
            }
            if (itemId == R.id.theme) {
                FirebaseAnalytics.getInstance(context).logEvent("Simplecal_Theme_click", new Bundle());
                activity.logFragmentEvent("ThemeOptionClk");
                androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
                // executePendingTransactions adds the dialog fragment at once, before
                // BackStackCallback is registered for fragment lifecycle events.
                new ThemeDialog(false, activity).show(fm, "show_loan");
                fm.executePendingTransactions();
                BackStackCallback callback = new BackStackCallback(this, fm);
                fm.registerFragmentLifecycleCallbacks(callback, false);
                return true;
            }
            if (itemId == R.id.gst_calculator) {
                FirebaseAnalytics.getInstance(context).logEvent("Simplecal_gst_calculator", new Bundle());
                activity.logFragmentEvent("GSTCalculatorOptionClk");
                try {
                    // decimalMode is set before showFragment(18, false) is requested; a failure of
                    // the switch is printed, and the item still counts as handled.
                    appSettings.decimalMode = 18;
                    activity.showFragment(18, false);
                } catch (Exception e4) {
                    e4.printStackTrace();
                }
                return true;
            }
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Saves both lines and the cursor into static fields, which onResume reads even when it runs
     * on a different fragment object.
     */
    @Override
    public final void onPause() {
        super.onPause();
        savedUpText = upText.getText().toString();
        savedDownText = downText.getText().toString();
        savedCursor = cursor;
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The gst item is shown and enabled according to appSettings.keepScreenOn, but only
        // outside orientation codes 0 and 8 and outside multi-window mode; otherwise it is hidden
        // and disabled.
        if (appSettings.getOrientationCode() != 0 && appSettings.getOrientationCode() != 8 && (Build.VERSION.SDK_INT < 24 || !activity.isInMultiWindowMode())) {
            menu.findItem(R.id.gst_calculator).setVisible(appSettings.keepScreenOn);
            menu.findItem(R.id.gst_calculator).setEnabled(appSettings.keepScreenOn);
        } else {
            menu.findItem(R.id.gst_calculator).setVisible(false);
            menu.findItem(R.id.gst_calculator).setEnabled(false);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();
        appSettings.isInverse = false;
        Objects.requireNonNull(activity.getSupportActionBar()).setTitle(getResources().getString(com.google.ads.mediation.pangle.R.string.app_name));
        // The saved fields start as "", so the first resume writes empty text.
        if (savedUpText != null && savedDownText != null) {
            upText.setText(savedUpText);
            downText.setText(savedDownText);
        }
        // Rebuilds grouping for restored text by walking cursor from 1 to the end and regrouping
        // at each step; the loop rereads the length because regrouping can add commas. Text of one
        // character is not walked.
        if (upText.getText().length() > 1) {
            cursor = 0;
            restoringState = true;
            do {
                cursor++;
                updateCursorAfterFormat();
            } while (cursor < upText.getText().length());
            // If regrouping changed the text or the saved index no longer fits, the caret goes to
            // the end; otherwise the saved index is restored.
            if (!upText.getText().toString().equals(savedUpText) || savedCursor > upText.getText().length()) {
                upText.setSelection(upText.getText().length());
                cursor = upText.getSelectionStart();
            } else {
                cursor = savedCursor;
                upText.setSelection(cursor);
            }
            appSettings.isRunning = false;
        } else if (appSettings.isRunning) {
            downText.setText("");
            appSettings.isRunning = false;
        }
        // One-time setup per created view. The result area's params are captured before
        // hideGeneralPanel(false), which edits them and reapplies the hidden-general-keypad state
        // for orientation codes 1 or 9.
        if (firstOpen) {
            firstOpen = false;
            if (appSettings.getOrientationCode() == 0 || appSettings.getOrientationCode() == 8) {
                activity.hideBannerAd();
            } else {
                // Outside codes 0 and 8, PanelAnimationRunnable (code 0) is posted to the main
                // looper with a 4000 ms delay.
                new Handler(Looper.getMainLooper()).postDelayed(new PanelAnimationRunnable(this, 0), 4000L);
            }
            layoutParams = (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) resultLayout.getLayoutParams();
            if ((appSettings.getOrientationCode() == 1 || appSettings.getOrientationCode() == 9) && generalHidden) {
                hideGeneralPanel(false);
            }
            ((ImageButton) rootView.findViewById(R.id.button_scientific_change_icon_gen)).setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_change_scientific_icon));
            ((ImageButton) rootView.findViewById(R.id.button_general_change_icon_sci)).setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.ic_change_scientific_icon));
            ((ImageButton) rootView.findViewById(R.id.button_delete_icon_gen)).setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.delete_button_red2));
            ((ImageButton) rootView.findViewById(R.id.button_delete_icon_sci)).setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.delete_button_red2));
        }
        // Visibility 8 is GONE and 4 is INVISIBLE; the degree/radian label follows the scientific
        // keypad.
        if (scientificLayout.getVisibility() == 8 || scientificLayout.getVisibility() == 4) {
            radDegText.setVisibility(View.GONE);
        }
        settings.ensurePrefs(context);
        SharedPreferences preferences = settings.store;
        // The angle mode comes from the SHOW_DEG_OR_RAD preference (default 1), and the two label
        // updates then write both modes into the button tags that clearErrorDisplay reads.
        angleMode = preferences.contains("SHOW_DEG_OR_RAD") ? preferences.getInt("SHOW_DEG_OR_RAD", 1) : 1;
        updateTrigLabels();
        updateAngleLabels();
    }

    /**
     * Loads the separator setting on every start; once per inflated view it also binds the display
     * lines, the scientific mode keys and the result area, then applies the theme colors.
     */
    @Override
    public final void onStart() {
        super.onStart();
        // Tags are boxed Integers because clearErrorDisplay casts getTag() to Integer; 1 matches
        // the initial trigMode and angleMode.
        Integer initialTag = 1;
        if (settings.isLastItem(context)) {
            settings.setStartupCal(context, 1);
        }
        // formatNumber and evaluateInput both read lastOrientation, and a value of 1 selects comma
        // grouping in each.
        appSettings.lastOrientation = settings.getThousandsSeparator(context);
        if (needsSetup) {
            instance = this;
            downText = rootView.findViewById(R.id.txt_down_text);
            downText.setPaintFlags(0);
            upText = rootView.findViewById(R.id.txt_up_text);
            upText.setPaintFlags(0);
            // The system keyboard is kept from opening so only the on-screen keys edit the text;
            // the click listener (code 0) and the text watcher (code 3) are attached to the same
            // field.
            upText.setShowSoftInputOnFocus(false);
            upText.setSelection(upText.getText().length());
            upText.setOnClickListener(new ScientificButtonListener(this, 0));
            upText.addTextChangedListener(new InputTextWatcher(this, 3));
            upText.requestFocus();
            // Built once a context is available, because notEndsWithInverseFunction,
            // normalizeOperators and deleteLast compare against these labels.
            sinInverseLabel = context.getResources().getString(R.string.sininv) + "(";
            cosInverseLabel = context.getResources().getString(R.string.cosinv) + "(";
            tanInverseLabel = context.getResources().getString(R.string.taninv) + "(";
            int sciBg;
            int headerColor;
            // Picks the display header color and the scientific key color for the theme; outside 0
            // to 10 both are 0.
            switch (Analytics.themeIndex) {
                case 0:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.drawable.artboard_activity_resulat_constraint_layout_background;
                    sciBg = R.color.general_scientific_bg;
                    break;
                case 1:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.dark_grey_background;
                    sciBg = R.color.dark_grey_scientific_bg;
                    break;
                case 2:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.sky_blue_background;
                    sciBg = R.color.sky_blue_scientific_bg;
                    break;
                case 3:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.red_background;
                    sciBg = R.color.red_scientific_bg;
                    break;
                case 4:
                    StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.dark_red_background;
                    sciBg = R.color.dark_red_scientific_bg;
                    break;
                case 5:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.light_green_background;
                    sciBg = R.color.light_green_scientific_bg;
                    break;
                case 6:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.dark_blue_background;
                    sciBg = R.color.dark_blue_scientific_bg;
                    break;
                case 7:
                    StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.dark_grey_blue_background;
                    sciBg = R.color.dark_grey_blue_scientific_bg;
                    break;
                case 8:
                    StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                    headerColor = R.color.yellow_background;
                    sciBg = R.color.yellow_scientific_bg;
                    break;
                case 9:
                    StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.green_background;
                    sciBg = R.color.green_scientific_bg;
                    break;
                case 10:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    headerColor = R.color.white;
                    sciBg = R.color.white_blue_scientific_bg;
                    break;
                default:
                    sciBg = 0;
                    headerColor = 0;
                    break;
            }
            resultLayout = rootView.findViewById(R.id.result_view_constraint_layout);
            // Theme 0 uses its own display drawable as is; the other themes use the shared shape
            // and tint it with headerColor.
            if (Analytics.themeIndex == 0) {
                resultLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.calculator_display_bottom_round_cut_shape_general_theme));
            } else {
                resultLayout.setBackground(androidx.core.content.ContextCompat.getDrawable(context, R.drawable.calculator_display_bottom_round_cut_shape));
                ((GradientDrawable) resultLayout.getBackground()).setColor(androidx.core.content.ContextCompat.getColor(context, headerColor));
            }
            // The display's lines are white (the layout's) on the dark displays, black on the light
            // ones of themes 8 and 10.
            if (Analytics.themeIndex == 8 || Analytics.themeIndex == 10) {
                upText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
                downText.setTextColor(androidx.core.content.ContextCompat.getColor(context, R.color.black));
            }

            generalLayout = rootView.findViewById(R.id.general_calc_constraint_layout);
            // On first run, a keypad that was visible starts INVISIBLE, and later in this method
            // ModeSwitchRunnable (code 0) is started on a background executor instead of calling
            // applyThemeColors directly.
            if (generalLayout.getVisibility() == 0 && appSettings.isFirstRun) {
                generalLayout.setVisibility(View.INVISIBLE);
            }
            scientificLayout = rootView.findViewById(R.id.scientific_calc_constraint_layout);
            if (scientificLayout.getVisibility() == 0 && appSettings.isFirstRun) {
                scientificLayout.setVisibility(View.INVISIBLE);
            }
            button2nd = rootView.findViewById(R.id.button_2nd_sci);
            button2nd.setTag(initialTag);
            button2nd.setOnClickListener(new ScientificButtonListener(this, 1));
            tintButton(button2nd, sciBg);
            buttonDegRad = rootView.findViewById(R.id.button_deg_sci);
            buttonDegRad.setTag(initialTag);
            buttonDegRad.setOnClickListener(new ScientificButtonListener(this, 2));
            tintButton(buttonDegRad, sciBg);
            radDegText = rootView.findViewById(R.id.textView_Rad_Or_Deg);
            buttonSin = rootView.findViewById(R.id.button_sin_sci);
            buttonSin.setOnClickListener(new ScientificButtonListener(this, 3));
            tintButton(buttonSin, sciBg);
            buttonCos = rootView.findViewById(R.id.button_cos_sci);
            buttonCos.setOnClickListener(new ScientificButtonListener(this, 4));
            tintButton(buttonCos, sciBg);
            buttonTan = rootView.findViewById(R.id.button_tan_sci);
            buttonTan.setOnClickListener(new ScientificButtonListener(this, 5));
            tintButton(buttonTan, sciBg);
            // applyThemeColors needs generalLayout, scientificLayout and radDegText bound above,
            // since it sets their visibility.
            if (appSettings.isFirstRun) {
                Executor executor = Executors.newSingleThreadExecutor();
                Handler uiHandler = new Handler(Looper.getMainLooper());
                executor.execute(new ModeSwitchRunnable(this, uiHandler, 0));
            } else {
                applyThemeColors();
            }
            // Cleared so later starts of the same view skip rebinding.
            needsSetup = false;
        }
    }

    public final void appendSix() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("6");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    public final void appendSeven() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("7");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    public final void appendEight() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("8");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    public final void appendNine() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        insertImplicitMultiply();
        cursor = upText.getSelectionStart();
        String text = upText.getText().toString();
        StringBuilder sb = new StringBuilder();
        sb.append(text, 0, cursor);
        sb.append("9");
        sb.append(text, cursor, text.length());
        cursor++;
        upText.setText(sb.toString());
        updateCursorAfterFormat();
    }

    /**
     * Empties both lines and lastInput. cursor keeps the selection read before clearing, and the
     * next key handler reloads it from the selection.
     */
    public final void clearAll() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        downText.setText("");
        cursor = upText.getSelectionStart();
        upText.setText("");
        lastInput = "";
        restoringState = false;
    }

    /**
     * Deletes the token before the cursor as one unit: an inverse label takes 6 characters,
     * sinh(/cosh(/tanh( 5, sin(/cos(/tan(/log( 4, ln( 3, √( and pi 2, and any other single
     * character 1.
     */
    public final void deleteLast() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        cursor = upText.getSelectionStart();
        String expr = upText.getText().toString();
        String before = expr.substring(0, cursor);
        int newCursor = cursor;
        if (before.length() > 0) {
            String shortened;
            if (before.endsWith(sinInverseLabel) || before.endsWith(cosInverseLabel) || before.endsWith(tanInverseLabel)) {
                shortened = before.substring(0, before.length() - 6);
                newCursor -= 6;
            } else if (before.endsWith("sinh(") || before.endsWith("cosh(") || before.endsWith("tanh(")) {
                shortened = before.substring(0, before.length() - 5);
                newCursor -= 5;
            } else if (before.endsWith("sin(") || before.endsWith("cos(") || before.endsWith("tan(") || before.endsWith("log(")) {
                shortened = before.substring(0, before.length() - 4);
                newCursor -= 4;
            } else if (before.endsWith("ln(")) {
                shortened = before.substring(0, before.length() - 3);
                newCursor -= 3;
            } else if (before.endsWith("√(") || before.endsWith("pi")) {
                shortened = before.substring(0, before.length() - 2);
                newCursor -= 2;
            } else if (before.endsWith(",")) {
                shortened = before.substring(0, before.length() - 2);
                newCursor -= 2;
            } else if (before.endsWith(".")) {
                // Deleting a point sets afterDotDeleted so the regroup pass picks the branch for a
                // number that lost its point.
                shortened = before.substring(0, before.length() - 1);
                newCursor -= 1;
                afterDotDeleted = true;
            } else {
                shortened = before.substring(0, before.length() - 1);
                newCursor -= 1;
            }
            // An exponent marker left dangling after the deletion is removed too: deleting the 5
            // in "2E-5" leaves "2".
            if (shortened.endsWith("E-")) {
                shortened = shortened.substring(0, shortened.length() - 2);
                newCursor -= 2;
            } else if (shortened.endsWith("E")) {
                shortened = shortened.substring(0, shortened.length() - 1);
                newCursor -= 1;
            }
            // shortened is exactly newCursor characters long here, so this joins the kept prefix
            // to the text after the old cursor.
            String updated = shortened.substring(0, newCursor) + expr.substring(cursor);
            cursor = newCursor;
            upText.setText(updated);
        }
        // Regrouping runs even when nothing was deleted.
        updateCursorAfterFormat();
    }

    /**
     * Adds a decimal point to the number at the cursor unless that number already has one, in
     * which case the key does nothing more.
     */
    public final void appendDecimalPoint() {
        appSettings.vibrate(context);
        clearErrorDisplay();
        cursor = upText.getSelectionStart();
        insertImplicitMultiply();
        String expr = upText.getText().toString();
        int rhsEnd = 0;
        // rhsEnd is the first non-number character at or after the cursor and k2 the last one
        // before it; both scans count digits, commas and points as number characters, and 0 means
        // none was found.
        int k = cursor;
        while (true) {
            if (k >= expr.length()) {
                break;
            } else if (expr.charAt(k) == '0' || expr.charAt(k) == '1' || expr.charAt(k) == '2' || expr.charAt(k) == '3' || expr.charAt(k) == '4' || expr.charAt(k) == '5' || expr.charAt(k) == '6' || expr.charAt(k) == '7' || expr.charAt(k) == '8' || expr.charAt(k) == '9' || expr.charAt(k) == ',' || expr.charAt(k) == '.') {
                k++;
            } else {
                rhsEnd = k;
                break;
            }
        }
        int k2 = cursor - 1;
        while (true) {
            if (k2 < 0) {
                k2 = 0;
                break;
            } else if (expr.charAt(k2) == '0' || expr.charAt(k2) == '1' || expr.charAt(k2) == '2' || expr.charAt(k2) == '3' || expr.charAt(k2) == '4' || expr.charAt(k2) == '5' || expr.charAt(k2) == '6' || expr.charAt(k2) == '7' || expr.charAt(k2) == '8' || expr.charAt(k2) == '9' || expr.charAt(k2) == ',' || expr.charAt(k2) == '.') {
                k2--;
            } else {
                break;
            }
        }
        String segment;
        if (k2 == 0 && rhsEnd == 0) {
            segment = expr;
        } else if (rhsEnd == 0) {
            segment = expr.substring(k2 + 1);
        } else if (k2 == 0) {
            segment = expr.substring(0, rhsEnd);
        } else {
            segment = expr.substring(k2 + 1, rhsEnd);
        }
        boolean hasDot = false;
        int k3 = 0;
        while (true) {
            if (k3 >= segment.length()) {
                break;
            } else if (segment.charAt(k3) != '.') {
                k3++;
            } else {
                hasDot = true;
                break;
            }
        }
        // Examples: empty text becomes "0."; "12+" becomes "12+0." with dotPending set; "123" with
        // the cursor at 0 becomes "0.123"; "12+3" becomes "12+3.".
        if (!hasDot) {
            if (expr.length() == 0) {
                expr = "0.";
                cursor += 2;
            } else if (expr.substring(0, cursor).endsWith("+") || expr.substring(0, cursor).endsWith("-") || expr.substring(0, cursor).endsWith("×") || expr.substring(0, cursor).endsWith("÷") || expr.substring(0, cursor).endsWith("!")) {
                StringBuilder sb = new StringBuilder();
                sb.append(expr, 0, cursor);
                sb.append("0.");
                sb.append(expr, cursor, expr.length());
                expr = sb.toString();
                cursor += 2;
                dotPending = true;
            } else {
                if (cursor == 0) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(expr, 0, cursor);
                    sb2.append("0.");
                    sb2.append(expr, cursor, expr.length());
                    expr = sb2.toString();
                    cursor += 2;
                } else {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(expr, 0, cursor);
                    sb3.append(".");
                    sb3.append(expr, cursor, expr.length());
                    expr = sb3.toString();
                    cursor += 1;
                }
            }
            upText.setText(expr);
            // decimalTyped tells the following regroup pass that a point was just typed.
            decimalTyped = true;
            updateCursorAfterFormat();
        }
    }

    /**
     * Sets generalHidden and either slides the general keypad down (y from 15 to 1500 over 700 ms,
     * finishing in PanelFlipListener code 0) or switches at once: scientific keypad and angle
     * label shown, result area set to 25 percent of its constraint height through layoutParams.
     */
    public final void hideGeneralPanel(boolean animate) {
        generalHidden = true;
        if (animate) {
            ObjectAnimator downAnim = ObjectAnimator.ofFloat(generalLayout, "y", 15.0f, 1500.0f);
            downAnim.setDuration(700L);
            downAnim.start();
            downAnim.addListener(new PanelFlipListener(this, 0));
            return;
        }
        generalLayout.setVisibility(View.GONE);
        scientificLayout.setVisibility(View.VISIBLE);
        radDegText.setVisibility(View.VISIBLE);
        androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params = layoutParams;
        params.matchConstraintPercentHeight = 0.25f;
        resultLayout.setLayoutParams(params);
    }

    /**
     * Evaluates the display text and writes the formatted result, or an error text, into downText.
     * Without pendingEquals only the result line changes; with it, the expression and result are
     * saved to history and the next operator continues from the result.
     */
    public final void evaluateInput() {
        if (upText.length() != 0) {
            lastInput = upText.getText().toString();
        } else {
            lastInput = "0";
        }
        if (pendingEquals) {
            // On equals a trailing "(" is kept, to be closed later by closeOpenParens; otherwise
            // it is trimmed with the operators. A trailing function opening such as "sin(" is
            // trimmed in neither case.
            if (notEndsWithInverseFunction(lastInput) && (lastInput.endsWith("×") || lastInput.endsWith("÷") || lastInput.endsWith("-") || lastInput.endsWith("+") || lastInput.endsWith("^"))) {
                int operatorCount = countOperators(lastInput);
                for (int i = 0; i <= operatorCount; i++) {
                    lastInput = trimTrailingOperator(lastInput);
                }
            }
        } else if (notEndsWithInverseFunction(lastInput) && (lastInput.endsWith("×") || lastInput.endsWith("÷") || lastInput.endsWith("-") || lastInput.endsWith("+") || lastInput.endsWith("(") || lastInput.endsWith("^"))) {
            int operatorCount = countOperators(lastInput);
            for (int i = 0; i <= operatorCount; i++) {
                lastInput = trimTrailingOperator(lastInput);
            }
        }
        if (lastInput.length() != 0 && pendingEquals) {
            // The history copy keeps display symbols and commas, with its parentheses closed.
            lastExpression = closeOpenParens(lastInput);
            if (resultShowing) {
                upText.setText(lastExpression);
                upText.setText("");
            }
        }
        // Commas are only display grouping, so they are removed before parsing.
        lastInput = lastInput.replace(",", "");
        if (lastInput.length() != 0) {
            try {
                // expr, the closed display text with its own symbols, is kept for the 0^0 check
                // after formatting.
                String expr = closeOpenParens(lastInput);
                lastInput = expr;
                String normalized = normalizeOperators(expr);
                lastInput = normalized;
                // Trig calls are replaced by numbers before percent and negative exponents are
                // handled, in the same order as in evaluateToString.
                if (angleMode == 1) {
                    if (normalized.contains("sin") || lastInput.contains("cos") || lastInput.contains("tan")) {
                        lastInput = evaluateDegreeTrig(lastInput);
                    }
                    if (lastInput.contains("asind") || lastInput.contains("acosd") || lastInput.contains("atand")) {
                        lastInput = evaluateInverseTrigDegrees(lastInput);
                    }
                } else if (angleMode == 2) {
                    if (normalized.contains("sin") || lastInput.contains("cos") || lastInput.contains("tan")) {
                        lastInput = evaluateTrigDirect(lastInput);
                    }
                    if (lastInput.contains("asind") || lastInput.contains("acosd") || lastInput.contains("atand")) {
                        lastInput = evaluateInverseTrigRadians(lastInput);
                    }
                }
                if (lastInput.contains("%")) {
                    lastInput = resolvePercent(lastInput);
                }
                if (lastInput.contains("E-")) {
                    lastInput = expandNegativeExponent(lastInput);
                }
                Double result = (Double) new ExpressionParser().evaluate(lastInput);
                // The decimal-places setting (1 to 10) picks the fraction digits; any other value
                // keeps the one-digit pattern set first. Grouping commas are used when
                // lastOrientation is 1.
                int decimalPounds = settings.getDecimalPoint(context);
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getNumberInstance(Locale.US);
                if (appSettings.lastOrientation == 1) {
                    formatter.applyPattern("###,###,###,###,###,###,###,###.#");
                    if (decimalPounds == 1) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.#");
                        formatter.setMaximumFractionDigits(1);
                    } else if (decimalPounds == 2) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.##");
                        formatter.setMaximumFractionDigits(2);
                    } else if (decimalPounds == 3) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.###");
                        formatter.setMaximumFractionDigits(3);
                    } else if (decimalPounds == 4) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.####");
                        formatter.setMaximumFractionDigits(4);
                    } else if (decimalPounds == 5) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.#####");
                        formatter.setMaximumFractionDigits(5);
                    } else if (decimalPounds == 6) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.######");
                        formatter.setMaximumFractionDigits(6);
                    } else if (decimalPounds == 7) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.#######");
                        formatter.setMaximumFractionDigits(7);
                    } else if (decimalPounds == 8) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.########");
                        formatter.setMaximumFractionDigits(8);
                    } else if (decimalPounds == 9) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.#########");
                        formatter.setMaximumFractionDigits(9);
                    } else if (decimalPounds == 10) {
                        formatter.applyPattern("###,###,###,###,###,###,###,###.##########");
                        formatter.setMaximumFractionDigits(10);
                    }
                } else {
                    formatter.applyPattern("########################.#");
                    if (decimalPounds == 1) {
                        formatter.applyPattern("########################.#");
                        formatter.setMaximumFractionDigits(1);
                    } else if (decimalPounds == 2) {
                        formatter.applyPattern("########################.##");
                        formatter.setMaximumFractionDigits(2);
                    } else if (decimalPounds == 3) {
                        formatter.applyPattern("########################.###");
                        formatter.setMaximumFractionDigits(3);
                    } else if (decimalPounds == 4) {
                        formatter.applyPattern("########################.####");
                        formatter.setMaximumFractionDigits(4);
                    } else if (decimalPounds == 5) {
                        formatter.applyPattern("########################.#####");
                        formatter.setMaximumFractionDigits(5);
                    } else if (decimalPounds == 6) {
                        formatter.applyPattern("########################.######");
                        formatter.setMaximumFractionDigits(6);
                    } else if (decimalPounds == 7) {
                        formatter.applyPattern("########################.#######");
                        formatter.setMaximumFractionDigits(7);
                    } else if (decimalPounds == 8) {
                        formatter.applyPattern("########################.########");
                        formatter.setMaximumFractionDigits(8);
                    } else if (decimalPounds == 9) {
                        formatter.applyPattern("########################.#########");
                        formatter.setMaximumFractionDigits(9);
                    } else if (decimalPounds == 10) {
                        formatter.applyPattern("########################.##########");
                        formatter.setMaximumFractionDigits(10);
                    }
                }
                // 0^0 anywhere gives the error text; when upText is exactly "0", the result line
                // is left unchanged.
                if (!isZeroToZeroPower(expr)) {
                    if (!upText.getText().toString().equals("0")) {
                        String arbValue = String.valueOf(result);
                        // Same exponent split as evaluateToString: -8 to -1 is written out with up
                        // to 8 fraction digits, 0 to 14 is written out under the current pattern,
                        // and other exponents show the mantissa rounded by the current pattern
                        // plus E and the exponent, so 1.23456E-12 with 2 places shows 1.23E-12
                        // after the equals string.
                        if (String.valueOf(result).contains("E")) {
                            int ex = Integer.parseInt(arbValue.substring(arbValue.indexOf('E') + 1));
                            double b = Double.parseDouble(arbValue.substring(0, arbValue.indexOf("E")));
                            if (ex >= -8 && ex <= -1) {
                                if (appSettings.lastOrientation == 1) {
                                    formatter.applyPattern("###,###,###,###,###,###,###,###.########");
                                } else {
                                    formatter.applyPattern("########################.########");
                                }
                                formatter.setMaximumFractionDigits(8);
                                downText.setText(String.format("%s %s", context.getResources().getString(R.string._eql), formatter.format(new BigDecimal(result.doubleValue()))));
                            } else if (ex >= 0 && ex < 15) {
                                downText.setText(String.format("%s %s", context.getResources().getString(R.string._eql), formatter.format(new BigDecimal(result.doubleValue()))));
                            } else {
                                double b2 = Double.parseDouble(formatter.format(b));
                                downText.setText(String.format(Locale.ENGLISH, "%s %sE%d", context.getResources().getString(R.string._eql), Double.valueOf(b2), Integer.valueOf(ex)));
                            }
                        } else {
                            // A negative zero is shown as 0, and a NaN result shows the error
                            // string instead of a number. Example: 1÷3 with 4 places shows 0.3333.
                            if (formatter.format(result).equalsIgnoreCase("-0")) {
                                result = 0.0d;
                            }
                            if (!String.valueOf(result).equalsIgnoreCase("NaN") && !formatter.format(result).equalsIgnoreCase("-NaN")) {
                                downText.setText(String.format("%s %s", context.getResources().getString(R.string._eql), formatter.format(result)));
                            } else {
                                downText.setText(String.format("%s %s", context.getResources().getString(R.string._eql), context.getResources().getString(R.string.error)));
                            }
                        }
                    }
                    // An expression of "0" is not saved. Otherwise the result text without the
                    // equals string goes to history, pressCount grows by one, the activity's
                    // delayed task is scheduled, and clearOnInput makes the next operator continue
                    // from this result.
                    if (pendingEquals) {
                        if (!lastExpression.equals("0")) {
                            lastResultText = downText.getText().toString().replace(context.getResources().getString(R.string._eql), "");
                            saveHistory();
                            appSettings.pressCount++;
                            activity.scheduleDelayedTask();
                            clearOnInput = true;
                        }
                        pendingEquals = false;
                    }
                } else {
                    pendingEquals = false;
                    downText.setText(String.format("%s %s", context.getResources().getString(R.string._eql), context.getResources().getString(R.string.error)));
                }
            } catch (Exception e) {
                // Any exception in the pipeline shows the invalid-expression text and clears
                // lastInput and pendingEquals.
                pendingEquals = false;
                ScreenHelpers.setText(context, R.string.Invalid_Expression, downText);
                lastInput = "";
                e.printStackTrace();
            }
        }
    }

    /**
     * Called first by the key handlers: reloads trigMode and angleMode from the button tags,
     * clears the result of a pending equals, and blanks downText when it shows an error or NaN
     * text, matched both by localized string and by English literal.
     */
    public final void clearErrorDisplay() {
        trigMode = (Integer) button2nd.getTag();
        angleMode = (Integer) buttonDegRad.getTag();
        if (pendingEquals) {
            downText.setText("");
        }
        pendingEquals = false;
        if (downText.getText().toString().contains(context.getResources().getString(R.string.Invalid)) || downText.getText().toString().contains("Invalid") || downText.getText().toString().contains(context.getResources().getString(R.string.Result_too_big)) || downText.getText().toString().contains("Result is too big.") || downText.getText().toString().contains(context.getResources().getString(R.string.error)) || downText.getText().toString().contains("Error") || downText.getText().toString().contains(context.getResources().getString(R.string.Invalid_Expression)) || downText.getText().toString().contains("Invalid Expression") || downText.getText().toString().contains("NaN") || downText.getText().toString().contains("-NaN")) {
            downText.setText("");
        }
    }

    /**
     * When the text before the cursor ends in pi, e, ")", "%" or "!", a × is inserted through
     * appendSymbol so the following digit starts a new factor: "(2+3)" followed by 4 gives
     * "(2+3)×4".
     */
    public final void insertImplicitMultiply() {
        cursor = upText.getSelectionStart();
        String curPart = upText.getText().toString().substring(0, cursor);
        if (curPart.endsWith("pi") || curPart.endsWith("e") || curPart.endsWith(")") || curPart.endsWith("%") || curPart.endsWith("!")) {
            appendSymbol("\u00d7");
        }
    }
}
