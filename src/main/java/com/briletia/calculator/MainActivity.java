/*
 * Hosts every calculator screen in one fragment container inside a navigation drawer, and controls
 * the ads, remove-ads purchase, consent, remote config, update check, rating-prompt counters and
 * analytics around those screens. onCreate fills the shared CalcHelper singleton and derives the
 * banner flags. The first onStart after onCreate builds the toolbar, drawer, menu list and install
 * receiver, then calls showFragment, which maps an integer screen type to a cached fragment and
 * hands it to replaceFragment. Callers store that type in appState.decimalMode, which the logging,
 * banner and configuration-change code later read back. onDestroy clears the static fragment
 * caches so the next activity builds its own screens. Deferred work is posted as
 * ActivityRefreshRunnable or QueuedTask objects told apart by an integer tag.
 */
package com.briletia.calculator;

import androidx.core.view.GravityCompat;
import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.QueuedTask;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.fragment.BlankFragment;
import com.briletia.calculator.models.CalculatorItem;
import com.briletia.calculator.receiver.AppInstallReceiver;
import com.briletia.calculator.widget.SimpleCalculatorWidget;

import billing.BillingListener;

import java.util.List;
import java.util.Objects;

import app.util.AlarmScheduler;
import app.listeners.ActivityRefreshRunnable;
import app.listeners.ButtonClickListener;
import app.listeners.DialogCancelListener;
import app.listeners.DialogDismissListener;
import app.listeners.MainDismissListener;

import widget.NavigationDrawer;

import app.dialog.AppPreferences;
import app.dialog.AppUpdateDialog;
import app.dialog.DialogClickListener;
import app.dialog.ExitDialog;
import app.dialog.FaqDialog;
import app.dialog.FullScreenNativeAdDialog;
import app.dialog.LikeUsDialog;
import app.dialog.SettingsDialog;

import app.ui2.AgeCalculatorFragment;
import app.ui2.BmiFragment;
import app.ui2.ClassicCalculatorFragment;
import app.ui2.DiscountFragment;
import app.ui2.FuelCalculatorFragment;
import app.ui2.GpaFragment;
import app.ui2.GstCalculatorFragment;
import app.ui2.LoanCalculatorFragment;
import app.ui2.NumeralSystemFragment;
import app.ui2.OvulationCalculatorFragment;
import app.ui2.SavingCalculatorFragment;
import app.ui2.TaxCalculatorFragment;
import app.ui2.TipFragment;
import app.ui2.UnitConverterFragment;
import app.ui2.UnitPriceFragment;
import app.ui2.WorldClockFragment;

import app.ads.BannerAdManager;
import app.ads.BillingManager;
import app.ads.ConsentUpdateListener;
import app.ads.ConsentFormCallback;
import app.ads.ConsentManager;
import app.ads.CrashHandler;
import app.ads.NativeAdLoader;

import app.calc.util.CalcHelper;
import app.calc.util.RemoteConfigHolder;

import app.callbacks.TaggedCallback;

import app.ui.MenuAdapter;

import app.analytics.Analytics;

import androidx.core.content.ContextCompat;

import com.google.common.base.ScreenHelpers;
import androidx.activity.StringHelpers;
import com.google.firebase.heartbeatinfo.PlatformCalls;

/**
 * Serves as the click listener for the three drawer rows that onStart wires up: remove ads, usage
 * tips and settings.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{
    public static Fragment currentFragment;
    /**
     * Assigned in onCreate. onResume and onClick dereference it without a null check, so they rely
     * on onCreate having run first.
     */
    public FirebaseAnalytics analytics;
    /**
     * Assigned only inside onStart's first-start block. showFragment, onBackPressed and
     * updateDrawerAndNavIcon dereference it unchecked, so none of them may run before that block
     * has.
     */
    public NavigationDrawer drawerLayout;
    /**
     * The left drawer view. onResume and applyUpgradeTheme look up the remove-ads row inside it,
     * so it also has to be set by onStart first.
     */
    public View leftDrawerView;
    /**
     * A process-wide singleton shared with the fragments. In this class isPaused holds the
     * remove-ads purchase flag set in onCreate, isDebug holds the banner-hidden flag, and
     * decimalMode holds the current screen type.
     */
    public final CalcHelper appState = CalcHelper.getInstance();
    /**
     * Stays true until onStart loads the startup screen type into decimalMode or an intent action
     * picks the screen. onDestroy sets it back to true.
     */
    public boolean firstLaunch=true;
    /**
     * A singleton preference wrapper. Each direct read or write of its store in this class is
     * preceded by ensurePrefs(this), which keeps the store usable even when no earlier call
     * touched it.
     */
    public final AppPreferences preferenceHelper=AppPreferences.getInstance();
    /**
     * Set by the first back press on the no-dialog exit path. The next back press then finishes
     * the activity instead of showing the toast again.
     */
    public boolean doubleBackToExitPressedOnce = false;
    /**
     * Reset to true in onCreate and set false at the end of onStart's setup block. That block
     * therefore runs once per activity instance, and later onStart calls only reapply the
     * keep-screen-on preference.
     */
    public boolean firstStart=true;
    public Toolbar toolbar;
    /**
     * Screen height in dp, filled by updateScreenHeight. While it is 0 the banner checks skip
     * their height test and do not hide the banner for size.
     */
    public float height = 0.0F;
    /**
     * Replaced with a new BillingManager on every online remove-ads click, and built with
     * removeAdsListener.
     */
    public BillingManager removeAdsHelper;
    /**
     * The only code shown that touches this field is onDestroy, which dismisses it when showing.
     * onBackPressed builds its own local ExitDialog instead.
     */
    public LikeUsDialog exitDialog = null;
    /**
     * One listener instance, created with tag 29 and shared by every BillingManager this activity
     * creates.
     */
    public final BillingListener removeAdsListener = new BillingListener(this,29);
    /**
     * Set together with activeInstance inside onStart's first-start block.
     */
    public static MainActivity visibleInstance;
    /**
     * Registered in onStart's first-start block and unregistered in onDestroy only when non-null,
     * so a failed registration leaves nothing to unregister.
     */
    public AppInstallReceiver installReceiver;
    /**
     * Dismissed and cleared in onDestroy when it is showing.
     */
    public AppUpdateDialog progressDialog = null;
    public static MainActivity activeInstance;
    /**
     * Set in onCreate, before onStart sets the other two static instance fields.
     */
    public static MainActivity createdInstance;
    /**
     * Set true whenever onStart handles one of its five named intent actions.
     */
    public static boolean widgetLaunched;

    /**
     * Always reports the up navigation as handled without doing anything. The toolbar's navigation
     * click goes to the ButtonClickListener set in onStart instead.
     */
    @Override public final boolean onSupportNavigateUp() {return true; }

    public static SettingsDialog settingsDialog;

    // Lets other classes run the default back handling, bypassing this activity's override.
    public static void performSuperBackPressed(MainActivity activity) {
        // Used where the exit dialog or double-tap check must be bypassed and the activity closed
        // by the framework's default back handling.
        activity.callSuperOnBackPressed();
    }

    /**
     * Builds the dialog on appState.activity, the activity stored in onCreate, rather than on a
     * context of its own. The OK button uses DialogClickListener tag 3, and dismissal is reported
     * through MainDismissListener tag 2.
     */
    public static void showAlertDialog(MainActivity mainActivity, String message, String title){
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity.appState.activity, R.style.AlertDialogTheme);
            builder.setMessage(message);
            builder.setTitle(title);
            builder.setPositiveButton(mainActivity.appState.activity.getResources().getString(R.string.OK), new DialogClickListener(mainActivity, 3));
            Dialog alDialog = builder.create();
            // Touches outside the dialog do not close it, so the OK button or back remains the way
            // out.
            alDialog.setCanceledOnTouchOutside(false);
            alDialog.setOnDismissListener(new MainDismissListener(mainActivity,2));
            // A dialog cannot be shown on a finishing activity, where it can throw a window-token
            // error. Such a dialog is built but never shown.
            if(!mainActivity.appState.activity.isFinishing()){
                alDialog.show();
            }
        } catch (Exception e) {
            // Any failure while building or showing the dialog is printed and swallowed, and the
            // caller gets no signal of it.
            e.printStackTrace();
        }
    }
    /**
     * Shows the banner container unless ads were removed, the banner is hidden by preference, or
     * the window is in multi-window mode. Unlike the two height-based variants below it has no
     * height test. When shown, tag 13 is posted one second later.
     */
    public final void showBannerAd() {
        try {
            // The SDK_INT < 24 test short-circuits before isInMultiWindowMode, a method that
            // exists only from API 24. Older devices are therefore treated as never being in
            // multi-window mode.
            if (!appState.isPaused && !appState.isDebug && (Build.VERSION.SDK_INT < 24 || !isInMultiWindowMode())) {
                findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityRefreshRunnable(this,13), 1000);
            } else {
                findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Same rule as showBannerAdIfTall, but with a threshold passed by the caller. For example,
     * with height 592 and screenHeightDp 620 the banner is hidden; with height 0 it is shown,
     * because 0 means not yet measured.
     */
    public final void updateBannerVisibility(float screenHeightDp) {

        try {
            if (appState.isPaused || appState.isDebug || (height != 0 && height < screenHeightDp) || (android.os.Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode())) {
                findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
                 // Tag 14 runs one second after the container becomes visible.
                 new Handler(Looper.getMainLooper()).postDelayed(new ActivityRefreshRunnable(this,14), 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows the screen for a type number. Types that are unavailable in the current state fall
     * back to type 1 and are saved as the startup screen. When topApp is true and the fragment on
     * top is already of the target class, nothing is replaced. In every case tag 12 is then posted
     * on the menu list.
     */
    public final void showFragment(int type, boolean topApp) {
        NavigationDrawer drawer = this.drawerLayout;
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
        }

        AppPreferences preferences = preferenceHelper;
        // Type 18 needs appState.keepScreenOn, which onStart sets from a case-insensitive check
        // that the currency is INR. Without it, the startup screen is stored as 1 and type 1 is
        // shown.
        if (!this.appState.keepScreenOn && type == 18) {
            preferences.setStartupCal(this, 1);
            type = 1;
        }

        // Without language support, types 2, 4 to 9, 11 and 13 to 16 are redirected to type 1 and
        // stored as the startup screen. Types 3, 10, 12, 17 and 18 are not affected by this check.
        if (!this.appState.isLanguageSupported && (type == 2 || type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 11 || type == 13 || type == 14 || type == 15 || type == 16)) {
            preferences.setStartupCal(this, 1);
            type = 1;
        }

        Fragment fragmentToShow = null;
        // This local hides the static currentFragment field. Only the local is read in this
        // method.
        Fragment currentFragment = null;

        // When topApp is false, currentFragment stays null, every instanceof check below fails,
        // and the target is always replaced, even if the same screen is already showing.
        if (topApp) {
            try {
                FragmentManager manager = getSupportFragmentManager();
                if (!manager.isDestroyed()) {
                    if (!manager.getFragments().isEmpty()) {
                        List<Fragment> stacks = manager.getFragments();
                        // The last entry of getFragments() is taken as the visible screen.
                        // replaceFragment never uses the back stack, so the container normally
                        // holds a single fragment.
                        currentFragment = (Fragment) stacks.get(stacks.size() - 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Each case reuses a static per-class instance, creating it lazily with this activity
        // passed for both constructor arguments. Types 6 and 7 both lead to the fuel screen. Type
        // 1, type 2 and any unlisted number, including 0 or negatives, fall to the classic
        // calculator.
        switch (type) {
            case 3:
                if (!(currentFragment instanceof UnitConverterFragment)) {
                    if (UnitConverterFragment.instance == null) {
                        UnitConverterFragment.instance = new UnitConverterFragment(this, this);
                    }

                    fragmentToShow = UnitConverterFragment.instance;
                }
                break;
            case 4:
                if (!(currentFragment instanceof DiscountFragment)) {
                    if (DiscountFragment.instance == null) {
                        DiscountFragment.instance = new DiscountFragment(this, this);
                    }

                    fragmentToShow = DiscountFragment.instance;
                }
                break;
            case 5:
                if (!(currentFragment instanceof TipFragment)) {
                    if (TipFragment.instance == null) {
                        TipFragment.instance = new TipFragment(this, this);
                    }

                    fragmentToShow = TipFragment.instance;
                }
                break;
            case 6:
            case 7:
                if (!(currentFragment instanceof FuelCalculatorFragment)) {
                    if (FuelCalculatorFragment.instance == null) {
                        FuelCalculatorFragment.instance = new FuelCalculatorFragment(this, this);
                    }

                    fragmentToShow = FuelCalculatorFragment.instance;
                }
                break;
            case 8:
                if (!(currentFragment instanceof GpaFragment)) {
                    if (GpaFragment.instance == null) {
                        GpaFragment.instance = new GpaFragment(this, this);
                    }

                    fragmentToShow = GpaFragment.instance;
                }
                break;
            case 9:
                if (!(currentFragment instanceof BmiFragment)) {
                    if (BmiFragment.instance == null) {
                        BmiFragment.instance = new BmiFragment(this, this);
                    }

                    fragmentToShow = BmiFragment.instance;
                }
                break;
            case 10:
                if (!(currentFragment instanceof LoanCalculatorFragment)) {
                    if (LoanCalculatorFragment.instance == null) {
                        LoanCalculatorFragment.instance = new LoanCalculatorFragment(this, this);
                    }

                    fragmentToShow = LoanCalculatorFragment.instance;
                }
                break;
            case 11:
                if (!(currentFragment instanceof TaxCalculatorFragment)) {
                    if (TaxCalculatorFragment.instance == null) {
                        TaxCalculatorFragment.instance = new TaxCalculatorFragment(this, this);
                    }

                    fragmentToShow = TaxCalculatorFragment.instance;
                }
                break;
            case 12:
                if (!(currentFragment instanceof SavingCalculatorFragment)) {
                    if (SavingCalculatorFragment.instance == null) {
                        SavingCalculatorFragment.instance = new SavingCalculatorFragment(this, this);
                    }

                    fragmentToShow = SavingCalculatorFragment.instance;
                }
                break;
            case 13:
                if (!(currentFragment instanceof UnitPriceFragment)) {
                    if (UnitPriceFragment.instance == null) {
                        UnitPriceFragment.instance = new UnitPriceFragment(this, this);
                    }

                    fragmentToShow = UnitPriceFragment.instance;
                }
                break;
            case 14:
                if (!(currentFragment instanceof WorldClockFragment)) {
                    if (WorldClockFragment.instance == null) {
                        WorldClockFragment.instance = new WorldClockFragment(this, this);
                    }

                    fragmentToShow = WorldClockFragment.instance;
                }
                break;
            case 15:
                if (!(currentFragment instanceof AgeCalculatorFragment)) {
                    if (AgeCalculatorFragment.instance == null) {
                        AgeCalculatorFragment.instance = new AgeCalculatorFragment(this, this);
                    }

                    fragmentToShow = AgeCalculatorFragment.instance;
                }
                break;
            case 16:
                if (!(currentFragment instanceof NumeralSystemFragment)) {
                    if (NumeralSystemFragment.instance == null) {
                        NumeralSystemFragment.instance = new NumeralSystemFragment(this, this);
                    }

                    fragmentToShow = NumeralSystemFragment.instance;
                }
                break;
            case 17:
                if (!(currentFragment instanceof OvulationCalculatorFragment)) {
                    if (OvulationCalculatorFragment.fragmentOvulationCalculator == null) {
                        OvulationCalculatorFragment.fragmentOvulationCalculator = new OvulationCalculatorFragment(this, this);
                    }

                    fragmentToShow = OvulationCalculatorFragment.fragmentOvulationCalculator;
                }
                break;
            case 18:
                if (!(currentFragment instanceof GstCalculatorFragment)) {
                    if (GstCalculatorFragment.currentFragment == null) {
                        GstCalculatorFragment.currentFragment = new GstCalculatorFragment(this, this);
                    }

                    fragmentToShow = GstCalculatorFragment.currentFragment;
                }
                break;
            default:
                if (!(currentFragment instanceof ClassicCalculatorFragment)) {
                    if (ClassicCalculatorFragment.secondaryInstance == null) {
                        ClassicCalculatorFragment.secondaryInstance = new ClassicCalculatorFragment(this, this);
                    }

                    fragmentToShow = ClassicCalculatorFragment.secondaryInstance;
                }
                break;
        }

        // fragmentToShow stays null only when the target class is already on top. In that case the
        // fragment manager is not touched.
        if (fragmentToShow != null)
            replaceFragment(fragmentToShow);

        // menuRecyclerView exists only after onStart's setup block. A call made before then, such
        // as from an intent path, skips the refresh.
        View mrv = this.menuRecyclerView;
        if (mrv != null)
            mrv.post(new ActivityRefreshRunnable(this,12));
    }
    /**
     * Hides the banner when the measured height is below 620 dp. For example, 1776 px at density
     * 3.0 gives 592 dp, which hides the banner. An unmeasured height of 0 leaves it visible unless
     * the ad or window checks hide it.
     */
    public final void showBannerAdIfTall() {
        try {
            if (appState.isPaused || appState.isDebug || (height != 0 && height < 620) || (android.os.Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode())) {
                findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
                // Tag 15 runs one second after the container becomes visible.
                new Handler(Looper.getMainLooper()).postDelayed(new ActivityRefreshRunnable(this,15), 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Built in onStart over appState.tokens, the same list addMenuItem appends to.
     * updateToolbarVisibility refreshes it on API 24 and above.
     */
    public MenuAdapter menuAdapter;
    public RecyclerView menuRecyclerView;

    /** Back from the settings: as the settings' own back button does, the full-screen ad may show. */
    public final void onSettingsClosed() {
        showRatingDialog();
    }

    /**
     * Shows FullScreenNativeAdDialog only when ads were not removed, appState.isSoundOn is set,
     * the window is not multi-window and the device is online. The dialog also needs a primary
     * native ad that was loaded earlier, for instance by the settings click in onClick.
     */
    public final void showRatingDialog() {
        if (!appState.isPaused && appState.isSoundOn) {
            if ((Build.VERSION.SDK_INT < 24 || !isInMultiWindowMode()) && CalcHelper.isOnline(this)) {
                NativeAdLoader mNativeAdsUtils = NativeAdLoader.getInstance();
                if ((mNativeAdsUtils.nativeAdPrimary != null))
                    new FullScreenNativeAdDialog(this).show();

            }
        }
    }

    /**
     * Appends one drawer entry for a menu id. Each id is one less than the showFragment type of
     * the same screen: id 0 is the general calculator (type 1), id 2 is the unit converter (type
     * 3), and id 17 is GST (type 18). Ids 1, 5 and any unlisted value add nothing.
     */
    public final void addMenuItem(int i) {
        switch (i) {
            case 0:
                appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_general_calcilator), getString(R.string.general_calculator), 0));
                return;
            case 1:
            case 5:
            default:
                return;
            case 2:
                appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_unitconvertericon), getString(R.string.unit_converter), 2));
                return;
            case 3:
                // Ids 3, 4, 6, 7, 8, 10, 12, 13, 14 and 15 are added only with language support.
                // They match showFragment types 4, 5, 7, 8, 9, 11, 13, 14, 15 and 16, which
                // showFragment also redirects when support is missing.
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_discount_calculator), getString(R.string.discount_calculator), 3));
                    return;
                }
                return;
            case 4:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_tipicon), getString(R.string.tip_calculator), 4));
                    return;
                }
                return;
            case 6:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_fuel_cost_icon), getString(R.string.fuel_calculator), 6));
                    return;
                }
                return;
            case 7:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_gpa_icon), getString(R.string.gpa_calculator), 7));
                    return;
                }
                return;
            case 8:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_health_icon), getString(R.string.health_calculator), 8));
                    return;
                }
                return;
            case 9:
                appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_loan_calculator_icon), getString(R.string.loan_calculator), 9));
                return;
            case 10:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_sales_tax_icon), getString(R.string.sales_tax_calculator), 10));
                    return;
                }
                return;
            case 11:
                appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_saving_icon), getString(R.string.saving_calculator), 11));
                return;
            case 12:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_unit_price_icon), getString(R.string.unit_price_calculator), 12));
                    return;
                }
                return;
            case 13:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_world_time_icon), getString(R.string.world_time_calculator), 13));
                    return;
                }
                return;
            case 14:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_age_icon), getString(R.string.age_calculator), 14));
                    return;
                }
                return;
            case 15:
                if (appState.isLanguageSupported) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_numeral_icon), getString(R.string.numeral_system), 15));
                    return;
                }
                return;
            case 16:
                appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_ovulation_icon), getString(R.string.ovulation_calculator), 16));
                return;
            case 17:
                // The GST entry is listed only under the same keepScreenOn condition that
                // showFragment requires for type 18.
                if (appState.keepScreenOn) {
                    appState.tokens.add(new CalculatorItem(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_gst_icon), getString(R.string.gst_calculator), 17));
                    return;
                }
                return;
        }
    }
    /**
     * Refreshes the locale on the calling thread, then runs tag 9 on a new background thread
     * rather than on the main looper.
     */
    public final void loadData() {
        CalcHelper.updateLocale(this);
        ActivityRefreshRunnable loadDataTask = new ActivityRefreshRunnable(this,9);
        Thread thread = new Thread(loadDataTask);
        // start the thread
        thread.start();
    }

    /**
     * Runs the QueuedTask 2 s later on the main looper.
     */
    public final void scheduleDelayedTask() {
        new Handler(Looper.getMainLooper()).postDelayed(new QueuedTask(11, this, this), 2000);
    }

    @Override
    public final void onBackPressed() {
        // Logged for every device back press, whichever branch follows.
        Analytics.logEvent("MainScreen_DeviceBackButtonClk");
        NavigationDrawer drawer = this.drawerLayout;
        // An open drawer takes the first back press. The drawer is closed and nothing else
        // happens.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawers();
            Analytics.logEvent("MainScreen_DrawerClose");
        } else {
            preferenceHelper.ensurePrefs(this);
            boolean showExitDialog = true;
            // When the key has never been written, the exit dialog is shown by default.
            if (preferenceHelper.store.contains("SHOW_EXIT_DIALOG")) {
                showExitDialog = preferenceHelper.store.getBoolean("SHOW_EXIT_DIALOG", true);
            }

            // The double-tap path is used when the exit dialog is turned off or ads were removed.
            // The first press shows a toast and sets the flag, and the second finishes the
            // activity. Either way, tag 4 is posted two seconds later.
            if (!showExitDialog || this.appState.isPaused) {
                if (this.doubleBackToExitPressedOnce) {
                    // Before finishing, three shared flags go back to fixed values and the cached
                    // banner view reference is dropped. The CalcHelper and BannerAdManager
                    // singletons outlive this activity, so a later activity starts from these
                    // values.
                    this.appState.isSoundOn = true;
                    this.appState.isRadians = false;
                    this.appState.isEnabled = true;
                    BannerAdManager bannerAdManager = BannerAdManager.getInstance();
                    if (bannerAdManager.adView != null) {
                        bannerAdManager.adView = null;
                    }

                    super.onBackPressed();
                } else {
                    Toast.makeText(this, "Tap again to exit", Toast.LENGTH_SHORT).show();
                    this.doubleBackToExitPressedOnce = true;
                }

                (new Handler(Looper.getMainLooper())).postDelayed(new ActivityRefreshRunnable(this,4), 2000L);
            } else {
                // In the dialog path the dialog handles the exit. Dismissal is reported through
                // DialogDismissListener tag 0, which also receives the dialog itself.
                ExitDialog exitDialog = new ExitDialog(this, this);
                exitDialog.show();
                exitDialog.setOnDismissListener(new DialogDismissListener(this,exitDialog,0));
            }
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.removeAdsClickableView) {
            Analytics.logEvent("MainScreen_RemoveAdsOptionClk");
            // Buying needs the network, so offline clicks get an alert with a dismiss-only OK
            // button instead of a BillingManager.
            if (CalcHelper.isOnline(this)) {
                // hasShownAd is set before the purchase flow starts. Tag 0 runs 300 ms after the
                // BillingManager is created.
                this.appState.hasShownAd = true;
                this.removeAdsHelper = new BillingManager(this, this.removeAdsListener);
                (new Handler(Looper.getMainLooper())).postDelayed(new ActivityRefreshRunnable(this,0), 300L);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
                builder.setMessage(this.getResources().getString(R.string.no_internet));
                builder.setTitle(this.getResources().getString(R.string.problemConnectingInternet));
                builder.setCancelable(true);
                builder.setPositiveButton(this.getResources().getString(R.string.OK), new DialogCancelListener(0));
                builder.create().show();
            }
        } else {
            AppPreferences preferences = preferenceHelper;
            if (v.getId() == R.id.usages_tips_constraint_layout) {
                Analytics.logEvent("MainScreen_UsageTipsOptionClk");
                preferences.ensurePrefs(this);
                // T6_UsageTips_Clk is logged once per install: the USAGEEVENT flag is written
                // right after the first log, so later clicks skip it.
                if (!preferences.store.contains("USAGEEVENT")
                        || !preferences.store.getBoolean("USAGEEVENT", false)) {
                    this.analytics.logEvent("T6_UsageTips_Clk", new Bundle());
                    preferences.ensurePrefs(this);
                    ScreenHelpers.putBoolean(preferences.store, "USAGEEVENT", true);
                }

                FaqDialog faqDialog = new FaqDialog(this, this);
                faqDialog.show();

                // Closing the tips dialog is reported through MainDismissListener tag 0.
                faqDialog.setOnDismissListener(new MainDismissListener(this, 0));
            } else if (v.getId() == R.id.settings_constraint_layout) {
                Analytics.logEvent("MainScreen_SettingsOptionClk");
                preferences.ensurePrefs(this);
                // The settings event is logged once per install in the same way, guarded by
                // SETTINGEVENTDONE.
                if (!preferences.store.contains("SETTINGEVENTDONE")
                        || !preferences.store.getBoolean("SETTINGEVENTDONE", false)) {
                    this.analytics.logEvent("T6_Setting_Clk", new Bundle());
                    preferences.ensurePrefs(this);
                    ScreenHelpers.putBoolean(preferences.store, "SETTINGEVENTDONE", true);
                }

                // When no primary native ad is loaded yet, one is requested while the settings
                // dialog is open. showRatingDialog, called when settings close, can then show it.
                // The request is skipped if the settings object reports that ads were removed.
                if (!this.appState.isPaused && this.appState.isSoundOn && CalcHelper.isOnline(this)) {
                    NativeAdLoader mNativeAdsUtils = NativeAdLoader.getInstance();
                    if (!(mNativeAdsUtils.nativeAdPrimary != null)) {
                        if (CalcHelper.isOnline(this) && !(mNativeAdsUtils.settings.isRemoveAdsDone(this))) {
                            ConsentManager consentManager = ConsentManager.instanceHolder.getInstance(this);
                            // The consent form is requested first, with a callback that holds the
                            // loader. The ad is loaded immediately only if consent already allows
                            // ad requests.
                            consentManager.requestConsent(this, new ConsentFormCallback(mNativeAdsUtils, consentManager, this, 1));
                            if (consentManager.canRequestAds()) {
                                mNativeAdsUtils.loadFullScreenNativeAd(this);
                            }
                        }
                    }
                }

                SettingsDialog settingsDialog = new SettingsDialog(this, this);
                settingsDialog.show();
                // Closing settings is reported through MainDismissListener tag 1.
                settingsDialog.setOnDismissListener(new MainDismissListener(this, 1));
            }
        }

        new Handler(Looper.getMainLooper()).postDelayed(new ActivityRefreshRunnable(this,1), 500L);
        if (this.menuRecyclerView != null) {
            this.menuRecyclerView.post(new ActivityRefreshRunnable(this,2));
        }

    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        replaceFragment(new BlankFragment());
        updateToolbarVisibility();
        CalcHelper.getInstance().updateLocale(this);
        updateScreenHeight();
        updateDrawerAndNavIcon();
        hideBannerAd();
        (new Handler()).postDelayed(new ActivityRefreshRunnable(this,6), 1);
        try {
            // In multi-window mode tag 7 is posted two seconds later, except when the current
            // screen type is 1, 3, 10, 12 or 17. Outside multi-window mode, or below API 24,
            // nothing more happens.
            if (Build.VERSION.SDK_INT >= 24) {
                if (isInMultiWindowMode()) {
                    int mode = appState.decimalMode;
                    if (mode != 1 && mode != 3 && mode != 10 && mode != 12 && mode != 17) {
                        (new Handler()).postDelayed(new ActivityRefreshRunnable(this,7), 2000L);
                        return;
                    }

                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Prepares state that every later lifecycle step reads. The screen itself is chosen in
        // onStart, not here.
        super.onCreate(savedInstanceState);
        Analytics.init(this);
        // Font scale and locale are applied before setContentView, so the inflated layout uses
        // them.
        CalcHelper.resetFontScale(this);
        CalcHelper.updateLocale(this);
        this.setContentView(R.layout.activity_main);
        // A null window background leaves only the layout's own background to be drawn.
        this.getWindow().setBackgroundDrawable(null);
        CalcHelper mAppState = this.appState;
        // Language support is decided here, before onStart builds the menu and picks a screen,
        // because addMenuItem and showFragment read it.
        mAppState.updateLanguageSupport(this);
        mAppState.context = this;
        mAppState.activity = this;
        // Static handle to the newest created instance. It is set before onStart sets
        // activeInstance and visibleInstance.
        MainActivity.createdInstance = this;
        FirebaseApp.initializeApp((Context)this);
        this.analytics = FirebaseAnalytics.getInstance(this);
        boolean removeAdsDone = this.preferenceHelper.isRemoveAdsDone(this);
        // isPaused holds whether ads were removed. If so, the banner is hidden too. Otherwise
        // HIDEBANNERADVT decides, and a missing key counts as false.
        this.appState.isPaused = removeAdsDone;
        boolean hideBanner;
        if (!removeAdsDone) {
            this.preferenceHelper.ensurePrefs(this);
            if (this.preferenceHelper.store.contains("HIDEBANNERADVT")) {
                hideBanner = this.preferenceHelper.store.getBoolean("HIDEBANNERADVT", false);
            } else {
                hideBanner = false;
            }
        } else {
            hideBanner = true;
        }

        mAppState.isDebug = hideBanner;
        // retryCount starts at 0 for each new activity.
        mAppState.retryCount = 0;
        // Replaces the process-wide uncaught-exception handler. It applies to all threads,
        // including the loadData thread and the one started in onStart.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        //remote Config....
        RemoteConfigHolder configHolder = new RemoteConfigHolder();
        Context applicationContext = this.getApplicationContext();
        configHolder.remoteConfig = FirebaseRemoteConfig.getInstance();
        // 43200 seconds is 12 hours. Fetches within that window are answered from the cache.
        FirebaseRemoteConfigSettings configSettings = (new FirebaseRemoteConfigSettings.Builder()).setMinimumFetchIntervalInSeconds(43200L).build();
        configHolder.remoteConfig.setConfigSettingsAsync(configSettings);
        // Defaults come from an XML resource, so keys have values before the first fetch
        // completes.
        configHolder.remoteConfig.setDefaultsAsync(R.xml.remote_config_default);
        // The fetch completes asynchronously. TaggedCallback tag 8 receives the holder and the
        // application context, not the activity.
        configHolder.remoteConfig.fetchAndActivate().addOnCompleteListener(new TaggedCallback(8, configHolder, applicationContext));
        Analytics.logScreen("MainActivity");
        Analytics.logEvent("MainScreen_Show");
        // Lets the first onStart after this creation run its one-time setup.
        this.firstStart = true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        try {
            // Saved classic-calculator texts are cleared only when a classic instance exists.
            if (ClassicCalculatorFragment.secondaryInstance != null) {
                ClassicCalculatorFragment.savedDownText = "";
                ClassicCalculatorFragment.savedUpText = "";
                ClassicCalculatorFragment.generalHidden = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each cached screen was built with this activity. Clearing the statics makes showFragment
        // in a new activity create fresh instances.
        ClassicCalculatorFragment.secondaryInstance = null;
        UnitConverterFragment.instance = null;
        DiscountFragment.instance = null;
        TipFragment.instance = null;
        FuelCalculatorFragment.instance = null;
        GpaFragment.instance = null;
        BmiFragment.instance = null;
        LoanCalculatorFragment.instance = null;
        TaxCalculatorFragment.instance = null;
        SavingCalculatorFragment.instance = null;
        UnitPriceFragment.instance = null;
        WorldClockFragment.instance = null;
        AgeCalculatorFragment.instance = null;
        NumeralSystemFragment.instance = null;
        OvulationCalculatorFragment.fragmentOvulationCalculator = null;
        GstCalculatorFragment.currentFragment = null;

        // Matches the registration in onStart. The null check covers the case where registration
        // threw before the field was set.
        if (installReceiver != null) {
            unregisterReceiver(installReceiver);
        }

        Dialog dialog = this.exitDialog;
        if (dialog != null && dialog.isShowing()) {
            this.exitDialog.dismiss();
        }

        // Resets the flag so that a new start reads the startup screen from preferences again.
        this.firstLaunch = true;
        try {
            // Dismissing a dialog on a dying window can throw, so the exception is caught and the
            // cleanup continues past it.
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Toolbar visibility is recomputed before the superclass callback, using the new window
        // size.
        this.updateToolbarVisibility();
        super.onMultiWindowModeChanged(isInMultiWindowMode);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Counters are written on every pause, so progress toward the rating prompt survives the
        // process being killed.
        saveLikeUsCounters();
    }

    @Override
    public final void onResume() {
        AppUpdateManager infoTask = AppUpdateManagerFactory.create(getApplicationContext());
        infoTask.getAppUpdateInfo().addOnSuccessListener(new TaggedCallback(5, this,infoTask));
        //Google Consent Implement
        ConsentManager consentManager = ConsentManager.instanceHolder.getInstance(this);
        // The request is made only when the manager's own status is 0 or 2 and the underlying
        // consent information does not report 1. Success and failure go to ConsentUpdateListener
        // tags 1 and 3.
        if ((consentManager.getConsentStatus() == 0 || consentManager.getConsentStatus() == 2) && !consentManager.formRequested) {
            ConsentInformation consentInformation = consentManager.consentInformation;
            if (consentInformation.getConsentStatus() != 1) {
                consentManager.formRequested = true;
                consentInformation.requestConsentInfoUpdate(this, ConsentManager.buildRequestParameters(), new ConsentUpdateListener(consentManager, 1), new ConsentUpdateListener(consentManager, 3));
            }
        }
        updateToolbarVisibility();

        // Analytics collection is off while super.onResume runs and on again right after. The
        // notification-manager call then clears this app's notifications.
        analytics.setAnalyticsCollectionEnabled(false);

        super.onResume();

        analytics.setAnalyticsCollectionEnabled(true);
        ((NotificationManager) getSystemService("notification")).cancelAll();

        // The remove-ads row is hidden once ads were removed and shown otherwise. This depends on
        // leftDrawerView, which the first-start block in onStart sets earlier in the same launch.
        if (this.appState.isPaused) {
            this.leftDrawerView.findViewById(R.id.removeAdsConstraintLayout).setVisibility(View.GONE);
        } else {
            this.leftDrawerView.findViewById(R.id.removeAdsConstraintLayout).setVisibility(View.VISIBLE);
        }

        // On a first run tag 3 is posted 1.8 seconds after resume.
        if (this.appState.isFirstRun) {
            (new Handler()).postDelayed(new ActivityRefreshRunnable(this,3),1800);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.appState.vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (this.firstStart) {
            // Feeds the GST gate used by showFragment and addMenuItem. It is read before loadData
            // and the menu are built.
            this.appState.keepScreenOn = this.preferenceHelper.getCurrencyValue(this).equalsIgnoreCase("INR");
            MainActivity.activeInstance = this;
            MainActivity.visibleInstance = this;
            this.updateScreenHeight();
            saveLikeUsCounters();
            AppPreferences preferences = this.preferenceHelper;
            // The rating prompt is re-armed for users whose last answer was 2 or 3, who closed it
            // unhappily fewer than 4 times and have not submitted the form. Ads must not be
            // removed and no prompt may be pending.
            if (!this.appState.isPaused && !preferences.isLikeUsDialogPending(this)) {
                preferences.ensurePrefs(this);
                if (!preferences.store.contains("RATE_US_FORM_DIALOG_SUBMIT_PRESSED") || !preferences.store.getBoolean("RATE_US_FORM_DIALOG_SUBMIT_PRESSED", false)) {
                    if (preferences.getRateUsDialogResult(this) == 2 || preferences.getRateUsDialogResult(this) == 3) {
                        if (preferences.getUnhappyCloseCount(this) < 4) {
                            int launchCount = preferences.getLaunchCountApp(this);
                            preferences.ensurePrefs(this);
                            int unhappyCloseLaunchCount;
                            if (preferences.store.contains("UnhappycloseLaunchcount")) {
                                unhappyCloseLaunchCount = preferences.store.getInt("UnhappycloseLaunchcount", 0);
                            } else {
                                unhappyCloseLaunchCount = 0;
                            }

                            // Re-arming needs three launches since the stored count. For example,
                            // a stored count of 4 and 7 launches re-arms it; 6 launches do not.
                            if (launchCount >= unhappyCloseLaunchCount + 3) {
                                preferences.ensurePrefs(this);
                                // Re-arming zeroes both stored counters and their in-memory
                                // copies, resets the stored launch mark, and sets
                                // IsHaveToShowLikeUsDialog.
                                preferences.store.edit().putInt("RATE_US_DIALOG_CONDITION_DONE_CALCULATION", 0).apply();
                                preferences.ensurePrefs(this);
                                ScreenHelpers.putInt(preferences.store, "LikeUsEventCounts", 0);
                                this.appState.errorCount = 0;
                                this.appState.pressCount = 0;
                                preferences.setUnhappyCloseLaunchCount(this, 0);
                                preferences.ensurePrefs(this);
                                ScreenHelpers.putBoolean(preferences.store, "IsHaveToShowLikeUsDialog", true);
                            }
                        }

                    }
                }
            }

            // The inactivity check reads when the app was last opened, and runs a day after it.
            preferences.ensurePrefs(this);
            // The time is stored before the alarm is scheduled, because the check that
            // AlarmScheduler triggers compares against it.
            preferences.store.edit().putLong("LastOpenTime", System.currentTimeMillis()).apply();
            AlarmScheduler.scheduleNext(this);
            (new Thread(new ActivityRefreshRunnable(this,5))).start();
            Toolbar toolbar = (Toolbar)this.findViewById(R.id.toolbar);
            this.toolbar = toolbar;
            this.setSupportActionBar(toolbar);
            ActionBar styleableRes = this.getSupportActionBar();
            // Fails fast if the toolbar did not become the action bar, before the home-as-up
            // setting is applied.
            Objects.requireNonNull(styleableRes);
            styleableRes.setDisplayHomeAsUpEnabled(true);
            // On non-tablets every TextView child of the toolbar, including the title, is set to
            // 17 sp.
            if (!CalcHelper.getInstance().isTablet(this)) {
                int index = 0;

                while(index < this.toolbar.getChildCount()) {
                    View child = this.toolbar.getChildAt(index);
                    ++index;
                    if (child instanceof TextView) {
                        ((TextView)child).setTextSize(17.0F);
                    }
                }
            }
            // Themes 8 and 10 use black title text. Every other theme uses white, the same split
            // as the drawer icons.
            switch (Analytics.themeIndex) {
                case 8: case 10:
                    this.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
                    break;
                default:
                    this.toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
                    break;
            }

            this.drawerLayout = (NavigationDrawer) findViewById(R.id.drawerLayout);
            View leftDrawer = this.findViewById(R.id.left_drawer);
            this.leftDrawerView = leftDrawer;
            // All three drawer rows go to this class's onClick, which tells them apart by view id.
            leftDrawer.findViewById(R.id.removeAdsClickableView).setOnClickListener(this);
            this.leftDrawerView.findViewById(R.id.usages_tips_constraint_layout).setOnClickListener(this);
            this.leftDrawerView.findViewById(R.id.settings_constraint_layout).setOnClickListener(this);

            this.toolbar.setNavigationOnClickListener(new ButtonClickListener(this,0));
            this.updateDrawerAndNavIcon();
            // loadData runs before the adapter is built. The adapter wraps the same
            // appState.tokens list object.
            this.loadData();
            menuAdapter = new MenuAdapter(this, this.appState.tokens, this);

            menuRecyclerView = findViewById(R.id.menu_recyclerview);
            LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
            menuRecyclerView.setLayoutManager(gridLayoutManager);
            menuRecyclerView.setAdapter(menuAdapter);
            try {
                installReceiver = new AppInstallReceiver();
                IntentFilter filter = new IntentFilter();
                // On API 33 and above registration goes through PlatformCalls. Below that the
                // plain registerReceiver is used.
                filter.addAction("android.intent.action.PACKAGE_REPLACED");
                filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
                if (Build.VERSION.SDK_INT >= 33) {
                    PlatformCalls.registerReceiver(this, installReceiver, filter);
                } else {
                    registerReceiver(installReceiver, filter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The banner container is hidden up front when ads are removed or hidden, or in
                // multi-window mode. Later calls that show it check these same conditions again.
                if (this.appState.isPaused || this.appState.isDebug) {
                    this.findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                }

                if (Build.VERSION.SDK_INT >= 24 && isInMultiWindowMode()) {
                    this.findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.firstLaunch) {
                // The startup screen type comes from preferences only on the first start after a
                // launch. Later starts reuse decimalMode.
                this.appState.decimalMode = this.preferenceHelper.getStartupCal(this);
                firstLaunch = false;
            }

            if (getIntent().getAction() != null) {
                // A launch from the calculator widget copies the widget's expression and result
                // into the classic screen's saved texts. The cursor goes to the end: an expression
                // of length 5 gives cursor 5.
                if (getIntent().getAction().equalsIgnoreCase("SIMPLE_CAL_WIDGET")) {
                    if (ClassicCalculatorFragment.secondaryInstance == null) {
                        ClassicCalculatorFragment.secondaryInstance = new ClassicCalculatorFragment(this, this);
                    }
                    ClassicCalculatorFragment.savedUpText = SimpleCalculatorWidget.expression;
                    ClassicCalculatorFragment.savedDownText = SimpleCalculatorWidget.result;
                    ClassicCalculatorFragment.savedCursor = ClassicCalculatorFragment.savedUpText.length();
                    // Passing false forces the classic screen to be replaced, even if a classic
                    // fragment is already on top.
                    showFragment(1, false);
                    this.appState.decimalMode = 1;
                    // Clearing the action means later reads of this intent no longer see the
                    // shortcut. Each named action also fixes decimalMode to the screen it opened.
                    getIntent().setAction(null);
                    widgetLaunched = true;
                    firstLaunch = false;
                } else if (getIntent().getAction().equalsIgnoreCase("SIMPLECAL")) {
                    showFragment(1, true);
                    this.appState.decimalMode = 1;
                    getIntent().setAction(null);
                    widgetLaunched = true;
                    firstLaunch = false;
                } else if (getIntent().getAction().equalsIgnoreCase("UNITCAL")) {
                    showFragment(3, true);
                    this.appState.decimalMode = 3;
                    getIntent().setAction(null);
                    widgetLaunched = true;
                    firstLaunch = false;
                } else if (getIntent().getAction().equalsIgnoreCase("LOANCAL")) {
                    showFragment(10, true);
                    this.appState.decimalMode = 10;
                    getIntent().setAction(null);
                    getIntent().setAction(null);
                    widgetLaunched = true;
                    firstLaunch = false;
                } else if (getIntent().getAction().equalsIgnoreCase("OVULATION_CAL")) {
                    showFragment(17, true);
                    this.appState.decimalMode = 17;
                    getIntent().setAction(null);
                    widgetLaunched = true;
                    firstLaunch = false;
                } else {
                    // An unrecognised action, or none at all, opens the screen stored in
                    // decimalMode.
                    showFragment(this.appState.decimalMode, true);
                }
            } else {
                showFragment(this.appState.decimalMode, true);
            }

            firstStart = false;
        }

        // KEEPSCREENON toggles window flag 128 on every start, so a change made in settings takes
        // effect on the next start. A missing key counts as false.
        preferenceHelper.ensurePrefs(this);
        boolean keepScreenOn;
        if (preferenceHelper.store.contains("KEEPSCREENON")) {
            keepScreenOn = preferenceHelper.store.getBoolean("KEEPSCREENON", false);
        } else {
            keepScreenOn = false;
        }
        if (keepScreenOn) {
            getWindow().addFlags(128);
        } else {
            getWindow().clearFlags(128);
        }

    }

    @Override
    public final void onStop() {
        super.onStop();
        // System.gc() is only a request, and the VM may ignore it.
        System.gc();
    }

    /**
     * Logs a screen view named after decimalMode plus "Fragment", and an event with "_Show". For
     * example, mode 9 logs BMICalculatorFragment and BMICalculator_Show. Any unlisted mode,
     * including 1, is logged as ClassicCalculator.
     */
    public final void logScreenEvent() {
        String screen;
        switch (this.appState.decimalMode) {
            case 3:
                screen = "UnitConvert";
                break;
            case 4:
                screen = "DiscountCalculator";
                break;
            case 5:
                screen = "TipCalculator";
                break;
            case 6:
            case 7:
                screen = "FuelCalculator";
                break;
            case 8:
                screen = "GpaCalculator";
                break;
            case 9:
                screen = "BMICalculator";
                break;
            case 10:
                screen = "LoanCalculator";
                break;
            case 11:
                screen = "TaxCalculator";
                break;
            case 12:
                screen = "SavingCalculator";
                break;
            case 13:
                screen = "UnitPriceCalculator";
                break;
            case 14:
                screen = "WorldClockTimeConverter";
                break;
            case 15:
                screen = "AgeCalculator";
                break;
            case 16:
                screen = "NumeralSystemCalculator";
                break;
            case 17:
                screen = "OvulationCalculator";
                break;
            case 18:
                screen = "GSTCalculator";
                break;
            default:
                screen = "ClassicCalculator";
        }

        Analytics.logScreen(screen + "Fragment");
        Analytics.logEvent(screen + "_Show");
    }

    /**
     * Prefixes the event with the current screen name. For example, mode 10 with event "X" logs
     * LoanCalculator_X. Unlike logScreenEvent, modes without a case, such as 0 or 2, leave screen
     * null, and nothing is logged.
     */
    public final void logFragmentEvent(String event) {
        String screen = null;
        switch (this.appState.decimalMode) {
            case 1:
                screen = "ClassicCalculator";
                break;
            case 3:
                screen = "UnitConvert";
                break;
            case 4:
                screen = "DiscountCalculator";
                break;
            case 5:
                screen = "TipCalculator";
                break;
            case 6:
            case 7:
                screen = "FuelCalculator";
                break;
            case 8:
                screen = "GpaCalculator";
                break;
            case 9:
                screen = "BMICalculator";
                break;
            case 10:
                screen = "LoanCalculator";
                break;
            case 11:
                screen = "TaxCalculator";
                break;
            case 12:
                screen = "SavingCalculator";
                break;
            case 13:
                screen = "UnitPriceCalculator";
                break;
            case 14:
                screen = "WorldClockTimeConverter";
                break;
            case 15:
                screen = "AgeCalculator";
                break;
            case 16:
                screen = "NumeralSystemCalculator";
                break;
            case 17:
                screen = "OvulationCalculator";
                break;
            case 18:
                screen = "GSTCalculator";
        }

        if (screen != null) {
            Analytics.logEvent(screen + "_" + event);
        }

    }

    /**
     * While a rating prompt is pending, merges each in-memory counter with its stored copy by
     * taking the larger value. The stored copy is written only when it grows. For example, 5
     * presses in memory and 3 stored writes 5, while 2 in memory and 3 stored raises memory to 3.
     */
    public final void saveLikeUsCounters() {
        AppPreferences preferences = this.preferenceHelper;
        if (preferences.isLikeUsDialogPending(this)) {
            preferences.ensurePrefs(this);
            boolean hasSavedCalculations = preferences.store.contains("RATE_US_DIALOG_CONDITION_DONE_CALCULATION");
            int savedCalculations = 0;
            if (hasSavedCalculations) {
                savedCalculations = preferences.store.getInt("RATE_US_DIALOG_CONDITION_DONE_CALCULATION", 0);
            }

            int calculations = Math.max(this.appState.pressCount, savedCalculations);
            if (calculations > savedCalculations) {
                preferences.ensurePrefs(this);
                ScreenHelpers.putInt(preferences.store, "RATE_US_DIALOG_CONDITION_DONE_CALCULATION", calculations);
            }

            this.appState.pressCount = calculations;
            preferences.ensurePrefs(this);
            int savedEvents = 0;
            if (preferences.store.contains("LikeUsEventCounts")) {
                savedEvents = preferences.store.getInt("LikeUsEventCounts", 0);
            }

            int events = Math.max(this.appState.errorCount, savedEvents);
            if (events > savedEvents) {
                preferences.ensurePrefs(this);
                ScreenHelpers.putInt(preferences.store, "LikeUsEventCounts", events);
            }

            this.appState.errorCount = events;
        }

    }

    /**
     * Converts the default display height from pixels to dp. For example, 1920 px at density 3.0
     * gives 640.0. The banner and toolbar checks compare against this dp value.
     */
    public final void updateScreenHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        this.height = displayMetrics.heightPixels / displayMetrics.density;
    }
    /**
     * Hides the banner container without any condition. The exception is caught when the layout
     * lacks the container.
     */
    public final void hideBannerAd() {
        try {
            findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts the fragment into the single R.id.fragment container without a back-stack entry, so
     * back never pops screens and reaches onBackPressed instead. Commit errors, such as committing
     * after the state was saved, are printed and swallowed.
     */
    public final void replaceFragment(Fragment fragment) {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.beginTransaction().replace(R.id.fragment, fragment).disallowAddToBackStack().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Acts only on a container that is currently visible. Otherwise, or when ads are removed or
    * hidden, it forces the container to GONE. On API 28 with the classic screen tag 10 runs after
    * one second, and in every other visible case tag 11 does.
    */
   public final void showBannerAdDelayed() {

        try {
            if (appState.isPaused || appState.isDebug || findViewById(R.id.bannerAdConstraintLayout).getVisibility() != View.VISIBLE) {
                findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
            } else {
                if (findViewById(R.id.bannerAdConstraintLayout).getVisibility() == View.VISIBLE) {
                    if (Build.VERSION.SDK_INT == 28 && appState.decimalMode == 1) {
                        (new Handler(Looper.getMainLooper())).postDelayed(new ActivityRefreshRunnable(this,10), 1000);
                    } else {
                        new Handler(Looper.getMainLooper()).postDelayed(new ActivityRefreshRunnable(this,11), 1000);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to the classic calculator. When the current screen is not already classic,
     * Classic_Cal_Btn_Clk is first logged with the previous screen's name under Selection.
     * decimalMode is set to 1 before showFragment runs.
     */
    public final void logClassicCalcClick () {
        try {
            int mode =appState.decimalMode;
            if (mode != 1) {
                String selection;
                switch (mode) {
                    case 3:
                        selection = "UnitConvertFragment";
                        break;
                    case 4:
                        selection = "DiscountCalculatorFragment";
                        break;
                    case 5:
                        selection = "TipCalculatorFragment";
                        break;
                    case 7:
                        selection = "FuelFragment";
                        break;
                    case 8:
                        selection = "GPAFragment";
                        break;
                    case 9:
                        selection = "BMICalculatorFragment";
                        break;
                    case 10:
                        selection = "LoanFragment";
                        break;
                    case 11:
                        selection = "TaxFragment";
                        break;
                    case 12:
                        selection = "SavingFragment";
                        break;
                    case 13:
                        selection = "UnitPriceFragment";
                        break;
                    case 14:
                        selection = "WorldTimeFragment";
                        break;
                    case 15:
                        selection = "AgeFragment";
                        break;
                    case 16:
                        selection = "NumeralSystemFragment";
                        break;
                    case 17:
                        selection = "OvulationFragment";
                        break;
                    case 18:
                        selection = "GSTFragment";
                        break;
                    default:
                        selection = "";
                        break;
                }

                Bundle bundle = new Bundle();
                bundle.putString("Selection", selection);
                FirebaseAnalytics.getInstance((Context)this).logEvent("Classic_Cal_Btn_Clk", bundle);
            }

            // Passing false to showFragment makes it replace the screen even when classic is
            // already on top.
            this.appState.decimalMode = 1;
            this.showFragment(1, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Does nothing below API 24. On newer devices it re-measures the height and hides the toolbar
     * in multi-window windows under 300 dp, then refreshes the menu list.
     */
    public final void updateToolbarVisibility() {

        if (Build.VERSION.SDK_INT >= 24) {
            updateScreenHeight();
            if (isInMultiWindowMode() && height < 300) {
                toolbar.setVisibility(View.GONE);
            } else {
                toolbar.setVisibility(View.VISIBLE);
            }
            if (menuAdapter != null) {
                menuAdapter.notifyDataSetChanged();
            }
        }

    }
   public final void updateDrawerAndNavIcon() {
        // Orientation codes 0 and 8 turn the fullscreen window flag on. All other codes turn it
        // off.
        if (appState.getOrientationCode() != 0 && appState.getOrientationCode() != 8) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }else{
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Lock mode 0 is applied on each call, so the drawer's lock state is reset whenever the
        // icon is refreshed.
        drawerLayout.setDrawerLockMode(0);
        switch (Analytics.themeIndex) {
            case 8: case 10:
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_dehaze_black_24dp));
                break;
            default:
                toolbar.setNavigationIcon(ContextCompat.getDrawable(this, R.drawable.ic_dehaze_white_24dp));
                break;
        }

    }

    /**
     * Runs only while appState.isError is set and clears it at the end, so each raised flag
     * restyles once. It picks toolbar, drawer-row and text colours plus arrow and crown icons by
     * themeIndex, then rebuilds the screen through a BlankFragment.
     */
    public final void applyUpgradeTheme() {
        int toolbarColor = 0, backgroundColor = 0, textColor;
        int rightIco = R.drawable.ic_crownicon;
        int leftIco = R.drawable.arrow_1_white;
        if (appState.isError) {
            switch (Analytics.themeIndex) {
                case 0:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.drawable.artboard_activity_resulat_constraint_layout_background;
                    backgroundColor = R.drawable.artboard_activity_resulat_constraint_layout_background;
                    textColor = R.color.white;
                    break;
                case 8:
                    StringHelpers.argbColors(255, 7, 7, 27, 0, 0, 0, 0, 255, 7, 7, 27, 0, 0, 0, 0);
                    toolbarColor = R.color.yellow_background;
                    backgroundColor = R.color.yellow_background;
                    rightIco = R.drawable.ic_crownicon_black;
                    // Theme 8 is the only case that swaps in the black crown and arrow icons.
                    // Every other theme keeps the white arrow and the default crown.
                    leftIco = R.drawable.arrow_1_black;
                    textColor = R.color.black;
                    break;

                case 10:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.white;
                    backgroundColor = R.color.white_blue;
                    textColor = R.color.white;
                    break;

                case 3:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.red_background;
                    backgroundColor = R.color.red_background;
                    textColor = R.color.white;
                    break;
                case 6:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.dark_blue_background;
                    backgroundColor = R.color.dark_blue_background;
                    textColor = R.color.white;
                    break;
                case 4:
                    StringHelpers.argbColors(255, 5, 41, 60, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.dark_red_background;
                    backgroundColor = R.color.dark_red_background;
                    textColor = R.color.white;
                    break;

                case 1:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.dark_grey_background;
                    backgroundColor = R.color.dark_grey_background;
                    textColor = R.color.white;
                    break;
                case 2:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.sky_blue_background;
                    backgroundColor = R.color.sky_blue_background;
                    textColor = R.color.white;
                    break;

                case 5:
                    StringHelpers.argbColors(255, 255, 255, 255, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.light_green_background;
                    backgroundColor = R.color.light_green_background;
                    textColor = R.color.white;
                    break;

                case 7:
                    StringHelpers.argbColors(255, 24, 59, 87, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.dark_grey_blue_background;
                    backgroundColor = R.color.dark_grey_blue_background;
                    textColor = R.color.white;
                    break;

                case 9:
                    StringHelpers.argbColors(255, 43, 58, 72, 0, 0, 0, 0, 255, 255, 255, 255, 0, 0, 0, 0);
                    toolbarColor = R.color.green_background;
                    backgroundColor = R.color.green_background;
                    textColor = R.color.white;
                    break;
                default:
                    toolbarColor = 0;
                    backgroundColor = 0;
                    textColor = R.color.white;
                    break;
            }

            TextView upgradeTextView = leftDrawerView.findViewById(R.id.upgrade_to_pro_text_view);
            ImageView rightIcoImageView = leftDrawerView.findViewById(R.id.upgrade_img_image_view);
            ImageView leftIcoImageView = leftDrawerView.findViewById(R.id.arrow_image_view);

            // Title and navigation icon use the same black-versus-white theme split as onStart and
            // updateDrawerAndNavIcon.
            switch (Analytics.themeIndex) {
                case 8: case 10:
                    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.black));
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_dehaze_black_24dp));
                    break;
                default:
                    toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.white));
                    toolbar.setNavigationIcon(ContextCompat.getDrawable(MainActivity.this, R.drawable.ic_dehaze_white_24dp));
                    break;
            }

            // Theme 0 stores drawable resources, so they are applied as backgrounds. Every other
            // theme stores colour resources, which are applied as background colours.
            if (Analytics.themeIndex == 0) {
                toolbar.setBackground(ContextCompat.getDrawable(MainActivity.this, toolbarColor));
                leftDrawerView.findViewById(R.id.removeAdsConstraintLayout).setBackground(ContextCompat.getDrawable(MainActivity.this, backgroundColor));
            } else {
                toolbar.setBackgroundColor(ContextCompat.getColor(this, toolbarColor));
                leftDrawerView.findViewById(R.id.removeAdsConstraintLayout).setBackgroundColor(ContextCompat.getColor(MainActivity.this, backgroundColor));
            }
            upgradeTextView.setTextColor(ContextCompat.getColor(MainActivity.this, textColor));
            rightIcoImageView.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, rightIco));
            leftIcoImageView.setImageDrawable(ContextCompat.getDrawable(MainActivity.this, leftIco));
            // The blank fragment replaces the current screen. Tag 16 is then posted with a 1 ms
            // delay, after this call has returned.
            replaceFragment(new BlankFragment());
            new Handler().postDelayed(new ActivityRefreshRunnable(this,16), 1);
            appState.isError = false;
        }
    }

    /**
     * Skips the analytics, drawer, exit-dialog and double-tap logic of this class's onBackPressed.
     */
    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }
}
