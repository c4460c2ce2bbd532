/*
 * Asks the user to grant exact-alarm scheduling and notification posting, using one switch for
 * each. All switch and permission handling applies only on API 33 and above. On the first onStart,
 * a permission already granted shows its switch checked and disabled, while a missing one shows it
 * unchecked with a PermissionCheckListener attached. Later onStart calls only refresh those
 * states. As soon as onResume finds both permissions granted, it turns on the ovulation reminder
 * preference and leaves the screen. onRequestPermissionsResult handles the notification request
 * and stores in preferences whether the denial should be treated as lasting.
 */
package com.briletia.calculator;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.free.app.R;

import app.dialog.AppPreferences;
import app.calc.util.CalcHelper;
import app.listeners.ButtonClickListener;
import app.listeners.PermissionCheckListener;

import app.core.AppConstants;

public class PermissionActivity extends AppCompatActivity {

    //Other Objects
    public boolean isFirstStart = true;

    public SwitchCompat alarmsSwitch, notificationSwitch;

    /**
     * Fetched in onCreate, and fetched again in onStart and onResume if it is still null.
     */
    public AlarmManager alarmManager = null;

    //CONSTANTS
    public static final int DEFAULT_CODE = 0;

    //Singleton starts
    public final CalcHelper appConfig = CalcHelper.getInstance();
    public final AppPreferences preferenceManager = AppPreferences.getInstance();
    //Singleton Ends

    //Events

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appConfig.resetFontScale(this);
        appConfig.updateLocale(this);

        setContentView(R.layout.activity_permission);

        this.isFirstStart = true;

        // The height in dp is heightPixels divided by density. For example, 1600 px at density 4
        // gives 400 dp, which hides both the image and the blank view. 2000 px at density 4 gives
        // 500 dp, which hides only the blank view.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        final float dpHeight = displayMetrics.heightPixels / displayMetrics.density;
        if (dpHeight < 450f) {
            findViewById(R.id.permissionImageView).setVisibility(View.GONE);
        }
        if (dpHeight < 600f) {
            findViewById(R.id.blankView).setVisibility(View.GONE);
        }

        this.alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        this.alarmsSwitch = findViewById(R.id.alarmsAndRemindersSwitchCompat);
        this.notificationSwitch = findViewById(R.id.notificationSwitchCompat);
    }

    @Override
    public final void onStart() {
        super.onStart();

        if (this.alarmManager == null) {
            this.alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (this.isFirstStart) {
                this.isFirstStart = false;

                findViewById(R.id.skipTextView).setOnClickListener(new ButtonClickListener(this, 1));

                // The listener is removed before setChecked so that the state set in code does not
                // fire PermissionCheckListener.
                this.alarmsSwitch.setOnCheckedChangeListener(null);
                if (!alarmManager.canScheduleExactAlarms()) {
                    this.alarmsSwitch.setChecked(false);
                    setSwitchEnabled(this.alarmsSwitch,true);
                    this.alarmsSwitch.setOnCheckedChangeListener(new PermissionCheckListener(this,0));
                } else {
                    this.alarmsSwitch.setChecked(true);
                    setSwitchEnabled(this.alarmsSwitch,false);
                }

                this.notificationSwitch.setOnCheckedChangeListener(null);
                if (AppConstants.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    setSwitchEnabled(this.notificationSwitch,true);
                    this.notificationSwitch.setChecked(false);
                    this.notificationSwitch.setOnCheckedChangeListener(new PermissionCheckListener(this,1));
                } else {
                    this.notificationSwitch.setChecked(true);
                    setSwitchEnabled(this.notificationSwitch,false);
                }
            } else {
                // If a permission was granted since the first start, its switch is locked on.
                // Otherwise it is only unchecked, and the listener attached on the first start
                // stays in place so the user can try again.
                if (alarmManager.canScheduleExactAlarms()) {
                    this.alarmsSwitch.setOnCheckedChangeListener(null);
                    this.alarmsSwitch.setChecked(true);
                    setSwitchEnabled(this.alarmsSwitch,false);
                } else {
                    this.alarmsSwitch.setChecked(false);
                }

                if (AppConstants.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    this.notificationSwitch.setOnCheckedChangeListener(null);
                    this.notificationSwitch.setChecked(true);
                    setSwitchEnabled(this.notificationSwitch,false);
                } else {
                    this.notificationSwitch.setChecked(false);
                }
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        if (this.alarmManager == null) {
            this.alarmManager = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Because this runs on every resume, returning from a system settings screen with both
            // permissions granted closes this screen on its own.
            if (alarmManager.canScheduleExactAlarms() && AppConstants.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                preferenceManager.setOvulationRemindMe(this, true);
                onBackPressed();
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    //Permission Callback
    @Override
    public final void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Only results for request code 124 are handled.
            if (requestCode == 124) {
                // Success requires exactly one result and that it is granted; success clears the
                // stored denied flag.
                if ((grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    preferenceManager.ensurePrefs(getApplicationContext());
                    ScreenHelpers.putBoolean(preferenceManager.store, "Is_Notification_Permission_Denied_For_Some_Times", false);
                    try {
                        this.notificationSwitch.setOnCheckedChangeListener(null);
                        this.notificationSwitch.setChecked(true);
                        setSwitchEnabled(this.notificationSwitch,false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    this.notificationSwitch.setChecked(false);
                    // After a denial, a false rationale result means the system will not prompt
                    // again. In that case the denied flag is stored. An empty permissions array is
                    // treated as rationale, so the flag is left unchanged.
                    boolean showRationale = permissions.length == 0 || shouldShowRequestPermissionRationale(permissions[0]);
                    if (!showRationale) {
                        preferenceManager.ensurePrefs(getApplicationContext());
                        ScreenHelpers.putBoolean(preferenceManager.store, "Is_Notification_Permission_Denied_For_Some_Times", true);
                    }
                }
            }
        }
    }

    /**
     * A disabled switch is drawn at half opacity and an enabled one at full opacity.
     */
    public static void setSwitchEnabled(SwitchCompat switchCompat, boolean enable) {
        switchCompat.setEnabled(enable);
        switchCompat.setAlpha(enable ? 1f : 0.5f);
    }
}
