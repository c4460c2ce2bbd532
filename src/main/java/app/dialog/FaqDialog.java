/*
 * Shows the FAQ screen as a dialog and fills its ad areas. onCreate sets the layout and logs the
 * screen. onStart wires the toolbar back action and builds colorScheme; then, unless the
 * orientation code or multi-window mode rules ads out, it fills a native ad slot and a banner. The
 * native slot first gets static content from NativeAdManager. loadNativeAd then swaps in the live
 * NativeAd: at once when NativeAdLoader already holds one, otherwise after a load is started and
 * an AdCallback for this dialog is left on the loader.
 */
package app.dialog;

import app.ads.AdCallback;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.briletia.calculator.free.app.R;

import java.util.Objects;

import app.ads.ConsentFormCallback;
import app.ads.ConsentManager;
import app.ads.NativeAdLoader;
import app.ads.ThemeStyle;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import androidx.core.content.ContextCompat;
import app.database.NativeAdManager;
import app.listeners.ButtonClickListener;

public final class FaqDialog extends Dialog {
    public static final int DEFAULT_MODE = 0;
    /**
     * Null until onStart builds it; loadNativeAd reads titleColor from it, so loadNativeAd must
     * not run before onStart.
     */
    public ThemeStyle colorScheme;
    public final CalcHelper config = CalcHelper.getInstance();
    public final AppPreferences prefs = AppPreferences.getInstance();
    public final Context context;
    public final Activity activity;

    public FaqDialog(final Activity activity, final Context context) {
        super(context, R.style.dialogCustom4);
        this.context = context;
        this.activity = activity;
    }

    /**
     * Binds the ad cached in NativeAdLoader into a new NativeAdView and places it in
     * fl_adplaceholder. A missing body or call-to-action goes INVISIBLE and keeps its space, while
     * a missing icon goes GONE and frees its room. The cached ad must already be set when this
     * runs.
     */
    public void loadNativeAd() {
        final RelativeLayout nativeAdLayout = findViewById(R.id.rel_static);
        final FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        final NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_unifiednewfinal, null);
        final NativeAd nativeAd = NativeAdLoader.getInstance().nativeAd;

        /* Setting the native ad views */
        adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
        adView.setBodyView(adView.findViewById(R.id.txt_str_1));
        adView.setCallToActionView(adView.findViewById(R.id.btn_install));
        adView.setIconView(adView.findViewById(R.id.app_icon));

        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        ((TextView) adView.getHeadlineView()).setTextColor(ContextCompat.getColor(context, colorScheme.titleColor));

        if (nativeAd.getBody() == null)
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null)
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.INVISIBLE);
        else {
            Objects.requireNonNull(adView.getCallToActionView()).setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null)
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // The ad is registered after its asset views are bound, so the ads library can tie clicks
        // and impressions to those views.
        adView.setNativeAd(nativeAd);

        /* Apply the native ad view */
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
        // Because the frame is cleared first, repeat calls leave a single ad view in it; the
        // static placeholder is hidden only once the live ad is in place.
        nativeAdLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before setContentView, so any change it makes to the context is in place when the
        // layout inflates.
        config.resetFontScale(context);

        /* Set the Content View */
        setContentView(R.layout.dialog_faq);

        /* Logging */
        Analytics.logScreen("FaqDialog");
        Analytics.logEvent("FaqScreen_Show");

        // Raises the shared CalcHelper errorCount by one each time this dialog is created.
        config.errorCount++;
    }

    @Override
    public void onStart() {
        super.onStart();

        /* Navigation icon of Toolbar */
        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, 7));

        /* Dynamic color scheme */
        colorScheme = new ThemeStyle();

        /* Ads */
        if (config.getOrientationCode() == 0 || config.getOrientationCode() == 8 || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode())) {
            // Orientation codes 0 and 8, or multi-window mode on API 24 and up (where
            // isInMultiWindowMode exists), hide all three ad areas. The banner code sits in the
            // else branch, so it is skipped too.
            findViewById(R.id.rel_ads).setVisibility(View.GONE);
            findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
            findViewById(R.id.nativeAdLineView).setVisibility(View.GONE);
        } else {
            // Paused hides only the native slot here; the banner block below still runs and hides
            // the banner as well.
            if (config.isPaused)
                findViewById(R.id.rel_ads).setVisibility(View.GONE);
            else {
                /* Change colors dynamically */
                ((TextView) findViewById(R.id.txt_free)).setTextColor(ContextCompat.getColor(context, R.color.darker_gray));

                /* Native ad */
                final Button button_install = findViewById(R.id.btn_install);
                final ImageView icon = findViewById(R.id.app_icon);
                final TextView text1 = findViewById(R.id.txt_str_1);
                final TextView text2 = findViewById(R.id.txt_app_nam);
                text2.setTextColor(ContextCompat.getColor(context, colorScheme.titleColor));

                // Static views are filled first, keyed by the launch count; loadNativeAd later
                // replaces them with the live ad.
                new NativeAdManager(context, activity, icon, text2, text1, button_install).rotateNativeAd(prefs.getLaunchCountApp(context));

                // Offline, the slot keeps only what rotateNativeAd put there.
                if (CalcHelper.isOnline(context)) {
                    if (NativeAdLoader.getInstance().nativeAd == null) {
                        /* Request consent and load a native ad, then show it when loaded */
                        final NativeAdLoader adLoader = NativeAdLoader.getInstance();
                        // The loading flag stops a second request while one is in flight. Consent
                        // is requested every time, and the load starts here only when
                        // canRequestAds is already true.
                        if (CalcHelper.isOnline(activity) && !adLoader.loading) {
                            final ConsentManager consentManager = ConsentManager.instanceHolder.getInstance(activity);
                            consentManager.requestConsent(activity, new ConsentFormCallback(adLoader, consentManager, activity, 2));
                            if (consentManager.canRequestAds())
                                adLoader.loadNativeAd(activity);
                        }

                        // Set even when no request started here, for example while another load is
                        // already running.
                        NativeAdLoader.adLoadedListener = new AdCallback(this, 1);
                    } else
                        loadNativeAd();
                }
            }

            /* Banner Ads */
            try {
                if (config.isPaused || config.isDebug) {
                    findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                    return;
                }

                findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);

                new NativeAdManager(context, activity, (ImageView) findViewById(R.id.staticBannerAdImageView), (RelativeLayout) findViewById(R.id.liveBannerAdRelativeLayout)).showAd(true);
            } catch (final Exception e) {
                // Any exception from the banner lookups or NativeAdManager is printed and dropped,
                // so onStart still completes.
                e.printStackTrace();
            }
        }
    }
}
