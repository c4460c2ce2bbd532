/*
 * Runnable tied to a SettingsDialog, whose mode chooses one of two jobs. Mode 0 polls consent:
 * once the status is nonzero or gathering has finished, it shows the ad-experience form. Otherwise
 * it reposts the dialog's retry task one second later, so the check repeats until it passes. Any
 * other mode counts an attempt and runs a purchase query, either at once if billing is connected
 * or after connecting.
 */
package app.dialog;

import android.util.Log;

import app.ads.BillingManager;
import app.ads.ConsentManager;
import app.calc.util.CalcHelper;
import app.ads.PurchaseQueryTask;

public final class ConsentTaskRunnable implements Runnable {
    public final SettingsDialog target;
    public final int mode;

    public ConsentTaskRunnable(SettingsDialog dialog, int i) {
        this.mode = i;
        this.target = dialog;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        SettingsDialog dialog = this.target;
        switch (mode) {
            case 0:
                Log.e("Check", "consentProgressRunnable 0 " + dialog.consentManager.getConsentStatus());
                ConsentManager consentManager = dialog.consentManager;
                boolean z = true;
                // z stays true unless the status is 0 and gathering is still open. For example,
                // status 0 with gatheringFinished true still shows the form.
                if (consentManager.getConsentStatus() == 0 && !consentManager.gatheringFinished) {
                    z = false;
                }
                if (z) {
                    Log.e("Check", "consentProgressRunnable 1");
                    dialog.showAdExperienceForm();
                    Log.e("Check", "consentProgressRunnable 2");
                    return;
                } else {
                    Log.e("Check", "consentProgressRunnable 3");
                    // Uses the dialog's own handler and retry task, so dismissing or clearing that
                    // handler is what ends the polling loop.
                    dialog.handler.postDelayed(dialog.retryRunnable, 1000L);
                    return;
                }
            default:
                CalcHelper appStateTracker = dialog.appState;
                // The counter rises before the query starts, so it also counts queries that wait
                // on a connection.
                appStateTracker.attemptCount++;
                BillingManager billingManager = dialog.billingManager;
                billingManager.getClass();
                PurchaseQueryTask task = new PurchaseQueryTask(billingManager, 0);
                // When not connected, the same task object is handed over to run once the
                // connection is made.
                if (billingManager.isConnected) {
                    task.run();
                } else {
                    billingManager.connectAndRun(task);
                }

        }
    }
}
