/*
 * A video lifecycle callback that only passes the video-end event on to its base class.
 */
package app.dialog;

import com.google.android.gms.ads.VideoController;

public final class EmptyVideoLifecycleCallback extends VideoController.VideoLifecycleCallbacks {
    @Override
    public final void onVideoEnd() {
        super.onVideoEnd();
    }
}
