/*
 * Routes the result of a consent step to one of three NativeAdLoader methods, chosen by the action
 * code fixed at construction: 0 loads the regular native ad, 1 the full-screen one, and any other
 * value the default one.
 */
package app.ads;

import android.app.Activity;

import com.google.android.ump.FormError;

public final class ConsentFormCallback implements ConsentCallback {

    public final int action;
    public final NativeAdLoader owner;
    public final ConsentManager consentManager;
    public final Activity activity;

    public ConsentFormCallback(NativeAdLoader owner, ConsentManager consentManager, Activity activity, int action) {
        this.action = action;
        this.owner = owner;
        this.consentManager = consentManager;
        this.activity = activity;
    }

    @Override
    public final void onFormResult(FormError formError) {
        int i = action;
        Activity activity = this.activity;
        ConsentManager consentManager = this.consentManager;
        NativeAdLoader nativeAdLoader = owner;
        // For every action, a load starts when ads may be requested and again when an error is
        // reported; the two checks are independent, so both can run for one result, and neither
        // runs when ads are not allowed and no error came back.
        switch (i) {
            case 0:
                if (consentManager.canRequestAds()) {
                    nativeAdLoader.loadNativeAd(activity);
                }
                if (formError != null) {
                    nativeAdLoader.loadNativeAd(activity);
                    return;
                }
                return;
            case 1:
                if (consentManager.canRequestAds()) {
                    nativeAdLoader.loadFullScreenNativeAd(activity);
                }
                if (formError != null) {
                    nativeAdLoader.loadFullScreenNativeAd(activity);
                    return;
                }
                return;
            default:
                if (consentManager.canRequestAds()) {
                    nativeAdLoader.loadDefaultNativeAd(activity);
                }
                if (formError != null) {
                    nativeAdLoader.loadDefaultNativeAd(activity);
                    return;
                }
                return;
        }
    }
}
