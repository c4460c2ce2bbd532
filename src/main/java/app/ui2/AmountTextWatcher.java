/*
 * Validates a FuelCalculatorFragment input field on each text change: mode 0 watches distanceEdit,
 * mode 1 fuelEdit, and any other mode priceEdit. Each branch pins the cursor to the end of the
 * text, then checks it with CalcHelper.isValidNumber; invalid text shows a toast and clears both
 * the field and the fragment's shared input string, while valid text is copied into input only
 * when that field's editing flag is set. All work happens in onTextChanged; the other two
 * callbacks are empty.
 */
package app.ui2;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;

import app.calc.util.CalcHelper;

public final class AmountTextWatcher implements TextWatcher {

    public final int mode;
    public final FuelCalculatorFragment owner;

    public AmountTextWatcher(FuelCalculatorFragment owner, int opcode) {
        this.mode = opcode;
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0:
                FuelCalculatorFragment f = owner;
                // Runs on every change and before validation, so the cursor sits at the end
                // whether or not the text is then cleared.
                f.distanceEdit.setSelection(f.distanceEdit.length());
                String obj = f.distanceEdit.getText().toString();
                if (!CalcHelper.isValidNumber(obj, true)) {
                    CalcHelper.showInvalidValueToast(f.context);
                    f.distanceEdit.setText("");
                    // input is shared by all three fields, so clearing it here also drops whatever
                    // another field had placed there.
                    f.input = "";
                    return;
                } else if (f.editingDistance) {
                    f.input = f.distanceEdit.getText().toString();
                    return;
                } else {
                    return;
                }
            case 1:
                FuelCalculatorFragment f2 = owner;
                f2.fuelEdit.setSelection(f2.fuelEdit.length());
                // f2.mode is the calculation type set by SpinnerItemSelectedListener mode 0; types
                // 0 and 1 run identical checks, and any other type only moves the cursor.
                int i = f2.mode;
                Context context = f2.context;
                if (i == 0) {
                    String obj2 = f2.fuelEdit.getText().toString();
                    if (!CalcHelper.isValidNumber(obj2, true)) {
                        CalcHelper.showInvalidValueToast(context);
                        f2.fuelEdit.setText("");
                        f2.input = "";
                        return;
                    } else if (f2.editingFuel) {
                        f2.input = f2.fuelEdit.getText().toString();
                        return;
                    } else {
                        return;
                    }
                } else if (i != 1) {
                    return;
                } else {
                    String obj3 = f2.fuelEdit.getText().toString();
                    if (!CalcHelper.isValidNumber(obj3, true)) {
                        CalcHelper.showInvalidValueToast(context);
                        f2.fuelEdit.setText("");
                        f2.input = "";
                        return;
                    } else if (f2.editingFuel) {
                        f2.input = f2.fuelEdit.getText().toString();
                        return;
                    } else {
                        return;
                    }
                }
            default:
                FuelCalculatorFragment f3 = owner;
                f3.priceEdit.setSelection(f3.priceEdit.length());
                String obj4 = f3.priceEdit.getText().toString();
                if (!CalcHelper.isValidNumber(obj4, true)) {
                    CalcHelper.showInvalidValueToast(f3.context);
                    f3.priceEdit.setText("");
                    f3.input = "";
                    return;
                } else if (f3.editingPrice) {
                    f3.input = f3.priceEdit.getText().toString();
                    return;
                } else {
                    return;
                }
        }
    }
}
