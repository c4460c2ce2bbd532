// Stand-in for com.PinkiePie (not served by any registry here): DianePie() stands where the app
// once loaded or showed an ad, and does nothing, so no ad is requested or shown.
package com;

public final class PinkiePie {
    private PinkiePie() {
    }

    public static void DianePie() {
    }
}
