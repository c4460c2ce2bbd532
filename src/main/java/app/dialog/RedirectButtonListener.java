/*
 * Click handler for the promo dialog's two buttons. It logs the choice, animates the press, and
 * posts the follow-up runnable to run 150 ms later.
 */
package app.dialog;

import android.os.Handler;
import android.view.View;

import app.analytics.Analytics;

public class RedirectButtonListener implements android.view.View.OnClickListener {

    public final int action;
    public final PromoDialog dialog;

    public RedirectButtonListener(PromoDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            // Action 0 posts MarketRunnable action 1, which only dismisses. Any other action posts
            // MarketRunnable action 0, which opens the store page and then dismisses.
            case 0:
                Analytics.logEvent("GoogleRedirectScreen_LaterButtonClk");
                PromoDialog.animatePress(v);
                // new Handler() binds to the looper of the thread handling the click, so the
                // runnable runs on that same UI thread.
                new Handler().postDelayed(new MarketRunnable(dialog, 1), 150);
                return;
            default:
                Analytics.logEvent("GoogleRedirectScreen_YesButtonClk");
                PromoDialog.animatePress(v);
                new Handler().postDelayed(new MarketRunnable(dialog, 0), 150);
                return;
        }
    }
}
