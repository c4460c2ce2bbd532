/*
 * Handles taps on the exit dialog's buttons. Mode 0 logs the yes event and marks the dialog as
 * exiting, and any other mode logs the not-now event; both paths then dismiss the dialog.
 */
package app.dialog;

import android.view.View;

import androidx.annotation.NonNull;

import app.analytics.Analytics;

public final class ExitDialogClickListener implements View.OnClickListener {

    public final ExitDialog dialog;
    public final int mode;

    public ExitDialogClickListener(@NonNull ExitDialog dialog, int mode){
        this.mode=mode;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view) {

        switch (mode){

            case 0: // Yes
                Analytics.logEvent("ExitScreen_YesButtonClk");
                // Set before dismiss() so code that reacts to the dismissal can already see it.
                dialog.exiting = true;
                dialog.dismiss();
                break;
            default: // no
                Analytics.logEvent("ExitScreen_NotNowButtonClk");
                dialog.dismiss();
        }
    }
}
