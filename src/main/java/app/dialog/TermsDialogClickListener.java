/*
 * Routes clicks in TermsAndPrivacyDialog by kind, logging an analytics event first. Kind 0 closes
 * the dialog, kind 1 opens the privacy policy with openPrivacyOrTerms(true), and any other kind
 * opens the terms of service with openPrivacyOrTerms(false).
 */
package app.dialog;

import android.view.View;

import app.analytics.Analytics;

public final class TermsDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final TermsAndPrivacyDialog dialog;

    public TermsDialogClickListener(TermsAndPrivacyDialog termsAndPrivacyDialog, int i) {
        this.kind = i;
        this.dialog = termsAndPrivacyDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TermsAndPrivacyDialog termsAndPrivacyDialog = this.dialog;
                Analytics.logEvent("TermsAndPrivacyScreen_CloseButtonClk");
                termsAndPrivacyDialog.dismiss();
                // The static backPressed flag is set after dismissing and only when this dialog
                // has backEnabled; otherwise it keeps its earlier value rather than being reset to
                // false.
                if (termsAndPrivacyDialog.backEnabled) {
                    TermsAndPrivacyDialog.backPressed = true;
                    return;
                }
                return;
            case 1:
                TermsAndPrivacyDialog termsAndPrivacyDialog2 = this.dialog;
                Analytics.logEvent("TermsAndPrivacyScreen_PrivacyPolicyOptionClk");
                termsAndPrivacyDialog2.openPrivacyOrTerms(true);
                return;
            default:
                TermsAndPrivacyDialog termsAndPrivacyDialog3 = this.dialog;
                Analytics.logEvent("TermsAndPrivacyScreen_TermsOfServiceOptionClk");
                termsAndPrivacyDialog3.openPrivacyOrTerms(false);
                return;
        }
    }
}
