/*
 * Supplies the calling thread's ThreadLocalRandom as this RandomSource's generator, after a
 * not-null check.
 */
package calculator.random;

import app.analytics.Analytics;
import app.random.RandomSource;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class ThreadLocalRandomProvider extends RandomSource {
    @Override
    public final Random getRandom() {
        // The instance belongs to the current thread, so callers should use it on that thread and
        // not store it for use by other threads.
        Random current = ThreadLocalRandom.current();
        Analytics.checkNotNull(current, "current()");
        return current;
    }
}
