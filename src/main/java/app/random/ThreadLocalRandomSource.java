/*
 * RandomSource that returns the value kept in a ThreadLocalHolder, stopping through
 * Analytics.checkNotNull when the holder yields null, then casting the value to Random.
 */
package app.random;

import app.analytics.Analytics;
import storage.ThreadLocalHolder;

import java.util.Random;

public final class ThreadLocalRandomSource extends RandomSource {

    public final ThreadLocalHolder implStorage = new ThreadLocalHolder(1);

    public ThreadLocalRandomSource() {}

    @Override
    public final Random getRandom() {
        Object value = implStorage.get();
        Analytics.checkNotNull(value, "implStorage.get()");
        return (Random) value;
    }
}
