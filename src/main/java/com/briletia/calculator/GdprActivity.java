/*
 * Runs the consent and terms screen that a user passes through before reaching MainActivity.
 * onCreate asks the shared ConsentManager for a consent update and lazily creates the process-wide
 * NetworkChecker. onStart then creates a BillingManager and stores the system language. onResume
 * wires the click listeners and hides the progress overlay. isFirstLaunch limits the onStart and
 * onResume setup to one run per instance. On accept, handleAccept uses the consent state to do one
 * of three things: open the main screen, schedule a delayed retry through mainHandler, or show the
 * loaded consent form. openMainScreen records the acceptance in preferences and analytics, then
 * replaces this activity with MainActivity.
 */
package com.briletia.calculator;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.activity.PostedTask;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.common.base.ScreenHelpers;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.briletia.calculator.free.app.R;

import app.ads.BillingManager;
import app.ads.ConsentManager;
import app.ads.NetworkChecker;
import app.analytics.Analytics;
import billing.BillingListener;
import app.dialog.AppPreferences;
import app.dialog.ConsentFormListener;
import app.dialog.TermsAndPrivacyDialog;
import app.calc.util.CalcHelper;
import app.callback.DialogCallback;
import app.listeners.ClickListener;
import app.listeners.GdprClickListener;

import java.util.Locale;

public class GdprActivity extends AppCompatActivity {

    //Instances
    public FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Stays null until onCreate assigns it the process-wide NetworkChecker.instance.
     */
    public NetworkChecker appAdManager = null;
    //Singleton starts
    public final CalcHelper appConfig = CalcHelper.getInstance();
    public final AppPreferences preferenceManager = AppPreferences.getInstance();
    //Singleton Ends

    public ConsentManager consentInformation;
    public BillingManager connectionMonitor;
    /**
     * onCreate sets this to true and onResume clears it, so the setup blocks in onStart and
     * onResume run once per activity instance rather than on every return to the foreground.
     */
    public boolean isFirstLaunch = true;
    public ConstraintLayout progressBarLayout;
    /**
     * Each time handleAccept schedules acceptRunnable, it sets this to 1 and acceptCountdown to
     * 10.
     */
    public int acceptRetryStep = 0;
    public int acceptCountdown = 10;
    /**
     * Static, so the value outlives this activity within the process; openMainScreen reads it to
     * decide whether to log the terms-opened event.
     */
    public static boolean termsPrivacyOpened = false;
    /**
     * Bound to the main looper, so delayed tasks posted here run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A single shared instance, so removeCallbacks in handleAccept and onStop can cancel any
     * pending post of it.
     */
    public final PostedTask acceptRunnable = new PostedTask(this, 9);

    /**
     * Static and cleared by the first openMainScreen, so the acceptance events are logged at most
     * once per process.
     */
    public static boolean termsAcceptPending = true;

    /**
     * Handed to the BillingManager that onStart creates.
     */
    public final BillingListener consentCallback = new BillingListener(this,28);

    //region ********************************************Openers*********************************************
    public final void openPrivacyPolicy() {

        // progressBarLayout is only found in onResume, so it can still be null here.
        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(View.GONE);
        }

        try {
            // Opens the policy page in whichever app handles a VIEW intent; if no handler exists,
            // the exception is caught and the screen stays as it is.
            Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example-studio.example/app-privacy-policy.html#privacy"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public final void openMainScreen() {
        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(View.GONE);
        }

        Analytics.logEvent("GDPRScreen_AcceptButtonClk");

        // ensurePrefs runs before every prefs access.
        preferenceManager.ensurePrefs(this);
        preferenceManager.store.edit().putBoolean("isNewUSerHelp", true).apply();
        preferenceManager.resetNewUserForGst(this);
        // mFirebaseAnalytics is assigned in onResume, so this branch relies on onResume having
        // already run.
        if (termsAcceptPending) {
            termsAcceptPending = false;
            mFirebaseAnalytics.logEvent("T1_Accept_Terms_Btn", new Bundle());
            if (termsPrivacyOpened) {
                FirebaseAnalytics.getInstance(this).logEvent("T1_TermsPrivacy_Open", new Bundle());
            }
            // The personalized YES/NO event is only logged when the dialog's static backPressed
            // flag is set; the answer comes from the stored isTermYesNo preference.
            if (TermsAndPrivacyDialog.backPressed) {
                if (preferenceManager.isTermYesNo(this)) {
                    mFirebaseAnalytics.logEvent("T1_GDPRTotalPersonalized_YES", new Bundle());
                } else {
                    mFirebaseAnalytics.logEvent("T1_GDPRTotalPersonalized_NO", new Bundle());
                }
            }
        }

        preferenceManager.ensurePrefs(this);
        // SplashActivity reads this flag, and once it is true, later launches skip this screen.
        preferenceManager.store.edit().putBoolean("ISGESTARTED", true).apply();

        Intent intent = new Intent(GdprActivity.this, MainActivity.class);
        startActivity(intent);

        // Finishing removes this screen from the back stack, so pressing back in MainActivity does
        // not return here.
        finish();
    }
    //endregion

    //region Triggers

    //Handling Back Button
    @Override
    public final void onBackPressed() {
        Analytics.logEvent("GDPRScreen_DeviceBackButtonClk");
        super.onBackPressed();
    }
    //endregion

    //Events

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        appConfig.resetFontScale(this);

        setContentView(R.layout.activity_gdpr);



        Analytics.logScreen("GDPRActivity");
        Analytics.logEvent("GDPRScreen_Show");

        this.isFirstLaunch = true;

        this.consentInformation=ConsentManager.instanceHolder.getInstance(this);
        this.consentInformation.requestConsentUpdate(this);

        // Lazily creates the shared NetworkChecker
        Context applicationContext = getApplicationContext();
        // Uses double-checked locking: the instance is read once without the lock and again inside
        // the lock, so two threads cannot each create one. The application context keeps the
        // shared object from holding this activity.
        NetworkChecker networkChecker = NetworkChecker.instance;
        if (networkChecker == null) {
            synchronized (NetworkChecker.holder) {
                networkChecker = NetworkChecker.instance;
                if (networkChecker == null) {
                    networkChecker = new NetworkChecker(applicationContext);
                    NetworkChecker.instance = networkChecker;
                }
            }
        }
        this.appAdManager = networkChecker;
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (isFirstLaunch) {
            findViewById(R.id.termAndPrivacyTextView).setOnClickListener(new GdprClickListener(this,0));
            findViewById(R.id.acceptTextView).setOnClickListener(new GdprClickListener(this,1));
            progressBarLayout = findViewById(R.id.progressBarConstraintLayout);
            progressBarLayout.setOnClickListener(new ClickListener(0));
            progressBarLayout.setVisibility(View.GONE);
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);

            preferenceManager.ensurePrefs(this);
            ScreenHelpers.putInt(preferenceManager.store, "LAUNCHCOUNTAPP", 1);

            isFirstLaunch = false;
        }
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (isFirstLaunch) {

            connectionMonitor = new BillingManager(this, consentCallback);

            String language;
            // On API 24 and above, the first locale of the system configuration is used; on older
            // versions, the default Locale is used. Both paths yield only the language code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                language = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
            }
            else {

                language = Locale.getDefault().getLanguage();
            }

            preferenceManager.ensurePrefs(this);
            preferenceManager.store.edit().putString("language_name", language).apply();
        }
    }
    
    @Override
    public final void onStop() {
        super.onStop();

        if (progressBarLayout != null) {
            progressBarLayout.setVisibility(View.GONE);
        }
        // Cancels a pending accept retry so that it cannot fire while the screen is stopped.
        mainHandler.removeCallbacks(acceptRunnable);
    }

    public final void handleAccept() {
        // When consent is NOT_REQUIRED, the main screen opens at once. In every other status, the
        // code below either retries or goes through the consent form.
        if (consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.NOT_REQUIRED) {
            Log.e("Check","funAcceptButton 1");
            openMainScreen();
        } else {
            Log.e("Check","funAcceptButton 2");
            // Ads cannot be requested yet and no form is loaded, so the tap is retried after 2000
            // ms instead of being handled now.
            if (!consentInformation.canRequestAds() && consentInformation.consentForm == null) {
                Log.e("Check","funAcceptButton 3");
                acceptRetryStep = 1;
                acceptCountdown = 10;
                // Removing any earlier post first means repeated taps leave only one pending
                // retry.
                mainHandler.removeCallbacks(acceptRunnable);
                mainHandler.postDelayed(acceptRunnable, 2000L);
            } else {
                Log.e("Check","funAcceptButton 4");
                if (progressBarLayout != null) {
                    progressBarLayout.setVisibility(View.GONE);
                }
                DialogCallback callback = new DialogCallback(this, 10);
                Log.e("Check", "showConsentFormIfRequired 0");
                // This checks the wrapped SDK ConsentInformation; if ads are already allowed, the
                // callback gets null without any form being shown.
                if (consentInformation.consentInformation.canRequestAds()) {
                    Log.e("Check", "showConsentFormIfRequired 1");
                    callback.onFormResult(null);
                    return;
                }
                // When a form is loaded, it is shown and its result reaches the same callback
                // through ConsentFormListener.
                if (consentInformation.consentForm != null) {
                    Log.e("Check", "showConsentFormIfRequired 2");
                    ConsentForm consentForm = consentInformation.consentForm;
                    consentForm.show(this, new ConsentFormListener(callback, 1));
                } else {
                    Log.e("Check", "showConsentFormIfRequired 4");
                    callback.onFormResult(null);
                }
            }
        }
    }
}
