/*
 * Click handler for the notification-permission dialog. Kind 0 logs a back event and dismisses.
 * Any other kind logs an enable event, sets the dialog's enabled flag, then dismisses.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;

public final class NotificationPermissionClickListener implements View.OnClickListener {
    public final NotificationPermissionDialog dialog;
    public final int kind;

    public NotificationPermissionClickListener(NotificationPermissionDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
        case 0:
            {
                Analytics.logEvent("NotificationPermissionScreen_BackButtonClk");
                dialog.dismiss();
                return;
            }
        default:
            {
                Analytics.logEvent("NotificationPermissionScreen_EnableNowButtonClk");
                // Set before dismiss, so the flag is already true while the dialog is being
                // dismissed.
                dialog.enabled = true;
                dialog.dismiss();
                return;
            }
        }
    }
}
