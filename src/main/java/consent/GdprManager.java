/*
 * Process-wide singleton that keeps the last known ad-consent answer for the onboarding screens.
 * prepareActivity must run first: it stores the application context that hasLaunchCount later
 * needs and asks ConsentManager for consent. It refreshes canRequestAds at once and again when the
 * request's callback fires. showConsentForm acts only when ConsentManager already holds a form,
 * and closing that form refreshes the flag in the same way.
 */
package consent;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import app.ads.ConsentManager;
import app.dialog.AppPreferences;

/**
 * Consent for the onboarding screens, over the app's ConsentManager: it asks for the consent
 * state when an activity starts and shows the form where one is loaded.
 */
public final class GdprManager {
    private static GdprManager instance;

    /** Whether ads may be requested, as of the last consent update. */
    public boolean canRequestAds;
    /** Whether the inactivity reminder speaks of homework. */
    public boolean homeworkMessageEnabled;
    private Context appContext;

    private GdprManager() {
    }

    /**
     * synchronized so that two threads calling at the same moment still share one instance.
     */
    public static synchronized GdprManager getInstance() {
        if (instance == null) {
            instance = new GdprManager();
        }
        return instance;
    }

    public void prepareActivity(Activity activity) {
        appContext = activity.getApplicationContext();
        ConsentManager manager = ConsentManager.instanceHolder.getInstance(activity);
        manager.requestConsent(activity, formError -> canRequestAds = manager.canRequestAds());
        // Also read right away, because the callback runs later; until it does, the flag holds
        // whatever answer was stored before.
        canRequestAds = manager.canRequestAds();
    }

    /** Shows the loaded consent form, if there is one. */
    public void showConsentForm(Activity activity) {
        ConsentManager manager = ConsentManager.instanceHolder.getInstance(activity);
        if (manager.consentForm != null) {
            manager.consentForm.show(activity, formError -> canRequestAds = manager.canRequestAds());
        }
    }

    /** Whether the app has been launched before (its launch count is stored). */
    public boolean hasLaunchCount() {
        AppPreferences prefs = AppPreferences.getInstance();
        prefs.ensurePrefs(appContext);
        // Checks only that the key exists, not what value it holds.
        return prefs.store.contains("LAUNCHCOUNTAPP");
    }
}
