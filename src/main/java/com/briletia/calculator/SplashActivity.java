package com.briletia.calculator;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import analytics.Analytics;
import common.AppPreferences;
import app.calc.util.CalcHelper;

/**
 * A plain Activity used as a splash screen, hence the lint suppression.
 */
@SuppressLint("CustomSplashScreen")
public class SplashActivity extends Activity {
    final AppPreferences appPrefManager = AppPreferences.getInstance();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Incremented on every launch through this screen, e.g. a stored 4 becomes 5.
        int launchCount = appPrefManager.getLaunchCountApp(this);
        launchCount = launchCount + 1;
        appPrefManager.initPrefs(this);
        ((SharedPreferences) appPrefManager.prefs).edit().putInt("LAUNCHCOUNTAPP", launchCount).apply();
        Analytics.logScreenView("SplashActivity");
        Analytics.logEvent("SplashScreen_Show");

        CalcHelper.getInstance().soundOn = true;
        CalcHelper.getInstance().plusMinusRadian = false;
        CalcHelper.getInstance().gesture = true;

        MainActivity.widgetLaunched=true;

        appPrefManager.initPrefs(this);
        boolean gstStatus = false;
        // A missing ISGESTARTED key counts as false, which sends the user to GdprActivity.
        if (((SharedPreferences) appPrefManager.prefs).contains("ISGESTARTED")) {
            gstStatus = ((SharedPreferences) appPrefManager.prefs).getBoolean("ISGESTARTED", false);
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
