/*
 * Handles clicks in the add-clock dialog, and kind picks the action: kind 0 closes the dialog,
 * while any other kind hides the history and back views and logs that the search option opened.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;

public final class AddClockClickListener implements View.OnClickListener {
    public final int kind;
    public final AddClockDialog screen;

    public AddClockClickListener(AddClockDialog screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        int limit = this.kind;
        AddClockDialog screen = this.screen;
        switch (limit) {
            case 0:
                screen.dismiss();
                return;
            default:
                // Both views are set to GONE, so they also give up their layout space.
                screen.history.setVisibility(View.GONE);
                screen.back.setVisibility(View.GONE);
                Analytics.logEvent("AddClockScreen_SearchOptionOpen");
                return;
        }
    }
}
