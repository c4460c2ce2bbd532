/*
 * One class serves two dialogs, chosen by which constructor ran. Mode 0, built from a package-name
 * string, shows a redirect prompt whose icon is chosen by that name. Mode 1, built from a
 * MainActivity, shows a grid of promoted apps. payload holds either the name or the activity.
 * promoItems holds either a fixed String or, after onCreate in mode 1, the grid's item list.
 * onCreate picks the layout and logs the screen; onStart wires the listeners and, in mode 1,
 * decides whether the banner area shows.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.listeners.ButtonClickListener;
import app.ui.MoreAppsAdapter;
import androidx.core.content.res.ResourcesCompat;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.MoreAppsItem;
import app.analytics.Analytics;
import app.calc.util.CalcHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import androidx.activity.PostedTask;

public final class PromoDialog extends Dialog {
    /**
     * A String in mode 0 and the host Activity in mode 1; the casts in onCreate and onStart depend
     * on this pairing.
     */
    public final Object payload;
    public final int mode;
    public final Context context;
    public final CalcHelper appPrefs;
    /**
     * The mode set by the String constructor; every other value takes the more-apps path in both
     * switches.
     */
    public static final int DEFAULT_MODE = 0;

    public PromoDialog(Context context, String str) {
        super(context, R.style.dialogCustom3);
        this.appPrefs = CalcHelper.getInstance();
        this.mode = 0;
        // promoItems is declared further down. In mode 0 it only ever holds this String.
        this.promoItems = "Calculator";
        this.context = context;
        this.payload = str;
    }

    public PromoDialog(MainActivity mainActivity, Context context) {
        super(context, R.style.dialogCustom);
        this.appPrefs = CalcHelper.getInstance();
        this.mode = 1;
        this.payload = mainActivity;
        this.context = context;
    }

    public static void animatePress(View view) {
        // Shrinks to half size about the view's own centre: pivot type 1 is relative to self, at
        // 0.5 and 0.5. The duration is 50 ms.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.5f, 1.0f, 0.5f, 1, 0.5f, 1, 0.5f);
        scaleAnimation.setDuration(50L);
        scaleAnimation.setInterpolator(new LinearInterpolator());
        view.startAnimation(scaleAnimation);
        scaleAnimation.setAnimationListener(new PulseAnimationListener(view));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        int mode = this.mode;
        Context context = this.context;
        switch (mode) {
            case DEFAULT_MODE /* 0 */:
                super.onCreate(bundle);
                this.appPrefs.getClass();
                // Mode 0 reapplies the locale, while mode 1 below resets the font scale instead,
                // before either layout is inflated.
                CalcHelper.updateLocale(context);
                setContentView(R.layout.google_redirect);
                Analytics.logScreen("GoogleRedirectDialog");
                Analytics.logEvent("GoogleRedirectScreen_Show");
                return;
            default:
                super.onCreate(bundle);
                this.appPrefs.getClass();
                CalcHelper.resetFontScale(context);
                setContentView(R.layout.dialog_more_apps);
                // 1024 is WindowManager.LayoutParams.FLAG_FULLSCREEN, used as both value and mask,
                // so the status bar is hidden while the grid shows.
                getWindow().setFlags(1024, 1024);
                Analytics.logScreen("MoreAppsDialog");
                Analytics.logEvent("MoreAppsScreen_Show");
                ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new ButtonClickListener(this, 13));
                // A fresh list replaces promoItems on each onCreate. The add order is the grid
                // order, and the adapter receives payload cast to Activity, which holds only in
                // mode 1.
                ArrayList arrayList = new ArrayList();
                this.promoItems = arrayList;
                arrayList.add(new MoreAppsItem(R.drawable.flashlight, "FlashLight", "fl"));
                ((List) this.promoItems).add(new MoreAppsItem(R.drawable.magnifying_glass_spot_ads, "Magnifying Glass", "mg"));
                ((List) this.promoItems).add(new MoreAppsItem(R.drawable.alarmclock_spotad, "Alarm Clock", "ac"));
                ((List) this.promoItems).add(new MoreAppsItem(R.drawable.applock_spotad, "App Lock", "al"));
                ((List) this.promoItems).add(new MoreAppsItem(R.drawable.flash_alert, "Flash Alerts", "fa"));
                ((List) this.promoItems).add(new MoreAppsItem(R.drawable.sleeptimer_spotad, "Sleep Timer", "st"));
                ((List) this.promoItems).add(new MoreAppsItem(R.drawable.mirror_spot_ads, "Mirror", "mi"));
                ((List) this.promoItems).add(new MoreAppsItem(R.drawable.stopwatch_spotad, "Stopwatch", "sw"));
                ((List) this.promoItems).add(new MoreAppsItem(R.drawable.qr_code_spotad, "QR Scanner and Generator", "qr"));
                ((GridView) findViewById(R.id.moreAppsGridView)).setAdapter(new MoreAppsAdapter(context, (Activity) this.payload, (List) this.promoItems));
                return;
        }
    }
    public Serializable promoItems;

    @Override
    public final void onStart() {
        int mode = this.mode;
        // Starts at 8 because the applock case sets nothing, so that package reaches the applock
        // icon through this default.
        int imageIndex = 8;
        Object payload = this.payload;
        switch (mode) {
            case DEFAULT_MODE /* 0 */:
                super.onStart();
                TextView textView = (TextView) findViewById(R.id.txt_g_title);
                Context context = this.context;
                textView.setTypeface(ResourcesCompat.getFont(context, R.font.robotomedium));
                ((TextView) findViewById(R.id.txt_description)).setTypeface(ResourcesCompat.getFont(context, R.font.robotoregular));
                findViewById(R.id.txtlater).setOnClickListener(new RedirectButtonListener(this, 0));
                findViewById(R.id.txtYes).setOnClickListener(new RedirectButtonListener(this, 1));
                ImageView imageView = (ImageView) findViewById(R.id.img_icon);
                String packageName = (String) payload;
                // getClass makes a null payload fail here, before the string switch.
                packageName.getClass();
                switch (packageName) {
                    case "com.briletia.qr.barcode.scanner.reader.generator":
                        imageIndex = 0;
                        break;
                    case "com.briletia.flashlight":
                        imageIndex = 1;
                        break;
                    case "com.briletia.sleep.timer.off.music.relax":
                        imageIndex = 2;
                        break;
                    case "com.briletia.timer.multiple.alarm.stopwatch":
                        imageIndex = 3;
                        break;
                    case "com.briletia.alarm.clock.smart.sleep.timer.music":
                        imageIndex = 4;
                        break;
                    case "com.briletia.Flash.Alerts.LED.Call.SMS.Flashlight":
                        imageIndex = 5;
                        break;
                    case "com.briletia.mirror":
                        imageIndex = 6;
                        break;
                    case "com.briletia.magnifyingglass":
                        imageIndex = 7;
                        break;
                    case "com.briletia.applock.protect.lock.app":
                        break;
                    // An unknown package becomes -1, which matches no icon case, so the image set
                    // by the layout stays.
                    default:
                        imageIndex = -1;
                        break;
                }
                switch (imageIndex) {
                    case 0:
                        imageView.setImageResource(R.drawable.qr_code_spotad);
                        return;
                    case 1:
                        imageView.setImageResource(R.drawable.flashlight);
                        return;
                    case 2:
                        imageView.setImageResource(R.drawable.sleeptimer_spotad);
                        return;
                    case 3:
                        imageView.setImageResource(R.drawable.stopwatch_spotad);
                        return;
                    case 4:
                        imageView.setImageResource(R.drawable.alarmclock_spotad);
                        return;
                    case 5:
                        imageView.setImageResource(R.drawable.flash_alert);
                        return;
                    case 6:
                        imageView.setImageResource(R.drawable.mirror_spot_ads);
                        return;
                    case 7:
                        imageView.setImageResource(R.drawable.magnifying_glass_spot_ads);
                        return;
                    case 8:
                        imageView.setImageResource(R.drawable.applock_spotad);
                        return;
                    default:
                        return;
                }
            default:
                super.onStart();
                // The banner is hidden when appPrefs reports paused or debug, or when the host
                // activity is in multi-window mode. isInMultiWindowMode exists only from API 24,
                // hence the version guard that short-circuits before the cast.
                if (this.appPrefs.isPaused || this.appPrefs.isDebug || ((Build.VERSION.SDK_INT >= 24 && ((Activity) payload).isInMultiWindowMode()))) {
                    findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.GONE);
                    return;
                } else {
                    findViewById(R.id.bannerAdConstraintLayout).setVisibility(View.VISIBLE);
                    // A no-argument Handler binds to the calling thread's looper, so the task,
                    // built with this dialog and 14, runs there half a second after the banner is
                    // made visible.
                    new Handler().postDelayed(new PostedTask(this, 14), 500L);
                    return;
                }
        }
    }
}
