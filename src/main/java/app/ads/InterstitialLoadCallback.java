/*
 * Receives interstitial load results. A loaded ad is stored on the manager and a failure is passed
 * on; both are reported to the static InterstitialManager.listener when one is set.
 */
package app.ads;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.analytics.Analytics;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {

    public final InterstitialManager manager;

    public InterstitialLoadCallback(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError adError) {
        super.onAdFailedToLoad(adError);
        InterstitialListener listener = InterstitialManager.listener;
        if (listener != null) {
            listener.onAdFailed();
        }
    }

    @Override
    public final void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
        // Stored before the listener runs, so onAdLoaded can already use manager.interstitialAd.
        manager.interstitialAd = interstitialAd;
        InterstitialListener listener = InterstitialManager.listener;
        if (listener != null) {
            listener.onAdLoaded();
        }


        // The response id and mediation adapter name are logged only when non-empty, after the
        // listener has been told.
        String responseId = interstitialAd.getResponseInfo().getResponseId();
        if (responseId != null && !responseId.isEmpty()) {
            Analytics.logParam("interstitialAd_response_id", responseId);
        }


        String adapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
        if (adapterClassName != null && !adapterClassName.isEmpty()) {
            Analytics.logParam("interstitial_ad_adapter", adapterClassName);
        }
    }
}
