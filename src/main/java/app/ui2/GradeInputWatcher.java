/*
 * Validates one TipFragment input field on every text change and keeps the fragment's bufText in
 * step with it. The index chosen at construction picks the field: 0 billField, 1 peopleField, 2
 * tipField, and any other value percentField.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;

import app.calc.util.CalcHelper;

public final class GradeInputWatcher implements TextWatcher {

    public final int index;
    public final TipFragment owner;

    public GradeInputWatcher(TipFragment owner, int view) {
        this.index = view;
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String value;
        // Each case moves the cursor to the end, then checks the whole text with
        // helper.isValidNumber(value, true). An invalid value shows a toast and empties both the
        // field and bufText; that setText("") fires this watcher again with the empty text. A
        // valid value is copied into bufText only while the matching editing flag (editingBill,
        // editingPeople, editingTip or editingPercent) is set, so text changed by code while that
        // flag is off leaves bufText untouched.
        switch (index) {

            case 0:
                owner.billField.setSelection(owner.billField.length());
                value = owner.billField.getText().toString();

                if (!owner.helper.isValidNumber(value, true)) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    owner.billField.setText("");
                    owner.bufText = "";
                } else if (owner.editingBill) {
                    owner.bufText = owner.billField.getText().toString();
                }

                break;

            case 1:
                owner.peopleField.setSelection(owner.peopleField.length());
                value = owner.peopleField.getText().toString();

                if (!owner.helper.isValidNumber(value, true)) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    owner.peopleField.setText("");
                    owner.bufText = "";
                } else if (owner.editingPeople) {
                    owner.bufText = owner.peopleField.getText().toString();
                }

                break;

            case 2:
                owner.tipField.setSelection(owner.tipField.length());
                value = owner.tipField.getText().toString();

                if (!owner.helper.isValidNumber(value, true)) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    owner.tipField.setText("");
                    owner.bufText = "";
                } else if (owner.editingTip) {
                    owner.bufText = owner.tipField.getText().toString();
                }

                break;

            default:
                owner.percentField.setSelection(owner.percentField.length());
                value = owner.percentField.getText().toString();

                if (!owner.helper.isValidNumber(value, true)) {
                    CalcHelper.showInvalidValueToast(owner.context);
                    owner.percentField.setText("");
                    owner.bufText = "";
                } else if (owner.editingPercent) {
                    owner.bufText = owner.percentField.getText().toString();
                }

                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
