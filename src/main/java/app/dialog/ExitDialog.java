/*
 * Exit confirmation dialog that decides in onStart whether its ad area is shown and then fills it.
 * A house ad from NativeAdManager fills the static views first. When online, a cached
 * NativeAdLoader.bigNativeAd replaces the house ad through showNativeAd. Without a cached ad,
 * consent is requested, a load may start, and an AdCallback is registered as
 * NativeAdLoader.adLoadedListener.
 */
package app.dialog;

import app.ads.AdCallback;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import app.ads.ConsentFormCallback;
import app.ads.ConsentManager;
import app.ads.NativeAdLoader;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.database.NativeAdManager;
import app.listeners.ClickListener;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.briletia.calculator.free.app.R;

import java.util.Objects;

public final class ExitDialog extends Dialog {
    public static final int INITIAL_VALUE = 0;
    /**
     * Kept apart from context because the multi-window check, the consent request and the ad load
     * in onStart need an Activity.
     */
    public final Activity activity;
    public final NativeAdLoader adManager = NativeAdLoader.getInstance();
    public final CalcHelper appUtils = CalcHelper.getInstance();
    public final Context context;
    public boolean exiting = false;
    public final AppPreferences settings = AppPreferences.getInstance();

    public ExitDialog(Activity activity, Context context) {
        super(context, R.style.subscription);
        this.context = context;
        this.activity = activity;
    }

    /**
     * Swaps the static placeholder for a native ad view bound to adManager.bigNativeAd, which must
     * be non-null here. Headline and call-to-action are set unconditionally, while optional assets
     * are hidden when absent.
     */
    public final void showNativeAd() {
        RelativeLayout dummyLay = findViewById(R.id.rel_static);
        dummyLay.setVisibility(View.GONE);
        FrameLayout frameLayout = findViewById(R.id.fl_adplaceholder);
        NativeAdView adView = (NativeAdView) getLayoutInflater().inflate(R.layout.ad_cleaner, null);
        NativeAd nativeAd = adManager.bigNativeAd;
        // Set views using the adView instance
        adView.setHeadlineView(adView.findViewById(R.id.txt_app_nam));
        adView.setBodyView(adView.findViewById(R.id.txt_str));
        adView.setCallToActionView(adView.findViewById(R.id.btn_install));
        adView.setIconView(adView.findViewById(R.id.app_icon));

        // Set content for each view
        ((TextView) Objects.requireNonNull(adView.getHeadlineView())).setText(nativeAd.getHeadline());
        ((TextView) Objects.requireNonNull(adView.getCallToActionView())).setText(nativeAd.getCallToAction());
        // A missing body is made INVISIBLE and keeps its space, whereas a missing icon below is
        // GONE and collapses the layout.
        if (nativeAd.getBody() == null) {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.INVISIBLE);
        } else {
            Objects.requireNonNull(adView.getBodyView()).setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getIcon() == null) {
            Objects.requireNonNull(adView.getIconView()).setVisibility(View.GONE);
        } else {
            ((ImageView) Objects.requireNonNull(adView.getIconView())).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getMediaContent() == null) {
            adView.findViewById(R.id.rel_imgad).setVisibility(View.GONE);
        } else {
            // Any exception while binding media hides the media container instead of failing the
            // whole dialog.
            try {
                adView.setMediaView(adView.findViewById(R.id.media));
                MediaView mediaView = adView.getMediaView();
                Objects.requireNonNull(mediaView);
                mediaView.setMediaContent(nativeAd.getMediaContent());
                adView.findViewById(R.id.rel_imgad).setOnClickListener(new ClickListener(2));
            } catch (Exception e) {
                adView.findViewById(R.id.rel_imgad).setVisibility(View.GONE);
            }
        }

        // Bound only after every asset view is registered and filled, then attached to the
        // placeholder frame.
        adView.setNativeAd(nativeAd);
        frameLayout.addView(adView);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Run before setContentView so the layout is inflated after whatever scale and locale
        // changes these make.
        appUtils.resetFontScale(context);
        appUtils.updateLocale(context);
        setContentView(R.layout.exitdialognew);
        // Both buttons share one listener class, and the index (0 for yes, 1 for not now) tells
        // them apart.
        findViewById(R.id.btn_yes).setOnClickListener(new ExitDialogClickListener(this, 0));
        findViewById(R.id.btn_notnow).setOnClickListener(new ExitDialogClickListener(this, 1));
        Analytics.logScreen("ExitDialog");
        Analytics.logEvent("ExitScreen_Show");
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The ad area is hidden and no ad work runs when the orientation code is 0 or 8 or the
        // helper reports isPaused.
        if (appUtils.getOrientationCode() == 0 || appUtils.getOrientationCode() == 8 || appUtils.isPaused) {
            findViewById(R.id.rel_ads).setVisibility(View.GONE);
        } else {
            // isInMultiWindowMode exists only from API 24, so older devices skip the check. In
            // multi-window mode the ad area is hidden.
            if (Build.VERSION.SDK_INT < 24 || !activity.isInMultiWindowMode()) {
                ImageView iconView = findViewById(R.id.app_icon);
                ImageView fullImageView = findViewById(R.id.img_full);
                TextView appNameTextView = findViewById(R.id.txt_app_nam);
                TextView descriptionTextView = findViewById(R.id.txt_str);
                AppCompatButton installButton = findViewById(R.id.btn_install);
                // These lookups find the static placeholder views, since no native ad view has
                // been added yet. The house ad rotates on the app launch count.
                new NativeAdManager(context, activity, iconView, appNameTextView, descriptionTextView, installButton, fullImageView).rotateNativeAd(settings.getLaunchCountApp(context));
                if (CalcHelper.isOnline(context)) {
                    // A cached ad is shown at once. Otherwise consent is requested, and a load
                    // starts if ads may already be requested. Offline, the house ad stays.
                    if (adManager.bigNativeAd != null) {
                        showNativeAd();
                    } else {
                        // Gather ad consent, then load the native ad if ads may be requested
                        if (CalcHelper.isOnline(activity) && !adManager.settings.isRemoveAdsDone(activity)) {
                            ConsentManager consentManager = ConsentManager.instanceHolder.getInstance(activity);
                            consentManager.requestConsent(activity, new ConsentFormCallback(adManager, consentManager, activity, 0));
                            if (consentManager.canRequestAds()) {
                                adManager.loadNativeAd(activity);
                            }
                        }
                        // Registered whenever the device is online without a cached ad, even if no
                        // load was started.
                        NativeAdLoader.adLoadedListener = new AdCallback(this, 0);
                    }
                }
            } else {
                findViewById(R.id.rel_ads).setVisibility(View.GONE);
            }
        }
        // Any language other than en shrinks this label to 15 sp.
        if (!settings.getLanguageName(context).equalsIgnoreCase("en")) {
            ((TextView) findViewById(R.id.text_dialog_backup)).setTextSize(15.0f);
        }
    }
}
