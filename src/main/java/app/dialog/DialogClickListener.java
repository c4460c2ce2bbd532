/*
 * Reacts to a button in an alert dialog by cancelling that dialog and then restarting banner ads
 * on the target. Kinds 0, 1 and 2 expect a SettingsDialog and run the same steps, while any other
 * kind expects a MainActivity.
 */
package app.dialog;

import android.content.DialogInterface;

import com.briletia.calculator.MainActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int type = kind;
        Object obj = target;
        switch (type) {
            case 0:
                SettingsDialog settingsDialog = (SettingsDialog) obj;
                settingsDialog.getClass();
                // The alert is cancelled first; then banner visibility is updated, and only after
                // that does a banner load start.
                dialogInterface.cancel();
                settingsDialog.updateBannerVisibility();
                settingsDialog.loadBannerAd();
                return;
            case 1:
                SettingsDialog secondSettingsDialog = (SettingsDialog) obj;
                secondSettingsDialog.getClass();
                dialogInterface.cancel();
                secondSettingsDialog.updateBannerVisibility();
                secondSettingsDialog.loadBannerAd();
                return;
            case 2:

                SettingsDialog thirdSettingsDialog = (SettingsDialog) obj;
                thirdSettingsDialog.getClass();
                dialogInterface.cancel();
                thirdSettingsDialog.updateBannerVisibility();
                thirdSettingsDialog.loadBannerAd();
                return;
            default:
                MainActivity instance = MainActivity.activeInstance;
                MainActivity mainActivity = (MainActivity) obj;
                mainActivity.getClass();
                // Cancels the alert, then asks the activity to show its banner after a delay.
                dialogInterface.cancel();
                mainActivity.showBannerAdDelayed();

        }

    }
}
