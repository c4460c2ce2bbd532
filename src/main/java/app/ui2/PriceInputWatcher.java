/*
 * Checks the owner BmiFragment's age field after every text change. Text the helper rejects as a
 * number triggers a toast, then the field and the owner's inputText are both cleared. Accepted
 * text is copied into inputText, but only while ageSelected is set.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import app.calc.util.CalcHelper;

public final class PriceInputWatcher implements TextWatcher {
    public final BmiFragment owner;

    public PriceInputWatcher(BmiFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        // The cursor is moved to the end before the text is read, so keypad input keeps appending
        // after any edit that moved it.
        owner.ageEditText.setSelection(owner.ageEditText.length());
        String inputValue = owner.ageEditText.getText().toString();
        CalcHelper helper = owner.helper;
        if (!helper.isValidNumber(inputValue, false)) {
            helper.showInvalidValueToast(owner.context);
            owner.ageEditText.setText("");
            owner.inputText = "";
        } else if (owner.ageSelected) {
            owner.inputText = owner.ageEditText.getText().toString();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
