/*
 * Runnable that closes the language selection dialog when it is posted.
 */
package app.dialog;

public class DismissRunnable implements Runnable {

    public final int action;
    public final LanguageSelectDialog dialog;

    public DismissRunnable(LanguageSelectDialog dialog, int action) {
        this.action = action;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        // Both branches dismiss, so every action value gives the same result.
        switch (action) {
            case 0:
                dialog.dismiss();
                return;
            default:
                dialog.dismiss();
                return;
        }
    }
}
