/*
 * Requests a consent information update for its activity, through the ConsentManager instance
 * obtained for that activity.
 */
package app.ads;

import android.app.Activity;

/** Asks, for an activity, whether consent information has changed. */
public final class ConsentController {
    public final Activity activity;

    public ConsentController(Activity activity) {
        this.activity = activity;
    }

    public void loadConsent() {
        ConsentManager.instanceHolder.getInstance(activity).requestConsentUpdate(activity);
    }
}
