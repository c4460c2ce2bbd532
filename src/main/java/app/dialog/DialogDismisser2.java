/*
 * A Runnable that dismisses the NumberFormatDialog it was built with; both values of kind lead to
 * the same dismiss call.
 */
package app.dialog;

import android.app.Dialog;

public final class DialogDismisser2 implements Runnable {
    public final NumberFormatDialog dialog;
	
    public final int kind;

    public DialogDismisser2(NumberFormatDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (kind) {
        case 0:

            this.dialog.dismiss();
            return;

        default:

            this.dialog.dismiss();
            return;
        }
    }
}
