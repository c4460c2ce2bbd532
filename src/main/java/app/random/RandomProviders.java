/*
 * Holds the process-wide random sources: a shared SerializableRandomSource, and instance, chosen
 * once at class load from ApiLevelHolder.sdkInt, where null or at least 34 selects
 * ThreadLocalRandomProvider and lower values select ThreadLocalRandomSource.
 */
package app.random;

import calculator.random.ThreadLocalRandomProvider;
import platform.ApiLevelHolder;

public abstract class RandomProviders {

    public static final SerializableRandomSource sharedLegacySource = new SerializableRandomSource(0);

    public static final RandomSource instance;

    static {
        instance = ApiLevelHolder.sdkInt == null || ApiLevelHolder.sdkInt >= 34
            ? new ThreadLocalRandomProvider() : new ThreadLocalRandomSource();
    }
}
