package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.Analytics;
import app.util.AlarmScheduler;
import app.calc.util.CalcHelper;

import com.briletia.calculator.PermissionActivity;
import com.briletia.calculator.free.app.R;

/**
 * Dialog asking to enable notifications; enabled becomes true only through the Enable Now button.
 */
public final class NotificationPermissionDialog extends Dialog {
    public final CalcHelper settings;
    public final Context context;
    public boolean enabled;

    public NotificationPermissionDialog(PermissionActivity context) {
        super(context, R.style.dialogCustom);
        settings = CalcHelper.getInstance();
        enabled = false;
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CalcHelper.updateLocale(context);
        setContentView(R.layout.dialog_notification_permission);
        Analytics.logScreen("NotificationPermissionDialog");
        Analytics.logEvent("NotificationPermissionScreen_Show");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // Height in dp is pixels over density: 1200 px at density 3.0 is 400 dp, below 450, so the
        // image is hidden.
        if (((float) displayMetrics.heightPixels) / displayMetrics.density < 450.0f) {
            findViewById(R.id.smartAlertImageView).setVisibility(View.GONE);
        }
        // Every creation turns the ovulation remind-me off and reschedules reminders with that
        // setting.
        AppPreferences.getInstance().setOvulationRemindMe(context, false);
        AlarmScheduler.reschedule(context);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set in onStart, so the listeners are attached again each time the dialog starts.
        findViewById(R.id.skipTextView).setOnClickListener(new NotificationPermissionClickListener(this, 0));
        findViewById(R.id.enableNowTextView).setOnClickListener(new NotificationPermissionClickListener(this, 1));
    }
}
