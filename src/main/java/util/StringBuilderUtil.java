package util;

/** A StringBuilder that starts with the given text, as string concatenation does. */
public final class StringBuilderUtil {
    private StringBuilderUtil() {
    }

    public static StringBuilder ensureBuilder(String text) {
        return new StringBuilder().append(text);
    }
}
