/*
 * Validates BmiFragment's weight field on every edit. When helper.isValidNumber rejects the text,
 * it clears both the field and inputText; otherwise it copies the text into inputText while weight
 * is the selected field.
 */
package app.ui2;

import android.text.Editable;

public final class FirstFieldWatcher implements android.text.TextWatcher {
    public final BmiFragment dialog;

    public FirstFieldWatcher(BmiFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the cursor at the end after each change, including text set by code.
        dialog.weightEditText.setSelection(dialog.weightEditText.length());
        
        String input = dialog.weightEditText.getText().toString();
        boolean isFeet = true;
        boolean isValid = dialog.helper.isValidNumber(input, isFeet);
        if (!isValid) {
            dialog.helper.showInvalidValueToast(dialog.context);
            // Clearing the field fires this watcher again with empty text, after the toast has
            // been shown.
            dialog.weightEditText.setText("");
            dialog.inputText = "";
        } else {
            if (dialog.weightSelected) dialog.inputText = dialog.weightEditText.getText().toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
