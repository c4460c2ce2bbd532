/*
 * Wraps the UMP ConsentInformation: builds request parameters, starts consent info updates, and
 * answers whether ads may be requested or privacy options are required. requestConsent uses
 * formRequested to skip repeat requests, while requestConsentUpdate asks for fresh information on
 * every call. The banner and interstitial managers reach it through instanceHolder and check
 * canRequestAds right after requesting consent.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;

import app.callbacks.TaggedCallback;
import app.listeners.ReviewCompleteListener;
import app.support.SingletonHolder;
import app.analytics.Analytics;

public final class ConsentManager {

    public static final SingletonHolder instanceHolder = new SingletonHolder();
    public static boolean mobileAdsInitialized;
    public static volatile ConsentManager sharedInstance;
    public final ConsentInformation consentInformation;
    public boolean formLoading;
    public boolean formShown;
    public boolean formRequested;
    /** The last consent update failed. */
    public boolean updateFailed;
    /** A consent update has finished, successfully or not. */
    public boolean gatheringFinished;
    /** Whether ads could be requested when the last update failed. */
    public static boolean canRequestAds;

    public ConsentForm consentForm;

    public ConsentManager(Context context){
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(context);
        Analytics.checkNotNull(consentInformation, "getConsentInformation(...)");
        this.consentInformation = consentInformation;
    }

    /**
     * Every request declares the user as not under the age of consent.
     */
    public static ConsentRequestParameters buildRequestParameters() {
        ConsentRequestParameters build = new ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();
        Analytics.checkNotNull(build, "build(...)");
        return build;
    }

    public final void requestConsent(Activity activity, ConsentCallback callback) {
        Analytics.checkNotNull(activity, "activity");
        // No update starts when ads are already allowed or when an earlier call has already set
        // formRequested.
        if (consentInformation.canRequestAds() || formRequested) return;
        // Set before the asynchronous update begins, so calls made while it is in flight return at
        // once.
        formRequested = true;
        // ReviewCompleteListener (code 4) is the success listener and TaggedCallback (code 6) the
        // failure listener; both carry the caller's callback.
        consentInformation.requestConsentInfoUpdate(
                activity,
                buildRequestParameters(),
                new ReviewCompleteListener(this, 4, activity, callback),
                new TaggedCallback(6,this, callback)
        );

    }
    public final boolean canRequestAds() {
        return consentInformation.canRequestAds();
    }
    /**
     * Has no guard, unlike requestConsent; the success and failure sides each get a
     * ConsentUpdateListener with code 0.
     */
    public final void requestConsentUpdate(Activity activity) {
        Analytics.checkNotNull(activity, "activity");

        ConsentRequestParameters params = buildRequestParameters();
        ConsentUpdateListener listener = new ConsentUpdateListener(this, 0);

        ConsentUpdateListener failureListener = new ConsentUpdateListener(this, 0);

        consentInformation.requestConsentInfoUpdate(
                activity, params, listener, failureListener);
    }
    public final int getConsentStatus() {
        return consentInformation.getConsentStatus();
    }

    public final boolean isPrivacyOptionsRequired() {
        return consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }
}
