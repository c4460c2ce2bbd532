/*
 * Validates BmiFragment's inches field on each edit and copies accepted text into inputText while
 * inches is the selected field.
 */
package app.ui2;

import android.text.Editable;

public final class ThirdFieldWatcher implements android.text.TextWatcher {
    public final BmiFragment dialog;

    public ThirdFieldWatcher(BmiFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Validates the inches field without a decimal point. Invalid text clears both the field and
        // inputText.
        dialog.inchesEditText.setSelection(dialog.inchesEditText.length());
        
        String input = dialog.inchesEditText.getText().toString();
        boolean allowDot = false;
        boolean isValid = dialog.helper.isValidNumber(input, allowDot);
        if (!isValid) {
            dialog.helper.showInvalidValueToast(dialog.context);
            // Clearing the field runs this watcher again with an empty string.
            dialog.inchesEditText.setText("");
            dialog.inputText = "";
        } else if (dialog.inchesSelected) {
            dialog.inputText = dialog.inchesEditText.getText().toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
