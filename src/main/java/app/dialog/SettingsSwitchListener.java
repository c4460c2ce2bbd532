/*
 * One checked-change listener serves three switches chosen by mode, casting the stored listener
 * object to the screen it belongs to. Any mode other than 0 and 1 switches a world clock between
 * 12- and 24-hour display: it converts the pending time text, refreshes the views and adapter, and
 * saves the choice under ISWORLDCLOCKIN12HOURFORMAT. Mode 0 checks permissions for a reminder
 * switch, and mode 1 copies the switch state into a sort flag.
 */
package app.dialog;

import android.Manifest;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.CompoundButton;

import app.calc.util.CalcHelper;
import app.core.AppConstants;
import app.ui2.WorldClockFragment;

import com.google.common.base.ScreenHelpers;
import com.briletia.calculator.PermissionActivity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class SettingsSwitchListener
        implements CompoundButton.OnCheckedChangeListener
{
    /**
     * 0 and 1 pick the reminder and sort handlers; any other value picks the clock-format handler.
     */
    public final int mode;
    /**
     * Stored with a general interface type and cast per mode, so passing an object of the wrong
     * class for the mode throws ClassCastException.
     */
    public final View.OnCreateContextMenuListener listener;
    public SettingsSwitchListener(View.OnCreateContextMenuListener listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
        default: {
            WorldClockFragment f = (WorldClockFragment) listener;
            CalcHelper settings = f.clockSettings;
            settings.is12HourFormat = isChecked;
            // The stored time is still in the previous format: parse it with that one, then format it with the new one
            String dateText = settings.pendingText;
            DateFormat format;
            // An unchecked switch means the old text used the 12-hour pattern, so it is parsed
            // with hh:mm aa; 02:30 PM then comes out as 14:30.
            if (!isChecked) {
                format = new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH);
            } else {
                format = new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH);
            }
            format.setTimeZone(TimeZone.getDefault());
            Date date;
            try {
                date = format.parse(dateText);
            } catch (ParseException ex) {
                // If parsing fails, pendingText keeps its old form even though is12HourFormat has
                // already flipped.
                ex.printStackTrace();
                date = null;
            }
            if (date != null) {
                // Locale.ENGLISH keeps month names and AM/PM markers the same in both directions,
                // whatever the device language.
                settings.pendingText = (settings.is12HourFormat ? new SimpleDateFormat("MMM dd, yyyy hh:mm aa", Locale.ENGLISH)
                        : new SimpleDateFormat("MMM dd, yyyy HH:mm", Locale.ENGLISH)).format(date);
            }
            f.refreshTimeViews();
            f.adapter.notifyDataSetChanged();
            AppPreferences p = f.preferences;
            p.ensurePrefs(f.context);
            ScreenHelpers.putBoolean(p.store, "ISWORLDCLOCKIN12HOURFORMAT", isChecked);
            break;
        }
        case 0: {
            OvulationValuePickerDialog d = (OvulationValuePickerDialog) listener;
            Context context = d.context;
            try {
                if (isChecked) {
                    // From API 33 onward the reminder needs POST_NOTIFICATIONS granted and
                    // canScheduleExactAlarms true; if either is missing, the switch is turned back
                    // off and PermissionActivity is opened.
                    if (Build.VERSION.SDK_INT >= 33) {
						AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
						boolean permAlarm = alarmManager.canScheduleExactAlarms();
						if (!permAlarm || AppConstants.checkPermission(context, Manifest.permission.POST_NOTIFICATIONS)
                        != PackageManager.PERMISSION_GRANTED) {
                            d.remindMeSwitch.setChecked(false);
                            Intent permissionIntent = new Intent(context, PermissionActivity.class);
                            context.startActivity(permissionIntent);
                        } else {
                            // With both permissions present, or on older releases, switching on
                            // hides remindMeForegroundView; switching off shows it again.
                            d.remindMeForegroundView.setVisibility(View.GONE);
                        }
                    } else {
                        d.remindMeForegroundView.setVisibility(View.GONE);
                    }
                } else {
                    d.remindMeForegroundView.setVisibility(View.VISIBLE);
                }
            } catch (Exception ex) {
                // Any exception is printed and swallowed, leaving the views in whatever state they
                // had reached.
                ex.printStackTrace();
            }
            break;
        }

        // Mode 1 only records the sort direction; nothing is re-sorted here.
        case 1:
            ((SortGpaDialog) listener).ascending = isChecked;
        }
    }
}
