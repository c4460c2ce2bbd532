// Stand-in for Google Mobile Ads (not served by any registry here): called members only. Ads never
// fill: no request reaches a network, and the app shows its own house ads instead.
package com.google.android.gms.ads;

import android.content.Context;

public final class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner of the given width (dp), about 50 dp high. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The height is fixed at 50 here; the library works the height out from the width and
        // device.
        return new AdSize(width, 50);
    }
}
