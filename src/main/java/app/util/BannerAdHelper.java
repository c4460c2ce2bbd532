/*
 * Holds two references typed as Object, which callers must cast back themselves; it has no
 * behaviour of its own.
 */
package app.util;

/** Joins a banner slot (its NativeAdManager) with the BannerAdManager that fills it. */
public final class BannerAdHelper {
    public final Object nativeAdManager;
    public final Object bannerAdManager;

    public BannerAdHelper(Object nativeAdManager, Object bannerAdManager) {
        this.nativeAdManager = nativeAdManager;
        this.bannerAdManager = bannerAdManager;
    }
}
