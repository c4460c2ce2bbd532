/*
 * Stores a freshly loaded native ad on NativeAdLoader in the slot picked by target: 0 nativeAd, 1
 * bigNativeAd, any other value nativeAdPrimary.
 */
package app.ads;

import com.google.android.gms.ads.nativead.NativeAd;

public final class NativeAdAssigner implements NativeAd.OnNativeAdLoadedListener {

    public final int target;
    public final NativeAdLoader owner;

    public NativeAdAssigner(NativeAdLoader owner, int target) {
        this.target = target;
        this.owner = owner;
    }

    @Override
    public final void onNativeAdLoaded(NativeAd nativeAd) {
        int slot = target;
        NativeAdLoader loader = owner;
        // Each load replaces whatever ad the slot held before.
        switch (slot) {
            case 0:
                loader.nativeAd = nativeAd;
                return;
            case 1:
                loader.bigNativeAd = nativeAd;
                return;
            default:
                loader.nativeAdPrimary = nativeAd;
                return;
        }
    }
}
