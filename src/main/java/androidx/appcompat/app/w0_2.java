package androidx.appcompat.app;

import android.os.Handler;
import android.os.Looper;

import app.ads.InterstitialListener;
import app.ui2.ThemeDialog;

/**
 * The theme dialog's interstitial listener on the first run (the app's, not AppCompat's): once an
 * interstitial has closed or failed, the next one is requested (androidx.activity.b_2 case 19).
 */
public final class w0_2 implements InterstitialListener {
    public final ThemeDialog b;
    public final boolean fromMainActivity;

    public w0_2(ThemeDialog dialog, boolean fromMainActivity) {
        this.b = dialog;
        this.fromMainActivity = fromMainActivity;
    }

    @Override
    public void onAdLoaded() {
    }

    @Override
    public void onAdClosed() {
        new Handler(Looper.getMainLooper()).post(new androidx.activity.b_2(this, 19));
    }

    @Override
    public void onAdFailed() {
        new Handler(Looper.getMainLooper()).post(new androidx.activity.b_2(this, 19));
    }
}
