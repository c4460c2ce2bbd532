/*
 * Reacts to the yes/no choice in the terms-and-privacy dialog. Yes stores acceptance through the
 * host's settings. No opens an IUnderstandDialog, and a RadioDismissListener given the host and
 * both buttons handles its dismissal.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.briletia.calculator.free.app.R;

public final class YesNoRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final TermsAndPrivacyDialog host;
    public final RadioButton yesButton, noButton;

    /**
     * The parameters come as no then yes, the reverse of the field declaration, so callers must
     * pass them in this order.
     */
    public YesNoRadioListener(@NonNull TermsAndPrivacyDialog host, @NonNull RadioButton noButton, @NonNull RadioButton yesButton){
        this.host =host;
        this.yesButton=yesButton;
        this.noButton=noButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        Context context = host.context;
        if (checkedId == R.id.yesRadioButton) {
            host.settings.setTermYesNo(context, true);
        }
        if (checkedId == R.id.noRadioButton) {
            Dialog t_policyNegateDialog = new IUnderstandDialog(context);
            t_policyNegateDialog.show();
            t_policyNegateDialog.setCanceledOnTouchOutside(false);
            t_policyNegateDialog.setOnDismissListener(new RadioDismissListener(host, yesButton, noButton));
        }
    }
}
