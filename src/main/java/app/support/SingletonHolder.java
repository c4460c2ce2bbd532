/*
 * Creates the shared ConsentManager on the first request and returns that same manager afterwards.
 * It uses double-checked locking on this holder.
 */
package app.support;

import android.content.Context;

import app.ads.ConsentManager;

/** Hands out the one ConsentManager, made on first use. */
public final class SingletonHolder {
    public ConsentManager getInstance(Context context) {
        ConsentManager manager = ConsentManager.sharedInstance;
        if (manager == null) {
            // The second check inside the lock stops two threads that both saw null from each
            // creating a manager.
            synchronized (this) {
                manager = ConsentManager.sharedInstance;
                if (manager == null) {
                    // Passing the application context means the long-lived manager does not hold
                    // the calling screen.
                    manager = new ConsentManager(context.getApplicationContext());
                    ConsentManager.sharedInstance = manager;
                }
            }
        }
        return manager;
    }
}
