/*
 * Watches one of the discount screen's three EditTexts, chosen by index, and acts only in
 * onTextChanged. On each change it moves the cursor to the end and checks the whole text with
 * CalcHelper.isValidNumber. Invalid text shows a toast and empties both the field and the
 * fragment's pendingInput. Valid text is copied into pendingInput only while that field's editing
 * flag is set. All three fields share one pendingInput, so it holds the last valid text of
 * whichever field was being edited.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import app.calc.util.CalcHelper;

/**
 * Validates the discount screen's inputs as they change: index 0 is tax, 1 is original price and
 * any other value is discount.
 */
public final class DiscountFieldWatcher implements TextWatcher {
    public final int index;
    public final DiscountFragment fragment;

    public DiscountFieldWatcher(DiscountFragment discountFragment, int index) {
        this.index = index;
        this.fragment = discountFragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    /**
     * This runs on every change, including setText calls made by restoreInput, resetFields and
     * onResume.
     */
    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        int which = this.index;
        DiscountFragment discountFragment = this.fragment;
        // Keeps the cursor at the end and clears the field when the text is not a valid number
        switch (which) {
            case 0:
                EditText editText = discountFragment.taxEdit;
                // Putting the selection at the text length keeps the cursor after the last
                // character, even after a paste or a programmatic setText.
                editText.setSelection(discountFragment.taxEdit.length());
                EditText editText2 = discountFragment.taxEdit;
                if (!CalcHelper.isValidNumber(editText2.getText().toString(), true)) {
                    // The toast uses the fragment's stored context and appears on every invalid
                    // change.
                    CalcHelper.showInvalidValueToast(discountFragment.context);
                    // Clearing the field fires this watcher again, this time with empty text.
                    discountFragment.taxEdit.setText("");
                    // pendingInput is cleared whether or not the tax field is the one being
                    // edited, so invalid text in any field discards the pending value.
                    discountFragment.pendingInput = "";
                } else if (discountFragment.editingTax) {
                    EditText editText3 = discountFragment.taxEdit;
                    discountFragment.pendingInput = editText3.getText().toString();
                }
                return;
            case 1:
                // Same steps as the tax case, applied to originalPriceEdit and gated by
                // editingOriginal.
                EditText editText4 = discountFragment.originalPriceEdit;
                editText4.setSelection(discountFragment.originalPriceEdit.length());
                EditText editText5 = discountFragment.originalPriceEdit;
                if (!CalcHelper.isValidNumber(editText5.getText().toString(), true)) {
                    CalcHelper.showInvalidValueToast(discountFragment.context);
                    // For example, with editingOriginal set, typing "12" copies "12" into
                    // pendingInput; if the next text fails the check, the toast shows and both the
                    // field and pendingInput become empty.
                    discountFragment.originalPriceEdit.setText("");
                    discountFragment.pendingInput = "";
                } else if (discountFragment.editingOriginal) {
                    EditText editText6 = discountFragment.originalPriceEdit;
                    discountFragment.pendingInput = editText6.getText().toString();
                }
                return;
            default:
                // Any index other than 0 or 1 ends up here and works on discountEdit, gated by
                // editingDiscount.
                EditText editText7 = discountFragment.discountEdit;
                editText7.setSelection(discountFragment.discountEdit.length());
                EditText editText8 = discountFragment.discountEdit;
                if (!CalcHelper.isValidNumber(editText8.getText().toString(), true)) {
                    CalcHelper.showInvalidValueToast(discountFragment.context);
                    discountFragment.discountEdit.setText("");
                    discountFragment.pendingInput = "";
                } else if (discountFragment.editingDiscount) {
                    EditText editText9 = discountFragment.discountEdit;
                    discountFragment.pendingInput = editText9.getText().toString();
                }
                return;
        }
    }
}
