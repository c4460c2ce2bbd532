/*
 * Unit tests that pin down ExpressionParser.evaluate on plain strings: operator precedence and
 * grouping, number forms, functions and constants, and the rejection of malformed input.
 */
package app.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExpressionParserTest {
    private static double eval(String expression) {
        return new ExpressionParser().evaluate(expression);
    }

    @Test
    public void precedenceAndAssociativity() {
        assertEquals(14.0, eval("2+3*4"), 0);
        assertEquals(20.0, eval("(2+3)*4"), 0);
        // Power groups right to left, so 2^(3^2) = 512, and it binds tighter than unary minus, so
        // -2^2 is -(2^2) = -4.
        assertEquals(512.0, eval("2^3^2"), 0);
        assertEquals(-4.0, eval("-2^2"), 0);
        assertEquals(2.0, eval("8/2/2"), 0);
        assertEquals(-1.0, eval("2-3"), 0);
        assertEquals(1.5E20, eval("1.5E20"), 0);
        assertEquals(2.5E-3, eval("2.5E-3"), 0);
    }

    @Test
    public void functionsConstantsAndFactorial() {
        assertEquals(120.0, eval("5!"), 0);
        assertEquals(3.0, eval("sqrt(9)"), 0);
        assertEquals(2.0, eval("log(100)"), 1e-12);
        assertEquals(1.0, eval("ln(e)"), 1e-12);
        assertEquals(0.0, eval("sin(pi)"), 1e-12);
        // The d-suffixed functions work in degrees: asin of 0.5 is 30 degrees and atan of 1 is 45.
        assertEquals(30.0, eval("asind(0.5)"), 1e-9);
        assertEquals(45.0, eval("atand(1)"), 1e-9);
        assertEquals(0.0, eval("tanh(0)"), 0);
        // Invalid math gives NaN or infinity instead of an exception; only malformed syntax and
        // unknown names throw.
        assertTrue(Double.isNaN(eval("sqrt(-1)")));
        assertTrue(Double.isInfinite(eval("1/0")));
    }

    @Test
    public void badInputThrows() {
        assertThrows(IllegalArgumentException.class, () -> eval("2+"));
        assertThrows(IllegalArgumentException.class, () -> eval("(2+3"));
        assertThrows(IllegalArgumentException.class, () -> eval("2)"));
        assertThrows(IllegalArgumentException.class, () -> eval("foo(2)"));
    }
}
