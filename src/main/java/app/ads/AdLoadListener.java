/*
 * Routes AdMob load callbacks to the object that asked for the ad, choosing a branch by the
 * integer ad type fixed at construction. For types 0 to 2 the owner is cast to NativeAdLoader, and
 * any other type casts it to BannerAdManager, so the owner passed in must match the type or the
 * cast throws. For a default native load (type 0) it clears the loader's loading flag on both
 * success and failure, notifies the shared static loaded listener, and logs the response id and
 * mediation adapter. For banners it records success or failure on the connectivity helper and, on
 * success, puts the banner view into the native ad manager's container in place of the placeholder
 * image.
 */
package app.ads;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;

import app.analytics.Analytics;
import app.database.NativeAdManager;
import app.dialog.AppPreferences;
import app.util.BannerAdHelper;

import java.util.Objects;

public final class AdLoadListener extends AdListener {
    public final int adType;      // 0 = nativeAd, 1 = bigNativeAd, 2 = full-screen native ad, other = banner
    public final Object owner;    // NativeAdLoader or BannerAdManager

    public AdLoadListener(Object owner, int adType) {
        this.adType = adType;
        this.owner = owner;
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        // Types 1 and 2 ignore failures entirely: the superclass is not called and no loader or
        // banner state changes.
        switch (adType) {
            case 0:
                ((NativeAdLoader) owner).loading = false;
                super.onAdFailedToLoad(loadAdError);
                break;
            case 1:
            case 2:
                break;
            default:
                super.onAdFailedToLoad(loadAdError);
                Log.e("Check1", "Banner Ad initializeMobileAds 1 " + loadAdError.getMessage());
                BannerAdManager bannerManager = (BannerAdManager) owner;
                // Set false on every banner failure, whether or not a helper is attached; the
                // native ad manager is asked for showAd(false) only when a helper exists.
                bannerManager.connectivityHelper.bannerLoaded = false;
                BannerAdHelper bannerAdHelper = bannerManager.bannerAdHelper;
                if (bannerAdHelper != null) {
                    ((NativeAdManager) bannerAdHelper.nativeAdManager).showAd(false);
                }
                break;
        }
    }

    @Override
    public void onAdLoaded() {
        switch (adType) {
            case 0:
                ((NativeAdLoader) owner).loading = false;
                if (NativeAdLoader.adLoadedListener != null) {
                    NativeAdLoader.adLoadedListener.onAdLoaded();
                }
                NativeAdLoader loader = (NativeAdLoader) owner;
                if (loader.nativeAd != null) {
                    ResponseInfo responseInfo = loader.nativeAd.getResponseInfo();
                    // requireNonNull throws NullPointerException when the ad has no response info,
                    // so the logging below only runs for ads that carry it.
                    Objects.requireNonNull(responseInfo);
                    String responseId = responseInfo.getResponseId();
                    if (responseId != null)
                        Analytics.logParam("nativead_response_id", responseId);

                    String adapter = loader.nativeAd.getResponseInfo().getMediationAdapterClassName();
                    // Blank adapter names are skipped, while an empty response id is still logged
                    // here, unlike the banner branch, which skips empty ids.
                    if (adapter != null && !adapter.isEmpty())
                        Analytics.logParam("nativead_ad_adapter", adapter);
                }
                break;
            case 1:
                if (NativeAdLoader.adLoadedListener != null) {
                    NativeAdLoader.adLoadedListener.onAdLoaded();
                }
                NativeAdLoader bigLoader = (NativeAdLoader) owner;
                // Same logging as type 0 but it reads bigNativeAd and uses separate event keys;
                // loading is not touched for this type.
                if (bigLoader.bigNativeAd != null) {
                    ResponseInfo responseInfo = bigLoader.bigNativeAd.getResponseInfo();
                    Objects.requireNonNull(responseInfo);
                    String responseId = responseInfo.getResponseId();
                    if (responseId != null)
                        Analytics.logParam("nativeAd_big_response_id", responseId);

                    String adapter = bigLoader.bigNativeAd.getResponseInfo().getMediationAdapterClassName();
                    if (adapter != null && !adapter.isEmpty())
                        Analytics.logParam("nativeAd_ad_adapter", adapter);
                }
                break;
            case 2:
                // Full-screen ads only notify the listener; no response data is logged.
                if (NativeAdLoader.adLoadedListener != null) {
                    NativeAdLoader.adLoadedListener.onAdLoaded();
                }
                break;
            default:
                Log.e("Check1", "Banner Ad initializeMobileAds 2");
                final BannerAdManager bannerManager = (BannerAdManager) owner;
                // Set before the view swap, so the flag is true even when no helper is attached.
                bannerManager.connectivityHelper.bannerLoaded = true;
                BannerAdHelper bannerAdHelper = bannerManager.bannerAdHelper;
                if (bannerAdHelper != null) {
                    // Swap the placeholder image for the loaded banner view
                    ((RelativeLayout) ((NativeAdManager) bannerAdHelper.nativeAdManager).adContainer).removeAllViews();
                    ((RelativeLayout) ((NativeAdManager) bannerAdHelper.nativeAdManager).adContainer)
                            .addView(((BannerAdManager) bannerAdHelper.bannerAdManager).adView);
                    ((RelativeLayout) ((NativeAdManager) bannerAdHelper.nativeAdManager).adContainer).setVisibility(View.VISIBLE);
                    ((ImageView) ((NativeAdManager) bannerAdHelper.nativeAdManager).mainImage).setVisibility(View.GONE);
                }
                BaseAdView adView = bannerManager.adView;
                if (adView != null) {
                    // The response id and the adapter name are each logged only when they are
                    // non-null and non-empty.
                    String responseId = adView.getResponseInfo().getResponseId();
                    if (responseId != null && !responseId.isEmpty())
                        Analytics.logParam("bannerad_response_id", responseId);

                    String adapter = bannerManager.adView.getResponseInfo().getMediationAdapterClassName();
                    if (adapter != null && !adapter.isEmpty())
                        Analytics.logParam("bannerad_ad_adapter", adapter);
                }
                break;
        }
    }

    @Override
    public void onAdClicked() {
        switch (adType) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
        }
    }
}
