/*
 * Routes ad and calendar callbacks to an owner whose class is fixed by kind. Each branch casts
 * owner, so a kind paired with the wrong owner throws ClassCastException. Kinds other than 0 and 1
 * ignore onAdLoaded, and an ad closing or failing leads to the same step.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;

import com.github.savvi.rangedatepicker.CalendarPickerView;

import java.util.Date;

import app.dialog.ExitDialog;
import app.dialog.FaqDialog;
import app.ui2.ThemeDialog;
import androidx.activity.PostedTask;

/**
 * What a screen does when its ad arrives or a day is tapped, by kind: 0 the exit dialog shows its
 * native ad, 1 the usage tips dialog shows its native ad, 3 the ovulation calendar shows its days
 * again (it is for reading, not for picking), 4 the theme dialog asks for the next interstitial
 * once one has closed or failed.
 */
public final class AdCallback implements InterstitialListener, CalendarPickerView.OnDateSelectedListener {
    public final Object owner;
    public final int kind;

    public AdCallback(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded() {
        if (kind == 0) {
            ((ExitDialog) owner).showNativeAd();
        } else if (kind == 1) {
            ((FaqDialog) owner).loadNativeAd();
        }
    }

    @Override
    public void onAdClosed() {
        nextInterstitial();
    }

    @Override
    public void onAdFailed() {
        nextInterstitial();
    }

    private void nextInterstitial() {
        // Loading only when no interstitial is held keeps to one ad at a time; the load uses the
        // theme dialog's activity.
        if (kind == 4 && InterstitialManager.getInstance().interstitialAd == null) {
            InterstitialManager.getInstance().loadInterstitialIfAllowed(((ThemeDialog) owner).activity);
        }
    }

    @Override
    public void onDateSelected(Date date) {
        // The tapped date is not used; posting to the main looper runs task 18 after the current
        // touch handling returns.
        new Handler(Looper.getMainLooper()).post(new PostedTask(this, 18));
    }
}
