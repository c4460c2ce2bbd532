/*
 * Handles the two GDPR screen buttons. Both start the same accept sequence; they differ in the
 * retry step they set and in the extra logging and static flag the terms button sets. A click acts
 * only when appConfig.scheduleReset(1000) returns true. It may then refresh consent, and it checks
 * the network, shows the progress spinner and posts the activity's acceptRunnable two seconds
 * later.
 */
package app.listeners;

import android.view.View;

import app.ads.ConsentManager;
import app.analytics.Analytics;
import com.briletia.calculator.GdprActivity;

/** Click handler for the GDPR screen buttons. mode: 0=terms button, other=accept button */
public final class GdprClickListener implements View.OnClickListener {

    final int mode;
    final GdprActivity activity;

    public GdprClickListener(GdprActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        GdprActivity activity = this.activity;
        switch (mode) {
            case 0:
                // terms button
                if (activity.appConfig.scheduleReset(1000)) {
                    Analytics.logEvent("GDPRScreen_TermButtonClk");
                    // Static, so the flag is kept apart from any single activity instance.
                    GdprActivity.termsPrivacyOpened = true;
                    ConsentManager cm = activity.consentInformation;
                    // Consent is requested again only when the form has not been shown or the
                    // status reads 0; otherwise the stored consent stands.
                    if (!cm.formShown || cm.getConsentStatus() == 0) {
                        activity.consentInformation.requestConsentUpdate(activity);
                    }
                    activity.appAdManager.checkNetwork(activity.getApplicationContext());
                    // Only this value differs from the accept button, 2 here against 1 there; both
                    // set a countdown of 10 for acceptRunnable to work from.
                    activity.acceptRetryStep = 2;
                    activity.acceptCountdown = 10;
                    View spinner = activity.progressBarLayout;
                    if (spinner != null) spinner.setVisibility(View.VISIBLE);
                    // Both buttons post the same runnable field on the activity's own handler, so
                    // either path ends in the same delayed task.
                    activity.mainHandler.postDelayed(activity.acceptRunnable, 2000L);
                }
                break;
            default:
                if (activity.appConfig.scheduleReset(1000)) {
                    ConsentManager cm2 = activity.consentInformation;
                    if (!cm2.formShown || cm2.getConsentStatus() == 0) {
                        activity.consentInformation.requestConsentUpdate(activity);
                    }
                    activity.appAdManager.checkNetwork(activity.getApplicationContext());
                    activity.acceptRetryStep = 1;
                    activity.acceptCountdown = 10;
                    View spinner2 = activity.progressBarLayout;
                    if (spinner2 != null) spinner2.setVisibility(View.VISIBLE);
                    activity.mainHandler.postDelayed(activity.acceptRunnable, 2000L);
                }
                break;
        }
    }
}
