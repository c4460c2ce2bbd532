/*
 * Updates one screen after remove-ads is found to be owned, casting owner to the type its kind
 * names. Kind 2 hands off to the settings dialog. Kind 29 sets the main screen's appState.isDebug,
 * hides the banner and removes the drawer's remove-ads row. Any other kind, 28 included, does
 * nothing.
 */
package billing;

import android.view.View;

import com.briletia.calculator.GdprActivity;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;

import app.dialog.SettingsDialog;

/**
 * What a screen does once remove-ads is owned, by kind: 2 the settings dialog hides its ads and
 * its remove-ads row, 28 the consent screen has nothing to show (the purchase is recorded), 29 the
 * main screen hides its banner and the drawer's remove-ads row.
 */
public final class BillingListener {
    public final Object owner;
    public final int kind;

    public BillingListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public void onRemoveAdsOwned() {
        if (kind == 2) {
            ((SettingsDialog) owner).updateBannerVisibility();
        } else if (kind == 29) {
            MainActivity activity = (MainActivity) owner;
            activity.appState.isDebug = true;
            activity.hideBannerAd();
            // GONE rather than INVISIBLE, so the row takes no space in the drawer.
            activity.leftDrawerView.findViewById(R.id.removeAdsConstraintLayout).setVisibility(View.GONE);
        }
    }
}
