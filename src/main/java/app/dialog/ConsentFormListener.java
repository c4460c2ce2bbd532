/*
 * Handles a consent form dismissal for one of three targets, chosen by the kind set at
 * construction; the target object must be of the matching type or the cast fails. Kind 0 runs a
 * retry loop on a SettingsDialog, kind 1 forwards the result to a ConsentCallback, and any other
 * kind resets two flags on a ConsentManager.
 */
package app.dialog;

import android.util.Log;
import android.view.View;

import app.ads.ConsentCallback;
import app.ads.ConsentManager;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import app.analytics.Analytics;

public final class ConsentFormListener implements ConsentForm.OnConsentFormDismissedListener {
    public final int kind;
    public final Object target;

    public ConsentFormListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.google.android.ump.ConsentForm.OnConsentFormDismissedListener
    public final void onConsentFormDismissed(FormError formError) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0:
                SettingsDialog settingsDialog = (SettingsDialog) obj;
                settingsDialog.getClass();
                try {
                    // A retry happens only for error code 3 while adRetryCount is positive. Each
                    // retry uses up one count and posts retryRunnable again after 3000 ms, so a
                    // count of 2 gives two retries before the next such error hides the progress
                    // layout. A null error takes the else branch.
                    if (formError != null && formError.getErrorCode() == 3 && settingsDialog.adRetryCount > 0) {

                        View view = settingsDialog.progressLayout;
                        if (view != null) {
                            view.setVisibility(View.VISIBLE);
                        }
                        settingsDialog.adRetryCount--;
                        settingsDialog.handler.postDelayed(settingsDialog.retryRunnable, 3000L);
                    } else {
                        View view = settingsDialog.progressLayout;
                        if (view != null) {
                            view.setVisibility(View.GONE);
                        }

                    }
                    if (formError != null) {
                        Log.e("Check", "funImproveAdExperience 2 " + formError.getErrorCode());
                    }
                } catch (Exception e) {
                    // Errors in the retry handling are printed and dropped here, so they do not
                    // propagate out of the callback.
                    e.printStackTrace();
                }
                return;
            case 1:
                ConsentCallback consentCallback = (ConsentCallback) obj;
                Analytics.checkNotNull(consentCallback, "$onConsentGatheringCompleteListener");
                Log.e("Check", "showConsentFormIfRequired 3");
                // The form error, which may be null, is passed on unchanged.
                consentCallback.onFormResult(formError);
                return;
            default:

                ConsentManager consentManager = (ConsentManager) obj;
                Analytics.checkNotNull(consentManager, "this$0");
                consentManager.formLoading = true;
                consentManager.formRequested = false;
                return;
        }

    }
}
