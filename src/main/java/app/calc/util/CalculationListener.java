/*
 * Callback for a calculator screen to recompute and redisplay its result.
 */
package app.calc.util;

/** A calculator screen that can compute its result again (after the currency changes). */
public interface CalculationListener {
    void refresh();
}
