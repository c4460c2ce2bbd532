/*
 * Wraps a NumberFormatDialog so that its dismissal can be posted or run later as a Runnable;
 * whatever kind it was built with, run only calls dismiss on that dialog.
 */
package app.dialog;

public final class DialogDismisser implements Runnable {
    public final int kind;
    public final NumberFormatDialog dialog;

    public DialogDismisser(NumberFormatDialog numberFormatDialog, int i) {
        this.kind = i;
        this.dialog = numberFormatDialog;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.dialog.dismiss();
                return;
            default:
                this.dialog.dismiss();
                return;
        }
    }
}
