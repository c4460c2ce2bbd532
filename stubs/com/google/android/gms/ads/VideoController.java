// Stand-in for Google Mobile Ads (not served by any registry here): called members only. Ads never
// fill: no request reaches a network, and the app shows its own house ads instead.
package com.google.android.gms.ads;

public final class VideoController {
    public boolean hasVideoContent() {
        // Always false here, and the callbacks are dropped, so onVideoEnd never runs.
        return false;
    }

    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
