/*
 * Keeps a lazily created single loader that builds AdMob native ad loaders for three slots: a
 * default native ad, a big native ad and a full-screen native ad. Each load method chooses request
 * extras from the consent state, builds an AdLoader for an ad unit id taken from string resources,
 * and attaches a NativeAdAssigner and an AdLoadListener with the matching type number before
 * calling PinkiePie.DianePie. The numbers 0, 1 and 2 link each request to the AdLoadListener
 * branch that handles its callbacks, and that listener reads the nativeAd and bigNativeAd fields
 * after a load.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;

import com.PinkiePie;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.briletia.calculator.free.app.R;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;

public final class NativeAdLoader {

    public final AppPreferences settings;
    /**
     * getInstance creates this on its first call, without locking.
     */
    public static NativeAdLoader instance;
    public final CalcHelper billingManager;
    public NativeAd nativeAdPrimary = null;
    public NativeAd bigNativeAd = null;
    public NativeAd nativeAd = null;
    /** A default native ad has been asked for and has not arrived or failed yet. */
    public boolean loading;

    /**
     * Static and shared by every loader; AdLoadListener calls its onAdLoaded for all three native
     * types when it is set and skips it when it is null.
     */
    public static InterstitialListener adLoadedListener;

    public NativeAdLoader() {
        billingManager = CalcHelper.getInstance();
        settings = AppPreferences.getInstance();
    }


    public static NativeAdLoader getInstance() {
        if (instance == null) {
            instance = new NativeAdLoader();
        }
        return instance;
    }

    public void loadNativeAd(Activity activity) {

        // With ads initialized or terms accepted, a plain request is built; otherwise the extras
        // ask for restricted data processing (rdp) when the currency setting is USD, matched
        // ignoring case so "usd" counts too, and non-personalized ads (npa) for any other
        // currency.
        if (ConsentManager.mobileAdsInitialized || settings.isTermYesNo(activity)) {
            new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            if (settings.getCurrencyValue(activity).equalsIgnoreCase("USD")) {
                extras.putInt("rdp", 1);
            } else {
                extras.putInt("npa", 1);
            }
            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        // The big native ad uses the same ad unit resource as the default ad; only the assigner
        // and listener type (1) differ.
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_ads));
        builder.forNativeAd(new NativeAdAssigner(this, 1));

        // Video assets start muted.
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        builder.withAdListener(new AdLoadListener(this, 1)).build();

        PinkiePie.DianePie();
    }

    public void loadFullScreenNativeAd(Activity activity) {


        if (ConsentManager.mobileAdsInitialized || settings.isTermYesNo(activity)) {
            new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            if (settings.getCurrencyValue(activity).equalsIgnoreCase("USD")) {
                extras.putInt("rdp", 1);
            } else {
                extras.putInt("npa", 1);
            }
            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        // The full-screen slot has its own ad unit; AdChoices is placed top left, any media aspect
        // ratio is accepted, and custom video controls are requested.
        AdLoader.Builder builder1 = new AdLoader.Builder(activity, activity.getResources().getString(R.string.full_screen_native_ads));
        builder1.forNativeAd(new NativeAdAssigner(this, 2));
        NativeAdOptions.Builder builder = new NativeAdOptions.Builder();
        builder.setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_LEFT);
        builder.setMediaAspectRatio(NativeAdOptions.NATIVE_MEDIA_ASPECT_RATIO_ANY);
        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).setCustomControlsRequested(true).build();
        builder.setVideoOptions(videoOptions);
        builder1.withNativeAdOptions(builder.build());

        builder1.withAdListener(new AdLoadListener(this, 2)).build();

        PinkiePie.DianePie();

    }

    public void loadDefaultNativeAd(Activity activity) {
        // Set before the request is built; the type 0 AdLoadListener clears it on both load and
        // failure.
        loading = true;

        if (ConsentManager.mobileAdsInitialized || settings.isTermYesNo(activity)) {
            new AdRequest.Builder().build();
        } else {
            Bundle extras = new Bundle();
            if (settings.getCurrencyValue(activity).equalsIgnoreCase("USD")) {
                extras.putInt("rdp", 1);
            } else {
                extras.putInt("npa", 1);
            }
            new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        }

        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getResources().getString(R.string.native_ads));
        builder.forNativeAd(new NativeAdAssigner(this, 0));

        VideoOptions videoOptions = new VideoOptions.Builder().setStartMuted(true).build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);

        // Type 0 is the only listener type that resets loading.
        builder.withAdListener(new AdLoadListener(this, 0)).build();
        PinkiePie.DianePie();
    }

}
