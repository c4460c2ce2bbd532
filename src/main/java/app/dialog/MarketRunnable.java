/*
 * Runnable run after a promo button press. It either sends the user to an app's store page and
 * closes the promo dialog, or only closes the dialog.
 */
package app.dialog;

import app.calc.util.CalcHelper;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;


public class MarketRunnable implements Runnable {
    public final int action;
    public final PromoDialog dialog;

    public MarketRunnable(PromoDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        switch (action) {
            case 0: {
                // The dialog's payload is cast to String and used as the target package id in both
                // URIs.
                Object packageName = dialog.payload;
                CalcHelper appPrefs = dialog.appPrefs;
                // The market-scheme intent is tried first. If no activity handles it, the same
                // page with the same referrer is opened as a web URL.
                try {
                    appPrefs.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (String) packageName + "&referrer=utm_source%3DSA%26utm_campaign%3DCalculator")));
                } catch (ActivityNotFoundException e) {
                    appPrefs.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + (String) packageName + "&referrer=utm_source%3DSA%26utm_campaign%3DCalculator")));
                }
                // The dialog is dismissed after the launch attempt, so the dialog closes whichever
                // intent opened the page.
                dialog.dismiss();
                return;
            }
            default:
                dialog.dismiss();
                return;
        }
    }
}
