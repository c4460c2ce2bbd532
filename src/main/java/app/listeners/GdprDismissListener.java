/*
 * On every dismiss, records the GDPR activity as the current analytics screen and logs a show
 * event; the dismissed dialog itself is never read.
 */
package app.listeners;

import android.content.DialogInterface;

import app.analytics.Analytics;
import com.briletia.calculator.GdprActivity;

public final class GdprDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public final void onDismiss(DialogInterface dialog) {
        boolean termsAcceptPending = GdprActivity.termsAcceptPending;
        Analytics.logScreen("GDPRActivity");
        Analytics.logEvent("GDPRScreen_Show");
    }
}
