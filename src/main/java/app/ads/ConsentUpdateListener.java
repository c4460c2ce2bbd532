/*
 * Records the end of a consent update in ConsentManager's flags. Both outcomes clear formRequested
 * and set gatheringFinished, and a failure also sets updateFailed.
 */
package app.ads;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

/**
 * The end of a consent information update, successful or not. Either way the manager may ask
 * again later; a failure is logged with the kind that names its caller.
 */
public final class ConsentUpdateListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final ConsentManager manager;
    public final int kind;

    public ConsentUpdateListener(ConsentManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // Clearing formRequested lets the manager request again; updateFailed keeps whatever value
        // it had.
        manager.formRequested = false;
        manager.gatheringFinished = true;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        // kind only labels the log line and never changes the flags.
        Log.e("Check", "consent update failed (" + kind + "): " + formError.getMessage());
        manager.formRequested = false;
        manager.updateFailed = true;
        manager.gatheringFinished = true;
    }
}
