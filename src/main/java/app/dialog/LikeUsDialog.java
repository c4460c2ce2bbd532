/*
 * Shows the happy/unhappy feedback dialog. onCreate resets font scale and locale before inflating
 * the layout, then clears the "IsHaveToShowLikeUsDialog" preference. onStart posts
 * DismissRunnable2 with code 0 after 500 ms on the main looper and attaches LikeUsClickListener
 * with codes 0, 1 and 2 to the close, unhappy and happy views. The listener reads clickable and
 * writes shouldShow and happySelected on this object.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import app.calc.util.CalcHelper;

public final class LikeUsDialog extends Dialog {
    public final Context context;
    public final AppPreferences preferences = AppPreferences.getInstance();
    public final CalcHelper appState = CalcHelper.getInstance();
    public boolean shouldShow = true;
    public boolean happySelected = false;
    /**
     * Starts false; LikeUsClickListener ignores every tap while it stays false.
     */
    public boolean clickable = false;

    public LikeUsDialog(MainActivity mainActivity) {
        super(mainActivity, R.style.dialogCustom);
        this.context = mainActivity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.appState.getClass();
        // Done before setContentView so the layout is inflated with the reset scale and locale.
        CalcHelper.resetFontScale(this.context);
        CalcHelper.updateLocale(this.context);
        setContentView(R.layout.happy_movement_dialog);
        this.preferences.ensurePrefs(this.context);
        // Cleared as soon as the dialog is created, whatever the user later picks.
        this.preferences.store.edit().putBoolean("IsHaveToShowLikeUsDialog", false).apply();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Posted on every onStart with a 500 ms delay, before the click listeners are attached.
        new Handler(Looper.getMainLooper()).postDelayed(new DismissRunnable2(this, 0), 500L);
        findViewById(R.id.close_btn).setOnClickListener(new LikeUsClickListener(this, 0));
        findViewById(R.id.unhappy_constraint_layout).setOnClickListener(new LikeUsClickListener(this, 1));
        findViewById(R.id.happy_constraint_layout).setOnClickListener(new LikeUsClickListener(this, 2));
    }
}
