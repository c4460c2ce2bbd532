/*
 * Listens for interstitial events from the theme dialog and, on close or failure, queues
 * PostedTask case 19 on the main thread. That task loads another ad only when the shared manager
 * holds none.
 */
package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;

import app.ads.InterstitialListener;
import app.ui2.ThemeDialog;
import androidx.activity.PostedTask;

/**
 * The theme dialog's interstitial listener on the first run (the app's, not AppCompat's): once an
 * interstitial has closed or failed, the next one is requested (PostedTask case 19).
 */
public final class ThemeInterstitialListener implements InterstitialListener {
    public final ThemeDialog dialog;
    /**
     * The flag is stored with the dialog, but no method shown reads it.
     */
    public final boolean fromMainActivity;

    public ThemeInterstitialListener(ThemeDialog dialog, boolean fromMainActivity) {
        this.dialog = dialog;
        this.fromMainActivity = fromMainActivity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        // Posting to the main looper's Handler makes case 19 run on the main thread whatever
        // thread reports the event.
        new Handler(Looper.getMainLooper()).post(new PostedTask(this, 19));
    }

    @Override
    public void onAdFailed() {
        new Handler(Looper.getMainLooper()).post(new PostedTask(this, 19));
    }
}
