/*
 * Reacts to the I-understand dialog closing by reading that dialog's static acknowledged flag. If
 * the flag is set, it saves the "no" choice; otherwise it checks the yes radio button again.
 */
package app.dialog;

import android.content.DialogInterface;
import android.widget.RadioButton;

/**
 * After the "I understand" dialog for a "no" to personalised ads: an agreement records the "no";
 * going back checks "yes" again.
 */
public final class RadioDismissListener implements DialogInterface.OnDismissListener {
    public final TermsAndPrivacyDialog host;
    public final RadioButton yesButton;
    public final RadioButton noButton;

    public RadioDismissListener(TermsAndPrivacyDialog host, RadioButton yesButton, RadioButton noButton) {
        this.host = host;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The flag is static, so its value at dismissal decides the branch. The dialog must
        // therefore set it before it is dismissed.
        if (IUnderstandDialog.acknowledged) {
            host.settings.setTermYesNo(host.context, false);
        } else {
            // Only the radio button changes in this branch; the stored TERM_YES_NO value is left
            // as it was.
            yesButton.setChecked(true);
        }
    }
}
