// Stand-in for the User Messaging Platform (not served by any registry here): called members only.
// Consent updates succeed with "not required", so ads may be requested; a test may set another
// status with setConsentStatus.
package com.google.android.ump;

import android.app.Activity;

public interface ConsentForm {
    void show(Activity activity, OnConsentFormDismissedListener listener);

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
