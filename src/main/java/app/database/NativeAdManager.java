/*
 * Drives in-app promotion surfaces (a banner slot, a spot-ad image and native-ad title,
 * description, button and picture) and, through a separate constructor, also runs Room queries and
 * delete statements. The view constructors store the config and preferences singletons plus
 * whichever widgets a screen has; loadBanner, showSpotAd, rotateNativeAd and bindButton then fill
 * those widgets. packageFor turns a short or long promo key into a package name, which
 * isAppInstalled, bindButton and openApp use to choose between launching the app and opening its
 * store page. The database constructor reuses the same Object fields for the database, its
 * adapters and statements, so the query methods and executeStatement need an instance built that
 * way, while the ad methods need one built by a view constructor.
 */
package app.database;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.google.android.gms.ads.AdView;
import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.HistoryEntry;
import com.briletia.calculator.models.CalendarEvent;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.ads.BannerAdManager;
import app.ads.BannerClickListener;
import app.ads.FaqBannerClickListener;
import app.ads.NotificationTask;
import app.util.BannerAdHelper;
import app.dialog.AppPreferences;
import app.calc.util.CalcHelper;
import com.google.common.base.ScreenHelpers;
import androidx.activity.PostedTask;

/**
 * All fields are typed Object so one class can hold either widgets or database helpers; each
 * method casts the field it reads back to what its constructor stored, and a mismatch throws
 * ClassCastException.
 */
public final class NativeAdManager {

    /**
     * Holds the CalcHelper singleton in the view constructors and an insertion adapter in the
     * database constructor; loadBanner, openApp and rotateNativeAd cast it to CalcHelper.
     */
    public final Object config;
    public final Object prefsManager;
    /**
     * Holds the Context for resources, the package manager and starting activities, or the
     * RoomDatabase in the database constructor, where every query method casts it.
     */
    public final Object context;
    public final Object activity;

    /**
     * The widget fields stay null unless the chosen constructor sets them; the ad and promo
     * methods test them for null before touching them, so one class serves screens with different
     * layouts.
     */
    public Object mainImage;
    public Object adContainer;
    public Object spotImage;
    public Object titleText;
    public Object descText;
    public Object actionButton;
    public Object bigImage;

    // Banner ad
    public NativeAdManager(Context context, Activity activity, ImageView mainImage, RelativeLayout adContainer) {
        this.config = CalcHelper.getInstance();
        this.prefsManager = AppPreferences.getInstance();
        this.context = context;
        this.activity = activity;
        this.mainImage = mainImage;
        this.adContainer = adContainer;
    }

    // Spot ad / native
    public NativeAdManager(Context context, Activity activity, ImageView spotImage, TextView titleText, TextView descText, Button actionButton) {
        this.config = CalcHelper.getInstance();
        this.prefsManager = AppPreferences.getInstance();
        this.context = context;
        this.activity = activity;
        this.spotImage = spotImage;
        this.titleText = titleText;
        this.descText = descText;
        this.actionButton = actionButton;
    }

    // Full native ad
    public NativeAdManager(Context context, Activity activity, ImageView spotImage, TextView titleText, TextView descText, AppCompatButton actionButton, ImageView bigImage) {
        this.config = CalcHelper.getInstance();
        this.prefsManager = AppPreferences.getInstance();
        this.context = context;
        this.activity = activity;
        this.spotImage = spotImage;
        this.titleText = titleText;
        this.descText = descText;
        this.actionButton = actionButton;
        this.bigImage = bigImage;
    }

    // Database access: the same fields hold the database, its entity adapters and prepared statements
    public NativeAdManager(RoomDatabaseHelper database) {
        // Every other field is filled with a database helper, so bindButton, loadBanner and the
        // promo methods cast them to view types and must not be called on an instance built here.
        this.context = database;
        this.config = new EntityInsertionAdapter(database, 0);
        this.prefsManager = new EntityInsertionAdapter(database, 1);
        this.activity = new EntityInsertionAdapter(database, 2);
        this.mainImage = new EntityInsertionAdapter(database, 3);
        // These two adapters get this instance as well as the database, unlike the insertion
        // adapters and delete queries.
        this.spotImage = new EntityDeletionOrUpdateAdapter(this, database, 0);
        this.bigImage = new EntityDeletionOrUpdateAdapter(this, database, 1);
        this.adContainer = new DeleteAllQuery(database, 1);
        this.titleText = new DeleteAllQuery(database, 2);
        this.descText = new DeleteAllQuery(database, 3);
        this.actionButton = new DeleteAllQuery(database, 0);
    }


    /**
     * Short and long keys map to the same package, e.g. "qr" and "qrcode"; any other key yields an
     * empty string, and a null target throws NullPointerException because Java's switch on a
     * String calls hashCode.
     */
    public static String packageFor(String target) {
        String result;
        String v = target;

        switch (v) {
            case "fl":
            case "flashlight":
                result = "com.briletia.flashlight";
                break;
            case "ac":
            case "alarmclock":
                result = "com.briletia.alarm.clock.smart.sleep.timer.music";
                break;
            case "qr":
            case "qrcode":
                result = "com.briletia.qr.barcode.scanner.reader.generator";
                break;
            case "mg":
            case "magnifyingglass":
                result = "com.briletia.magnifyingglass";
                break;
            case "fa":
            case "flashalert":
                result = "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight";
                break;
            case "al":
            case "applock":
                result = "com.briletia.applock.protect.lock.app";
                break;
            case "sw":
            case "stopwatch":
                result = "com.briletia.timer.multiple.alarm.stopwatch";
                break;
            case "st":
            case "sleeptimer":
                result = "com.briletia.sleep.timer.off.music.relax";
                break;
            case "mi":
            case "mirror":
                result = "com.briletia.mirror";
                break;
            case "cal":
            case "calculator":
                result = "com.briletia.calculator.free.app";
                break;
            default:
                result = "";
                break;
        }

        return result;
    }

    // Runs the prepared statement held in descText inside a transaction
    public void executeStatement() {
        executeStatement(this.descText);
    }

    // Runs one of the delete-all statements inside a transaction
    public void executeStatement(Object statementHolder) {
        // The inner finally runs even when executeUpdateDelete() throws. The outer finally hands
        // the statement back to statementHolder whether or not the transaction completed.
        Object database = this.context;
        ((RoomDatabase) database).assertNotSuspendingTransaction();
        // acquire hands out the holder's shared compiled statement, which must be given back by
        // release, as the outer finally does.
        SupportSQLiteStatement statement = ((SharedSQLiteStatement) statementHolder).acquire();
        try {
            ((RoomDatabase) database).beginTransaction();
            try {
                statement.executeUpdateDelete();
                ((RoomDatabase) database).setTransactionSuccessful();
            } finally {
                ((RoomDatabase) database).endTransaction();
            }
        } finally {
            ((SharedSQLiteStatement) statementHolder).release(statement);
        }
    }

    // Show/hide ad element
    public void showAd(boolean show) {
        // Nothing is posted when there is no main image; otherwise NotificationTask runs on the UI
        // thread because view changes must happen there.
        if (mainImage != null) {
            ((Activity) activity).runOnUiThread(new NotificationTask(0, this, show));
        }
    }

    public ArrayList getCalculatorNumbers() {
        // Returns one Integer per row in ascending calculatorIndex order; a NULL calculatorNumber
        // becomes a null element rather than zero.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT calculatorNumber FROM CalculatorIndexData ORDER BY `calculatorIndex` ASC", 0);
        RoomDatabase database = (RoomDatabase) this.context;
        // Room throws here if called from inside a suspending transaction, before any query runs.
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        ArrayList list;
        try {
            // getCount presizes the list to the number of rows, so it never grows during the loop.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            // Closing the cursor and releasing the pooled query happen even if reading a row
            // throws.
            cursor.close();
            query.release();
        }
        return list;
    }

    public ArrayList getHistory() {
        // Newest entries come first because rows are sorted by the stored date descending.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM HistoryData ORDER BY `date` DESC", 0);
        RoomDatabase database = (RoomDatabase) this.context;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        ArrayList list;
        try {
            // Column positions are looked up once by name before the loop; getColumnIndexOrThrow
            // throws IllegalArgumentException if the table lacks a column.
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int expressionIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "expression");
            int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                HistoryEntry entry = new HistoryEntry();
                // id is read without a null check, so a NULL id would come back as 0.
                entry.setId(cursor.getInt(idIndex));
                entry.setExpression(cursor.isNull(expressionIndex) ? null : cursor.getString(expressionIndex));
                // The date column holds epoch milliseconds; for example 86400000 becomes a Date
                // one day after the epoch, and NULL stays a null date instead of the epoch.
                Long time = cursor.isNull(dateIndex) ? null : cursor.getLong(dateIndex);
                entry.setDate(time == null ? null : new Date(time.longValue()));
                list.add(entry);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    public ArrayList getOvulationNotifications() {
        // Same mapping as getHistory, but into CalendarEvent with a text column instead of an
        // expression, also newest first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM OvulationNotificationData ORDER BY `date` DESC", 0);
        RoomDatabase database = (RoomDatabase) this.context;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        ArrayList list;
        try {
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int dateIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int textIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "text");
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                CalendarEvent event = new CalendarEvent();
                event.setId(cursor.getInt(idIndex));
                Long time = cursor.isNull(dateIndex) ? null : cursor.getLong(dateIndex);
                event.setDate(time == null ? null : new Date(time.longValue()));
                event.setText(cursor.isNull(textIndex) ? null : cursor.getString(textIndex));
                list.add(event);
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    public ArrayList getSelectedTimeZones() {
        // There is no ORDER BY, so the list order is whatever SQLite returns, and NULL time zones
        // come back as null elements.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT timeZone FROM SelectedTimeZoneData", 0);
        RoomDatabase database = (RoomDatabase) this.context;
        database.assertNotSuspendingTransaction();
        Cursor cursor = database.query(query, null);
        ArrayList list;
        try {
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(cursor.isNull(0) ? null : cursor.getString(0));
            }
        } finally {
            cursor.close();
            query.release();
        }
        return list;
    }

    // Load banner ad
    public void loadBanner() {
        try {
            CalcHelper cfg = (CalcHelper) config;
            // While the shared config reports paused, nothing changes, not even hiding the
            // placeholder.
            if (cfg.isPaused) return;

            // When ads may not be shown or there is no container to put the banner in, only the
            // placeholder image is hidden.
            if (!CalcHelper.canShowAds((Context) context) || adContainer == null) {
                showAd(false);
                return;
            }

            // BannerAdManager is a singleton, so one AdView is shared across screens; replacing
            // bannerAdHelper points its callbacks at this instance.
            BannerAdManager bannerManager = BannerAdManager.getInstance();
            bannerManager.bannerAdHelper = new BannerAdHelper(this, bannerManager);
            AdView adView = bannerManager.adView;
            // First load: the placeholder is hidden, the banner is requested, and the new AdView
            // goes into the container. If no AdView exists and loading is blocked, neither branch
            // runs.
            if (adView == null && !cfg.bannerLoadBlocked) {
                showAd(false);
                bannerManager.loadBanner((Activity) activity);
                ((RelativeLayout) adContainer).addView(bannerManager.adView);
            } else if (adView != null) {
                // reuse the already loaded banner
                new Handler().postDelayed(new PostedTask(this, 22), 1000);
                // A View can have only one parent, so the shared AdView is detached from the
                // screen that held it before; addView would otherwise throw IllegalStateException.
                if (bannerManager.adView.getParent() != null) {
                    ((ViewGroup) bannerManager.adView.getParent()).removeView(bannerManager.adView);
                }
                ((RelativeLayout) adContainer).removeAllViews();
                ((RelativeLayout) adContainer).addView(bannerManager.adView);
            }
        } catch (Exception e) {
            // Any failure in the steps above is printed and swallowed, leaving the container as
            // far as it got.
            e.printStackTrace();
        }
    }

    // Open app (or store)
    public void openApp(String targetKey) {
        // The key is resolved first so the install check and each store link use the same package
        // name.
        String packageName = packageFor(targetKey);
        Intent intent;

        // Installed apps are launched through their launch intent; NO_HISTORY keeps the launched
        // activity off the back stack.
        if (isAppInstalled(packageName)) {
            intent = ((Context) context).getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                // An installed package without a launcher activity has no launch intent, so its
                // store page is opened instead.
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + packageName
                                + "&referrer=utm_source%3DSANative%26utm_campaign%3DCalculator"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Started through the activity held by the config with request code 190, so that
            // activity's onActivityResult sees this launch.
            try {
                ((CalcHelper) config).activity.startActivityForResult(intent, 190);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            // попытки открыть в маркете
            try {
                ((CalcHelper) config).activity.startActivity(
                        new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName
                                + "&referrer=utm_source%3DSANative%26utm_campaign%3DCalculator")));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
                try {
                    ((CalcHelper) config).activity.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName
                                    + "&referrer=utm_source%3DSANative%26utm_campaign%3DCalculator")));
                } catch (Exception e2) {
                    e2.printStackTrace();
                    // Last attempt: the plain web link without referrer, started from the stored
                    // Context; FLAG_ACTIVITY_NEW_TASK is needed when that Context is not an
                    // Activity.
                    try {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                        ((Context) context).startActivity(intent);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
        }
    }

    // Bind button to action (open/install)
    public void bindButton(String targetKey) {
        // The button label follows the install state at bind time; it is not refreshed if the app
        // is installed later.
        Button btn = (Button) actionButton;
        if (btn != null) {
            String packageName = packageFor(targetKey);
            if (isAppInstalled(packageName)) {
                btn.setText(((Context) context).getResources().getString(R.string.open));
            } else {
                btn.setText(((Context) context).getResources().getString(R.string.install));
            }
            // The button and the big image get the same key, with listener modes 0 and 1 telling
            // the two click sources apart.
            btn.setOnClickListener(new BannerClickListener(this, targetKey, 0));
        }

        if (bigImage != null) {
            ((ImageView) bigImage).setOnClickListener(new BannerClickListener(this, targetKey, 1));
        }
    }

    // Check if app installed
    public boolean isAppInstalled(String pkg) {
        // Checks by scanning every installed application for an exact package-name match; any
        // exception from the package manager counts as not installed.
        try {
            List<ApplicationInfo> apps = ((Context) context)
                    .getPackageManager()
                    .getInstalledApplications(PackageManager.GET_META_DATA);
            for (ApplicationInfo info : apps) {
                if (info.packageName.equals(pkg)) return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Show spot ad layout
    public void showSpotAd(int backgroundRes, String targetKey, boolean analytics) {
        try {
            // The spot image replaces the banner: it is made visible and the banner container
            // hidden, so only one of the two shows.
            if ((ImageView) mainImage != null) {
                if (((ImageView) mainImage).getVisibility() != View.VISIBLE) {
                    ((ImageView) mainImage).setVisibility(View.VISIBLE);
                }
                if (adContainer != null) {
                    ((RelativeLayout) adContainer).setVisibility(View.GONE);
                }
                Object lock = app.core.AppConstants.lock;
                ((ImageView) mainImage).setBackground(androidx.core.content.ContextCompat.getDrawable((Context) context, backgroundRes));
                ((ImageView) mainImage).setOnClickListener(
                        new FaqBannerClickListener(this, analytics, targetKey));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Rotate native ad
    public void rotateNativeAd(long seed) {
        // Paused state stops rotation before the preferences are read.
        if (((CalcHelper) config).isPaused) return;
        try {
            AppPreferences prefs = (AppPreferences) prefsManager;
            Context ctx = (Context) context;
            // ensurePrefs must run before store is read, because store is the SharedPreferences
            // handle it prepares.
            prefs.ensurePrefs(ctx);

            String list;
            if (prefs.store.contains("NATIVEADSLIST")) {
                // The stored list is a comma-separated string of promo keys; without it the nine
                // keys "fl" to "mi" are used. Keys are not trimmed one by one, so "fl, ac" would
                // give " ac", which matches no case below.
                list = prefs.store.getString("NATIVEADSLIST", "fl,ac,qr,mg,fa,al,st,sw,mi");
            } else {
                list = "fl,ac,qr,mg,fa,al,st,sw,mi";
            }

            ArrayList<String> adList = new ArrayList<>(Arrays.asList(list.trim().split(",")));
            String chosen;

            if (adList.size() != 0) {
                // Maps seed onto the list one-based: with 9 keys, seed 10 gives 10 % 9 = 1 and
                // picks index 0 ("fl"), while seed 9 gives 0, which becomes 9 and picks index 8
                // ("mi"). A negative seed gives a negative index, and the resulting exception is
                // caught below.
                int idx = (int) (seed % adList.size());
                if (idx == 0) idx = adList.size();
                chosen = adList.get(idx - 1);
            } else {
                prefs = (AppPreferences) prefsManager;
                prefs.ensurePrefs((Context) context);
                // Fallback choice comes from NATIVEADSDFULT, or "ac" if that preference is absent.
                if (prefs.store.contains("NATIVEADSDFULT")) {
                    chosen = prefs.store.getString("NATIVEADSDFULT", "ac");
                } else {
                    chosen = "ac";
                }
            }

            // Each known key fills the widgets with its promo and then binds the button; an
            // unknown key, including "cal", changes nothing.
            switch (chosen) {
                case "fa":
                    showFlashAlertPromo();
                    bindButton(chosen);
                    break;
                case "ac":
                    showAlarmClockPromo();
                    bindButton(chosen);
                    break;
                case "al":
                    showAppLockPromo();
                    bindButton(chosen);
                    break;
                case "qr":
                    showQrPromo();
                    bindButton(chosen);
                    break;
                case "fl":
                    showFlashlightPromo();
                    bindButton(chosen);
                    break;
                case "mg":
                    showMagnifierPromo();
                    bindButton(chosen);
                    break;
                case "mi":
                    showMirrorPromo();
                    bindButton(chosen);
                    break;
                case "sw":
                    showStopwatchPromo();
                    bindButton(chosen);
                    break;
                case "st":
                    showSleepTimerPromo();
                    bindButton(chosen);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Promo showers
    public void showFlashAlertPromo() {
        // Each promo method sets only the widgets that exist, so the same method serves the
        // spot-ad layout, which has no big image, and the full native layout.
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_flashalerts);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.flash_alert);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.fls_string, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str_fls, (TextView) descText);
    }

    /**
     * Used for key "ac", which is also the final fallback when no list entry is chosen.
     */
    public void showAlarmClockPromo() {
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_alarmclock);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.alarmclock_spotad);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.alarmclock_string, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str_alarm, (TextView) descText);
    }

    /**
     * Used for key "al"; its description uses the shared static_str text rather than a
     * promo-specific one.
     */
    public void showAppLockPromo() {
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_applock);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.applock_spotad);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.txt_applock, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str, (TextView) descText);
    }

    /**
     * Used for key "qr".
     */
    public void showQrPromo() {
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_qr_code);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.qr_code_spotad);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.qr_string, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str_qr, (TextView) descText);
    }

    /**
     * Used for key "fl", the first entry of the default rotation list.
     */
    public void showFlashlightPromo() {
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_flashlight);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.flashlight);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.fl_string, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str_fl, (TextView) descText);
    }

    /**
     * Used for key "mg".
     */
    public void showMagnifierPromo() {
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_magnifyingglass);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.magnifying_glass_spot_ads);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.txt_magnifying_glass, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str_mg, (TextView) descText);
    }

    /**
     * Used for key "sw", which comes after "st" in the default rotation list.
     */
    public void showStopwatchPromo() {
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_stopwatch);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.stopwatch_spotad);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.stopwatch_string, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str_stopwatch, (TextView) descText);
    }

    /**
     * Used for key "st".
     */
    public void showSleepTimerPromo() {
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_sleeptimer);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.sleeptimer_spotad);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.sleep_string, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str_sleep, (TextView) descText);
    }

    /**
     * Used for key "mi", the last entry of the default rotation list, picked whenever the seed is
     * a multiple of the list size.
     */
    public void showMirrorPromo() {
        if ((ImageView) bigImage != null) ((ImageView) bigImage).setImageResource(R.drawable.big_mirror);
        if ((ImageView) spotImage != null) ((ImageView) spotImage).setImageResource(R.drawable.mirror_spot_ads);
        if ((TextView) titleText != null) ScreenHelpers.setText((Context) context, R.string.mr_string, (TextView) titleText);
        if ((TextView) descText != null) ScreenHelpers.setText((Context) context, R.string.static_str_mr, (TextView) descText);
    }


}
