/*
 * Handles the two buttons of IUnderstandDialog. Kind 0 logs a go-back event, dismisses the dialog
 * and clears the static acknowledged flag. Any other kind logs an agree event and sets the flag
 * before dismissing.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;

public final class IUnderstandClickListener implements View.OnClickListener {
    public final int kind;
    public final IUnderstandDialog dialog;

    public IUnderstandClickListener(IUnderstandDialog iUnderstandDialog, int i) {
        this.kind = i;
        this.dialog = iUnderstandDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                IUnderstandDialog iUnderstandDialog = this.dialog;
                Analytics.logEvent("IUnderstandScreen_GoBackButtonClk");
                iUnderstandDialog.dismiss();
                // acknowledged is static, so it keeps the latest choice across dialog instances
                // until the next click.
                IUnderstandDialog.acknowledged = false;
                return;
            default:
                IUnderstandDialog iUnderstandDialog2 = this.dialog;
                Analytics.logEvent("IUnderstandScreen_AgreeButtonClk");
                IUnderstandDialog.acknowledged = true;
                iUnderstandDialog2.dismiss();
                return;
        }
    }
}
