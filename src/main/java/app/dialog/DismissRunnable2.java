/*
 * Runs a delayed action on a LikeUsDialog: kind 0 sets its clickable flag back to true, and every
 * other kind dismisses it.
 */
package app.dialog;

public final class DismissRunnable2 implements Runnable {
    public final int kind;
    public final LikeUsDialog dialog;

    public DismissRunnable2(LikeUsDialog likeUsDialog, int caseId) {

        dialog = likeUsDialog;
        kind = caseId;
    }

    @Override
    public final void run() {

        switch (kind) {
            case 0:

                dialog.clickable = true;
                return;

            case 1:

                dialog.dismiss();
                return;

            case 2:

                dialog.dismiss();
                return;

            default:

                dialog.dismiss();
        }
    }
}
