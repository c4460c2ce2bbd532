/*
 * One-method supplier of an int, usable as a lambda.
 */
package picker;

/** Hands out one int value. */
public interface ValueSource {
    int getValue();
}
