/*
 * Shows a custom-styled dialog whose icon and text views are found lazily on first use. On
 * creation it refreshes the locale, inflates its layout and reads a boolean flag from
 * AppPreferences. The icon is hidden in both branches of that check. When the flag is absent or
 * false, it also posts a 4-second task on a main-looper handler and gives the icon a click
 * listener. dismiss cancels that same pending task, and back presses are ignored.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import app.analytics.Analytics;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.calc.util.CalcHelper;
import androidx.activity.PostedTask;

public final class AppUpdateDialog extends Dialog {
    public final CalcHelper appPrefs;
    public final Context context;
    public final AppPreferences settings;
    public static final int DEFAULT_DELAY = 0;
    public final Handler handler;
    public final PostedTask hideRunnable;
    public final Lazy iconLazy;
    public final Lazy textLazy;

    public AppUpdateDialog(MainActivity mainActivity) {
        super(mainActivity, R.style.dialogCustom);
        
        this.context = mainActivity;
        this.appPrefs = CalcHelper.getInstance();
        this.settings = AppPreferences.getInstance();
        this.handler = new Handler(Looper.getMainLooper());
        // Kept as a field so that dismiss can remove exactly the instance that onCreate posted.
        this.hideRunnable = new PostedTask(this, 10);
        this.iconLazy = LazyKt.lazy(new ViewLookup(this, DEFAULT_DELAY));
        this.textLazy = LazyKt.lazy(new ViewLookup(this, 1));
    }

    /**
     * Resolves the lazy view on the first call and reuses it afterwards; the result passes through
     * Analytics.checkNotNull before the cast.
     */
    public final ImageView getIconView() {
        Object iconLazy = this.iconLazy.getValue();
        Analytics.checkNotNull(iconLazy, "getValue(...)");
        return (ImageView) iconLazy;
    }

    @Override
    public final void dismiss() {
        // Removing the callback first stops the delayed task from firing after the dialog is gone.
        this.handler.removeCallbacks(this.hideRunnable);
        super.dismiss();
    }

    /**
     * Empty on purpose: the back key does not close this dialog.
     */
    @Override
    public final void onBackPressed() {
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.appPrefs.getClass();
        Context context = this.context;
        CalcHelper.updateLocale(context);
        setContentView(R.layout.dialog_app_update_custom);
        AppPreferences settings = this.settings;
        settings.ensurePrefs(context);
        // contains is tested before getBoolean, so a missing key takes the false path, the same as
        // a stored false.
        if (settings.store.contains("ForceCustomUpdateRequired")
                ? settings.store.getBoolean("ForceCustomUpdateRequired", false) : false) {
            getIconView().setVisibility(View.GONE);
        } else {
            getIconView().setVisibility(View.GONE);
            // Posted only on the non-forced path; for example, a dialog dismissed after 2 seconds
            // never runs the task.
            this.handler.postDelayed(this.hideRunnable, 4000L);
            getIconView().setOnClickListener(new DialogButtonListener(this, DEFAULT_DELAY) );
        }
        Object textLazy = this.textLazy.getValue();
        Analytics.checkNotNull(textLazy, "getValue(...)");
        ((TextView) textLazy).setOnClickListener(new DialogButtonListener(this, 1));
    }
}
