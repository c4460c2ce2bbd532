/*
 * Dialog button handler that cancels the dialog which delivered the click, in every mode and for
 * any button index. The modes differ only in which static field they read before cancelling.
 */
package app.listeners;

import android.content.DialogInterface;

import app.dialog.SettingsDialog;
import com.briletia.calculator.MainActivity;

public final class DialogCancelListener implements DialogInterface.OnClickListener {

    final int mode;

    public DialogCancelListener(int mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                MainActivity activeInstance = MainActivity.activeInstance;
                dialog.cancel();
                break;
            case 1:
                int zeroValue = SettingsDialog.ZERO_VALUE;
                dialog.cancel();
                break;
            default:
                int zeroValue2 = SettingsDialog.ZERO_VALUE;
                dialog.cancel();
                break;
        }
    }
}
