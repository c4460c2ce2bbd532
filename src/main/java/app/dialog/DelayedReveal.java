/*
 * Deferred task that marks a FullScreenNativeAdDialog as dismissible; mode 0 also reveals its
 * close button, and any other mode only sets the flag. Exceptions thrown inside are printed and
 * not rethrown.
 */
package app.dialog;

import android.view.View;

public final class DelayedReveal implements Runnable {

    public final int mode;
    public final FullScreenNativeAdDialog target;

    public DelayedReveal(FullScreenNativeAdDialog target, int opcode) {
        this.mode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    target.dismissible = true;
                    View view = target.closeButton;
                    // The close button is optional: a null reference is skipped, and setVisibility
                    // runs only when the button is not already VISIBLE.
                    if (view != null && view.getVisibility() != View.VISIBLE) {
                        target.closeButton.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                try {
                    target.dismissible = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
