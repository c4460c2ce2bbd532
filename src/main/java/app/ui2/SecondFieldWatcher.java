/*
 * Validates BmiFragment's height field on each edit and copies accepted text into inputText while
 * height is the selected field.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

public final class SecondFieldWatcher implements TextWatcher {
    public final BmiFragment dialog;

    public SecondFieldWatcher(BmiFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Validates height without a decimal point, unlike the weight watcher. Invalid text clears
        // both the field and inputText.
        dialog.heightEditText.setSelection(dialog.heightEditText.length());
        
        String input = dialog.heightEditText.getText().toString();
        boolean allowDot = false;
        boolean isValid = dialog.helper.isValidNumber(input, allowDot);
        if (!isValid) {
            dialog.helper.showInvalidValueToast(dialog.context);
            // Clearing the field fires this watcher again with an empty string.
            dialog.heightEditText.setText("");
            dialog.inputText = "";
        } else if (dialog.heightSelected) {
            dialog.inputText = dialog.heightEditText.getText().toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
