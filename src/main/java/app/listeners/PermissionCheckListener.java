/*
 * Handles the two switches on the permission screen. Turning the exact-alarm switch on opens the
 * system screen for that permission. Turning the notification switch on shows an explanation
 * dialog when an earlier denial is stored, and otherwise asks the system for the notification
 * permission directly. Turning either switch off does nothing here.
 */
package app.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.CompoundButton;

import app.core.AppConstants;
import app.dialog.AppPreferences;
import app.dialog.NotificationPermissionDialog;
import com.briletia.calculator.PermissionActivity;

/** mode 0: exact-alarm switch; other: notification switch. */
public final class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {

    final int mode;
    final PermissionActivity activity;

    public PermissionCheckListener(PermissionActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                // Only switching on acts; switching off grants or revokes nothing.
                if (isChecked) {
                    Intent intent =
                            new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM");
                    // The Uri names this app's own package, so its exact-alarm screen opens.
                    intent.setData(
                            Uri.fromParts(
                                    "package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
                break;
            default:
                if (isChecked) {
                    AppPreferences prefs = activity.preferenceManager;
                    prefs.ensurePrefs(activity);
                    // A missing key reads as false, the same as a stored false, so without a
                    // recorded denial the code goes straight to the system request.
                    boolean deniedFlag =
                            prefs.store.contains(
                                            "Is_Notification_Permission_Denied_For_Some_Times")
                                    ? prefs.store
                                            .getBoolean(
                                                    "Is_Notification_Permission_Denied_For_Some_Times",
                                                    false)
                                    : false;
                    if (deniedFlag) {
                        NotificationPermissionDialog dialog =
                                new NotificationPermissionDialog(activity);
                        // Set before show(), so the dismiss is always seen. DialogDismissListener
                        // mode 1 then either opens app settings or unchecks this switch.
                        dialog.setOnDismissListener(
                                new DialogDismissListener(
                                        activity, dialog, 1));
                        dialog.show();
                    } else {
                        // Request code 124 is what the activity's permission result callback
                        // receives for this request.
                        AppConstants.requestPermissions(
                                activity,
                                new String[] {"android.permission.POST_NOTIFICATIONS"},
                                124);
                    }
                } else {
                }
                break;
        }
    }
}
