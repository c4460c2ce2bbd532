/*
 * Runs as a screen without a layout that increments the stored app launch count, logs analytics
 * and resets three CalcHelper flags. It then routes to MainActivity if the ISGESTARTED flag stored
 * by GdprActivity is true, otherwise to GdprActivity, and finishes itself.
 */
package com.briletia.calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import app.analytics.Analytics;
import app.dialog.AppPreferences;
import app.calc.util.CalcHelper;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends Activity {
    final AppPreferences appPrefManager = AppPreferences.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The stored count is read and stored again plus one; for example, 3 becomes 4.
        int launchCount = appPrefManager.getLaunchCountApp(this);
        launchCount = launchCount + 1;
        appPrefManager.ensurePrefs(this);
        appPrefManager.store.edit().putInt("LAUNCHCOUNTAPP", launchCount).apply();
        Analytics.logScreen("SplashActivity");
        Analytics.logEvent("SplashScreen_Show");

        CalcHelper.getInstance().isSoundOn = true;
        CalcHelper.getInstance().isRadians = false;
        CalcHelper.getInstance().isEnabled = true;

        MainActivity.widgetLaunched=true;

        appPrefManager.ensurePrefs(this);
        boolean gstStatus = false;
        // When the key is missing, gstStatus stays false, so a fresh install always goes to the
        // consent screen.
        if (appPrefManager.store.contains("ISGESTARTED")) {
            gstStatus = appPrefManager.store.getBoolean("ISGESTARTED", false);
        }
        Intent i;
        if (gstStatus) {
            i = new Intent(this, MainActivity.class);
        } else {
            i = new Intent(this, GdprActivity.class);
        }

        startActivity(i);
        // Finishing keeps the splash out of the back stack.
        finish();
    }

    @Override
    public final void onBackPressed() {
        Analytics.logEvent("SplashScreen_DeviceBackButtonClk");
        super.onBackPressed();
    }
}
