/*
 * Loads an anchored adaptive banner, but only when the device is online, ads have not been removed
 * and consent allows ad requests. loadBanner checks these conditions and starts a consent request
 * through ConsentManager. It calls initializeBanner at once when consent already permits ads.
 * initializeBanner picks request extras, sizes a new AdView to the screen width in dp, sets the
 * unit id and attaches an AdLoadListener.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import com.PinkiePie;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.briletia.calculator.free.app.R;

import app.util.BannerAdHelper;
import app.calc.util.CalcHelper;
import app.listeners.ReviewCompleteListener;
import app.dialog.AppPreferences;

public final class BannerAdManager {

    public static BannerAdManager instance;
    public final CalcHelper connectivityHelper;
    public final AppPreferences settings;
    public AdView adView;
    public BannerAdHelper bannerAdHelper;

    public BannerAdManager() {
        this.connectivityHelper = CalcHelper.getInstance();
        this.settings = AppPreferences.getInstance();
    }

    /**
     * Lazily created on first call and reused afterwards, so all callers share one adView and
     * bannerAdHelper.
     */
    public static BannerAdManager getInstance() {
        if (instance == null) {
            instance = new BannerAdManager();
        }
        return instance;
    }


    public void loadBanner(Activity activity) {

        Log.e("Check1", "Banner Ad addInit 0");

        // Offline devices and users who removed ads get neither a banner nor a consent request.
        if (!CalcHelper.isOnline(activity) || settings.isRemoveAdsDone(activity)) {
            return;
        }
        Log.e("Check1", "Banner Ad addInit 1");
        ConsentManager consentManager = ConsentManager.instanceHolder.getInstance(activity);
        Log.e("Check1", "Banner Ad addInit 2");
        // requestConsent returns without doing anything when ads can already be requested or an
        // earlier request was made, so this listener matters only for the first call that still
        // needs consent.
        consentManager.requestConsent(activity, new ReviewCompleteListener(this, 2, consentManager, activity));
        Log.e("Check1", "Banner Ad addInit 6");
        // When consent already allows ads, the banner is built here directly rather than through
        // the listener.
        if (consentManager.canRequestAds()) {

            Log.e("Check1", "Banner Ad addInit 7");
            initializeBanner(activity);
        }
    }


    public void initializeBanner(Activity activity) {

        // Extras are added only when mobile ads are not yet initialized and the term setting is
        // false; USD currency selects the "rdp" key and any other currency the "npa" key.
        if (!ConsentManager.mobileAdsInitialized && !settings.isTermYesNo(activity)) {
            Bundle extras = new Bundle();
            if (settings.getCurrencyValue(activity).equalsIgnoreCase("USD")) {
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


        Log.e("Check1", "Banner Ad initializeMobileAds 0");
        if(adView!=null) adView = null;
        // A null activity falls back to the one held by CalcHelper before the view is created.
        if (activity == null) {
            activity = connectivityHelper.activity;
        }
        adView = new AdView(activity);
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();

        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;
        // The adaptive size needs the width in dp: 1080 px at density 2.75 gives 392 dp after
        // truncation.
        int adWidth = (int) (adWidthPixels / density);
        AdSize adSize = AdSize
                .getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        adView.setAdSize(adSize);

        adView.setAdUnitId(activity.getResources().getString(R.string.banner_ads));
        PinkiePie.DianePie();


        adView.setAdListener(new AdLoadListener(this, 3));

    }



}
