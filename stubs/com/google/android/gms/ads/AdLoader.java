// Stand-in for Google Mobile Ads (not served by any registry here): called members only. Ads never
// fill: no request reaches a network, and the app shows its own house ads instead.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

public final class AdLoader {
    AdLoader() {
    }

    public static final class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            return this;
        }

        /**
         * Every setting is ignored in this stub, so this loader never calls its listeners, unlike
         * the library's.
         */
        public AdLoader build() {
            return new AdLoader();
        }
    }
}
