/*
 * Vibrates through the dialog's CalcHelper on every text change in any of the three GpaEditDialog
 * fields. kind names the field (0, 1 or 2), but all kinds make the same call, and the before and
 * after hooks do nothing.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class GpaTextWatcher2 implements TextWatcher {
    public final int kind;
    public final GpaEditDialog dialog;

    public GpaTextWatcher2(GpaEditDialog gpaEditDialog, int i) {
        kind = i;
        dialog = gpaEditDialog;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (kind) {
            case 0:
                dialog.gpaStore.vibrate(dialog.context);
                return;
            case 1:
                dialog.gpaStore.vibrate(dialog.context);
                return;
            default:
                dialog.gpaStore.vibrate(dialog.context);
                return;
        }
    }
}
