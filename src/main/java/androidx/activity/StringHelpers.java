/*
 * Small static helpers for building strings and colour arrays, kept in a class that cannot be
 * instantiated. Each method works only on its arguments and keeps no state.
 */
package androidx.activity;

import android.graphics.Color;

/** String and colour helpers the app's screens share (not AndroidX's). */
public final class StringHelpers {
    /**
     * The private constructor blocks instances, since every member is static.
     */
    private StringHelpers() {
    }

    /** Appends both texts to the builder and returns its whole text. */
    public static String join(StringBuilder builder, String text, String more) {
        return builder.append(text).append(more).toString();
    }

    /** Appends the rest of the text from {@code start} and returns the builder's whole text. */
    public static String appendRest(String text, int start, StringBuilder builder) {
        // substring throws IndexOutOfBoundsException when start is negative or greater than the
        // length of text.
        return builder.append(text.substring(start)).toString();
    }

    /** Four colours from their alpha, red, green and blue parts, in that order. */
    public static int[] argbColors(int a1, int r1, int g1, int b1, int a2, int r2, int g2, int b2,
                          int a3, int r3, int g3, int b3, int a4, int r4, int g4, int b4) {
        // Each group of four arguments becomes one packed colour through Color.argb, and the array
        // keeps the argument order.
        return new int[] {Color.argb(a1, r1, g1, b1), Color.argb(a2, r2, g2, b2),
                Color.argb(a3, r3, g3, b3), Color.argb(a4, r4, g4, b4)};
    }
}
