/*
 * Holds an int fixed at construction and returns it unchanged from getValue.
 */
package app.dialog;

import picker.ValueSource;

public final class IntValueHolder implements ValueSource {

    public final int value;

    public IntValueHolder(int i) {
        value = i;
    }

    @Override
    public int getValue() {
        return value;
    }
}
