/*
 * Prepares interstitial loads behind the same online, remove-ads and consent checks as the banner.
 * loadInterstitialIfAllowed applies the checks and starts a consent request. loadInterstitial
 * chooses request extras and creates an InterstitialLoadCallback, which stores a loaded ad in
 * interstitialAd. The static listener is shared by the load and full-screen callbacks, so one
 * receiver gets all their events.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.PinkiePie;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.briletia.calculator.free.app.R;

import app.calc.util.CalcHelper;
import app.listeners.ReviewCompleteListener;
import app.dialog.AppPreferences;

public final class InterstitialManager {

    public static InterstitialManager instance;
    public static InterstitialListener listener;
    public InterstitialAd interstitialAd = null;
    public final CalcHelper connectivityHelper;
    public final AppPreferences settings;

    public InterstitialManager() {
        this.connectivityHelper = CalcHelper.getInstance();
        this.settings = AppPreferences.getInstance();
    }

    public static InterstitialManager getInstance() {
        if (instance == null) {
            instance = new InterstitialManager();
        }
        return instance;
    }

    public void loadInterstitial(Context context) {

        AppPreferences appPreferences = settings;
        // Same rule as the banner: extras only before mobile ads are initialized and when the term
        // setting is false, "rdp" for USD and "npa" otherwise.
        if(!ConsentManager.mobileAdsInitialized && !appPreferences.isTermYesNo(context)){
            Bundle extras = new Bundle();
            if (appPreferences.getCurrencyValue(context).equalsIgnoreCase("USD")) {
                extras.putInt("rdp", 1);
            } else {
                extras.putInt("npa", 1);
            }

            new AdRequest.Builder()
                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                    .build();
        } else {
            new AdRequest.Builder().build();
        }
        context.getResources().getString(R.string.interstitial_ads);
        new InterstitialLoadCallback(this);
        PinkiePie.DianePie();
    }

    public void loadInterstitialIfAllowed(Activity activity) {

        if (!CalcHelper.isOnline(activity) || settings.isRemoveAdsDone(activity)) {
            return;
        }
        ConsentManager consentManager = ConsentManager.instanceHolder.getInstance(activity);

        consentManager.requestConsent(activity, new ReviewCompleteListener(this, 3,  consentManager, activity));

        // Loads right away when consent already allows ads, since requestConsent then does
        // nothing.
        if (consentManager.canRequestAds()) {
            loadInterstitial(activity);
        }
    }
}
