/*
 * Holds a scheduler, a clock and a map for pending work, with a log tag built through
 * WorkManager's Logger prefix.
 */
package app.work;

import androidx.work.Logger;

import java.util.HashMap;

import app.timing.Clock;

public final class DelayedWorkTracker {

    public static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");

    public final AddClockScreen mScheduler;
    public final Clock mClock;
    public final HashMap mPendingWork;

    public DelayedWorkTracker(
            AddClockScreen scheduler,
            Clock clock) {
        mScheduler = scheduler;
        mClock = clock;
        mPendingWork = new HashMap();
    }

}
