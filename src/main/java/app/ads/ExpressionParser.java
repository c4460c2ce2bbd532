/*
 * Recursive-descent evaluator over a cursor into the space-stripped text. evaluate resets text and
 * pos, then each parse level calls the next tighter one (sum, product, unary, power, postfix,
 * primary) and advances pos with take or expect. Because this state lives in the instance, one
 * parser must not evaluate two expressions at once.
 */
package app.ads;

/**
 * Evaluates a calculator expression: + - * / and ^ (right-associative) with the usual precedence,
 * unary minus, parentheses, postfix !, the functions sqrt, log (base 10), ln, sin, cos, tan (in
 * radians), asind, acosd, atand (giving degrees), sinh, cosh, tanh, the constants pi and e, and
 * numbers with a capital-E exponent. The result may be NaN or infinite; malformed input throws
 * IllegalArgumentException.
 */
public final class ExpressionParser {
    private String text;
    private int pos;

    public Double evaluate(String expression) {
        // Only the space character is stripped; a tab or other whitespace reaches parsePrimary and
        // throws as unexpected.
        text = expression.replace(" ", "");
        pos = 0;
        double value = parseSum();
        // Leftover text means the grammar stopped early: "2)" throws Unexpected ')' at 1, and
        // "2pi" also throws at 1, since writing two values side by side is not multiplication.
        if (pos < text.length()) {
            throw new IllegalArgumentException("Unexpected '" + text.charAt(pos) + "' at " + pos);
        }
        return value;
    }

    private boolean take(char c) {
        if (pos < text.length() && text.charAt(pos) == c) {
            pos++;
            return true;
        }
        return false;
    }

    private double parseSum() {
        double value = parseProduct();
        while (true) {
            if (take('+')) {
                value += parseProduct();
            } else if (take('-')) {
                value -= parseProduct();
            } else {
                return value;
            }
        }
    }

    private double parseProduct() {
        double value = parseUnary();
        while (true) {
            if (take('*')) {
                value *= parseUnary();
            } else if (take('/')) {
                value /= parseUnary();
            } else {
                return value;
            }
        }
    }

    private double parseUnary() {
        // Unary minus sits above power, so "-2^2" is -(2^2) = -4, while "2^-1" is 0.5 because the
        // exponent is parsed as a unary.
        if (take('-')) {
            return -parseUnary();
        }
        if (take('+')) {
            return parseUnary();
        }
        return parsePower();
    }

    private double parsePower() {
        double base = parsePostfix();
        if (take('^')) {
            // The exponent recurses through parseUnary, which reaches parsePower again and makes ^
            // right-associative: 2^3^2 = 2^9 = 512.
            return Math.pow(base, parseUnary());
        }
        return base;
    }

    private double parsePostfix() {
        double value = parsePrimary();
        // Postfix ! binds tighter than ^, so 3!^2 = 6^2 = 36, and 3!! = 6! = 720.
        while (take('!')) {
            value = factorial(value);
        }
        return value;
    }

    private double parsePrimary() {
        if (take('(')) {
            double value = parseSum();
            expect(')');
            return value;
        }
        if (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            return parseNumber();
        }
        int start = pos;
        while (pos < text.length() && Character.isLetter(text.charAt(pos))) {
            pos++;
        }
        String name = text.substring(start, pos);
        // Constants are checked before any parenthesis is expected, so "e(2)" yields e and then
        // fails in evaluate on the trailing '('.
        if (name.equals("pi")) {
            return Math.PI;
        }
        if (name.equals("e")) {
            return Math.E;
        }
        // No letters here means an operator or the end of input stood where a value was needed;
        // for example, "2+" throws Unexpected end.
        if (name.isEmpty()) {
            throw new IllegalArgumentException(pos < text.length() ? "Unexpected '" + text.charAt(pos) + "' at " + pos : "Unexpected end");
        }
        // Any other run of letters must be a call whose argument is a full sum, and an unlisted
        // name throws only after that argument has parsed.
        expect('(');
        double x = parseSum();
        expect(')');
        switch (name) {
            case "sqrt": return Math.sqrt(x);
            case "log": return Math.log10(x);
            case "ln": return Math.log(x);
            case "sin": return Math.sin(x);
            case "cos": return Math.cos(x);
            case "tan": return Math.tan(x);
            case "asind": return Math.toDegrees(Math.asin(x));
            case "acosd": return Math.toDegrees(Math.acos(x));
            case "atand": return Math.toDegrees(Math.atan(x));
            case "sinh": return Math.sinh(x);
            case "cosh": return Math.cosh(x);
            case "tanh": return Math.tanh(x);
            default: throw new IllegalArgumentException("Unknown function " + name);
        }
    }

    private double parseNumber() {
        int start = pos;
        while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) {
            pos++;
        }
        // Only a capital E starts an exponent, so "2e3" stops at 'e' and fails in evaluate, while
        // "1E" or "1.2.3" reaches parseDouble and becomes Bad number.
        if (pos < text.length() && text.charAt(pos) == 'E') {
            pos++;
            if (pos < text.length() && (text.charAt(pos) == '+' || text.charAt(pos) == '-')) {
                pos++;
            }
            while (pos < text.length() && Character.isDigit(text.charAt(pos))) {
                pos++;
            }
        }
        try {
            return Double.parseDouble(text.substring(start, pos));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("Bad number " + text.substring(start, pos), e);
        }
    }

    private void expect(char c) {
        if (!take(c)) {
            throw new IllegalArgumentException("Expected '" + c + "' at " + pos);
        }
    }

    /** n! for a whole n from 0; NaN for anything else. */
    private static double factorial(double n) {
        // NaN also fails this test, since NaN != floor(NaN); infinity passes and is stopped by the
        // overflow check in the loop.
        if (n < 0 || n != Math.floor(n)) {
            return Double.NaN;
        }
        double result = 1;
        // Stopping once result is infinite bounds the loop for huge n: the product overflows after
        // 170, so 171! and above give Infinity.
        for (int i = 2; i <= n && !Double.isInfinite(result); i++) {
            result *= i;
        }
        return result;
    }
}
