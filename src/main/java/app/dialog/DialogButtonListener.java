/*
 * Click handler for the update dialog's buttons, where the action number fixed at construction
 * decides what a click does.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.briletia.calculator.MainActivity;

public class DialogButtonListener implements View.OnClickListener {

    public final int action;
    public final AppUpdateDialog dialog;

    public DialogButtonListener(AppUpdateDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Action 0 clears MainActivity's shared widgetLaunched flag and closes the dialog. Any
        // other value opens this app's own store page, found by its package name, and leaves the
        // dialog open.
        switch (action) {
            case 0:
                MainActivity.widgetLaunched = false;
                dialog.dismiss();
                return;
            default:
                Context parentContext = dialog.context;
                // If no activity can handle the view intent, the exception is printed and the
                // click has no further effect.
                try {
                    parentContext.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + parentContext.getPackageName())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
        }
    }
}
