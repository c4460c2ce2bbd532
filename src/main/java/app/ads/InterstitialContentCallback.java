/*
 * Sets CalcHelper's isSecondFunction flag while an interstitial is on screen and clears it on
 * dismissal, then tells the shared InterstitialManager listener that the ad closed.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.FullScreenContentCallback;

import androidx.activity.PostedTask;

public final class InterstitialContentCallback extends FullScreenContentCallback {

    public final InterstitialManager manager;

    public InterstitialContentCallback(InterstitialManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent();
        manager.connectivityHelper.isSecondFunction = false;
        // PostedTask (code 21) runs 200 ms later on this thread's looper, after the flag is
        // already cleared.
        new Handler(Looper.myLooper()).postDelayed(new PostedTask(this, 21), 200L);
        InterstitialListener listener = InterstitialManager.listener;
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        manager.connectivityHelper.isSecondFunction = true;
    }
}
