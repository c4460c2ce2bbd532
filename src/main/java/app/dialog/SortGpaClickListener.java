/*
 * Handles the two buttons of SortGpaDialog. Action 0 logs a cancel and dismisses without changing
 * anything. Any other action commits the dialog's working choices to the shared CalcHelper,
 * copying ascending into isAutoCopy and sortOption into fontSizeLevel, and sets isOverflow true
 * before dismissing.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;

public final class SortGpaClickListener implements View.OnClickListener {
    public final int action;
    public final SortGpaDialog dialog;

    public SortGpaClickListener(SortGpaDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.dialog.getClass();
                Analytics.logEvent("SortGpaScreen_CancelButtonClk");
                // Cancel discards the dialog's local ascending and sortOption.
                this.dialog.dismiss();
                return;
            default:
                this.dialog.getClass();
                Analytics.logEvent("SortGpaScreen_OkButtonClk");
                this.dialog.appState.isOverflow = true;
                this.dialog.appState.isAutoCopy = this.dialog.ascending;
                // The sort field code (1 name, 2 credit, 3 grade) is stored in fontSizeLevel,
                // where SortGpaDialog reads it on the next open.
                this.dialog.appState.fontSizeLevel = this.dialog.sortOption;
                this.dialog.dismiss();
                return;
        }
    }
}
