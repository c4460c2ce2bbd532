/*
 * Shows the loader's primary native ad in a full-screen dialog. onCreate inflates the layout,
 * hides the close button and colours the bottom panel from the current theme index. onStart then
 * dismisses the dialog when ads are not allowed or no ad is loaded; otherwise it fills the ad view
 * through populateNativeAd. onStart also posts two delayed tasks to the main thread. The back key
 * does nothing until dismissible becomes true.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;
import app.ads.NativeAdLoader;
import app.calc.util.CalcHelper;
import app.listeners.ButtonClickListener;
import app.core.AppConstants;
import androidx.core.content.ContextCompat;
import androidx.activity.StringHelpers;

public final class FullScreenNativeAdDialog extends Dialog {
    public static final int DEFAULT_STYLE = 0;
    public ImageView closeButton;
    public final Context context;
    /**
     * Decides whether the back key works; the constructor sets it to false, so back presses are
     * ignored until other code sets it to true.
     */
    public boolean dismissible;
    public final NativeAdLoader adManager = NativeAdLoader.getInstance();
    public final CalcHelper settings = CalcHelper.getInstance();

    public FullScreenNativeAdDialog(Context context) {
        super(context, R.style.dialogCustom4);
        this.dismissible = false;
        this.context = context;
    }

    /**
     * First binds the layout's child views to the ad view's slots, then copies each ad asset into
     * its slot. The binding must come first, because each asset check reads the slot that was just
     * set. The method is static and only needs the ad and an inflated NativeAdView.
     */
    public static void populateNativeAd(NativeAd nativeAd, NativeAdView adView) {
        MediaView mediaView = (MediaView) adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.adAppNameTextView));
        adView.setBodyView(adView.findViewById(R.id.adAppDescriptionTextView));
        adView.setCallToActionView(adView.findViewById(R.id.adInstallButton));
        ImageView turnStatusImageView = (ImageView) adView.findViewById(R.id.adAppIconImageView);
        // The icon is clipped to its view outline, so any shape outline the view has also trims
        // the image.
        turnStatusImageView.setClipToOutline(true);
        adView.setIconView(turnStatusImageView);
        if (adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        }
        mediaView.setMediaContent(nativeAd.getMediaContent());
        if (adView.getBodyView() != null) {
            // A missing body or call-to-action is made INVISIBLE and keeps its layout space,
            // whereas a missing icon below is made GONE and frees its space.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }
        }
        if (adView.getCallToActionView() != null) {
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            }
        }
        if (adView.getIconView() != null) {
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }
        }
        // The callback is attached only when the media content holds video.
        if (nativeAd.getMediaContent() != null) {
            VideoController controller = nativeAd.getMediaContent().getVideoController();
            if (controller.hasVideoContent()) {
                controller.setVideoLifecycleCallbacks(new EmptyVideoLifecycleCallback());
            }
        }
    }

    @Override
    public final void onBackPressed() {
        // Back closes the dialog only when dismissible is true; otherwise the press is swallowed,
        // because super.onBackPressed is never called.
        if (this.dismissible) {
            dismiss();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Font scale and locale are applied to the context before setContentView inflates the
        // layout.
        CalcHelper.resetFontScale(this.context);
        CalcHelper.updateLocale(this.context);
        setContentView(R.layout.dialog_full_screen_native_ad);
        this.closeButton = (ImageView) findViewById(R.id.closeImageView);
        // The close button gets its listener here but starts hidden; nothing in this class shows
        // it again.
        this.closeButton.setOnClickListener(new ButtonClickListener(this, 9));
        this.closeButton.setVisibility(View.GONE);
        View cardSettings = findViewById(R.id.bottomConstraintLayout);
        // Theme index 0 uses the round gradient drawable unchanged; any other index loads a
        // different shape and gives it a solid colour.
        int colorSetting = Analytics.themeIndex;
        if (colorSetting == 0) {
            // reading the shared lock makes sure its class is initialised
            Object lock = AppConstants.lock;
            cardSettings.setBackground(ContextCompat.getDrawable(this.context, R.drawable.round_gradient));
        } else {
            // colorValue stays 0 for indexes the switch does not list, such as 11 or a negative
            // value.
            int colorValue = 0;
            // Example: a themeIndex of 2 picks sky_blue_background, which becomes the panel's
            // solid colour below.
            switch (colorSetting) {
                case 0:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    break;
                case 1:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.light_magenta2;
                    break;
                case 2:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.sky_blue_background;
                    break;
                case 3:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.red_background;
                    break;
                case 4:
                    StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.dark_red_background;
                    break;
                case 5:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.dark_blue_background;
                    break;
                case 6:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.light_green_background;
                    break;
                case 7:
                    StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.dark_blue;
                    break;
                case 8:
                    StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                    colorValue = R.color.yellow_background;
                    break;
                case 9:
                    StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.green_background;
                    break;
                case 10:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    colorValue = R.color.white_blue;
                    break;
                default:
                    break;
            }
            // reading the shared lock makes sure its class is initialised
            Object lock = AppConstants.lock;
            // The drawable is set first and then read back and cast to GradientDrawable, so this
            // resource must stay a shape drawable or the cast throws ClassCastException.
            cardSettings.setBackground(ContextCompat.getDrawable(this.context, R.drawable.tablet_loan_result_view_background));
            ((GradientDrawable) cardSettings.getBackground()).setColor(ContextCompat.getColor(this.context, colorValue));
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The dialog closes itself when ads are not allowed for this context or when the loader
        // has no primary ad.
        if (CalcHelper.canShowAds(this.context)) {
            NativeAd nativeAd = this.adManager.nativeAdPrimary;
            if (nativeAd != null) {
                try {
                    // Sound is turned off in the shared settings before the ad is bound.
                    this.settings.isSoundOn = false;
                    populateNativeAd(nativeAd, (NativeAdView) findViewById(R.id.native_ad_view));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                dismiss();
            }
        } else {
            dismiss();
        }
        // Both tasks are posted on every path, even after dismiss: kind 1 runs after 2 seconds and
        // kind 0 after 5 seconds. Nothing in this class cancels them.
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedReveal(this, 0), 5000L);
        new Handler(Looper.getMainLooper()).postDelayed(new DelayedReveal(this, 1), 2000L);
    }
}
