// Stand-in for the User Messaging Platform (not served by any registry here): called members only.
// Consent updates succeed with "not required", so ads may be requested; a test may set another
// status with setConsentStatus.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static final Info INFO = new Info();

    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return INFO;
    }

    /** For tests: the status that the consent information reports, now and after each update. */
    public static void setConsentStatus(int status) {
        INFO.pendingStatus = status;
        INFO.status = status;
    }

    /** There is no privacy options form: it is dismissed at once, without an error. */
    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));
    }

    private static final class Info implements ConsentInformation {
        int pendingStatus = ConsentStatus.NOT_REQUIRED;
        int status = ConsentStatus.UNKNOWN;

        @Override
        public boolean canRequestAds() {
            return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
        }

        @Override
        public int getConsentStatus() {
            return status;
        }

        @Override
        public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
            return status == ConsentStatus.UNKNOWN ? PrivacyOptionsRequirementStatus.UNKNOWN
                    : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
        }

        @Override
        public boolean isConsentFormAvailable() {
            // Always false in this stub, unlike the User Messaging Platform, which reports whether
            // a consent form can be loaded.
            return false;
        }

        @Override
        public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
                                             OnConsentInfoUpdateSuccessListener successListener,
                                             OnConsentInfoUpdateFailureListener failureListener) {
            // The parameters and activity are ignored and failureListener is never called, unlike
            // the User Messaging Platform, which asks its server and can report failure.
            new Handler(Looper.getMainLooper()).post(() -> {
                status = pendingStatus;
                successListener.onConsentInfoUpdateSuccess();
            });
        }
    }
}
