/*
 * Handles a tap on one of the legal dialog's controls. The kind fixed at construction picks the
 * action, and each tap logs one analytics event before acting.
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;

/**
 * The legal dialog's controls, by kind: 0 closes it, 1 opens the privacy policy, 2 the terms of
 * service, 3 the personal data request.
 */
public final class LegalDialogClickListener implements View.OnClickListener {
    public final PrivacyTermsDialog dialog;
    public final int kind;

    public LegalDialogClickListener(PrivacyTermsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                Analytics.logEvent("LegalScreen_BackButtonClk");
                dialog.dismiss();
                return;
            case 1:
                Analytics.logEvent("LegalScreen_PrivacyPolicyOptionClk");
                // true picks the privacy policy link; kind 2 passes false for the terms.
                dialog.openPolicyLink(true);
                return;
            case 2:
                Analytics.logEvent("LegalScreen_TermsOfServiceOptionClk");
                dialog.openPolicyLink(false);
                return;
            default:
                Analytics.logEvent("LegalScreen_PersonalDataOptionClk");
                // Any kind other than 0, 1 or 2 ends up here. It opens a second PrivacyTermsDialog
                // in mode 1 on the same context and leaves the first dialog open underneath.
                new PrivacyTermsDialog(dialog.getContext(), com.briletia.calculator.free.app.R.style.dialogCustom5, 1).show();
        }
    }
}
