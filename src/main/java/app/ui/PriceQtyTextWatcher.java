/*
 * Watches a row's price field (kind 0) or quantity field (any other kind) and mirrors it into the
 * shared CalcHelper. Before each change, the stored model value is copied into displayText or
 * lastInput. After each change, the cursor moves to the end and the text is checked with
 * isValidNumber; invalid text shows a toast and empties both the field and the state. Valid text
 * is copied into the state only while FieldFocusListener has set isMemoryStored or isPercentMode
 * for that field.
 */
package app.ui;

import com.briletia.calculator.models.LoanItem;
import android.text.Editable;
import android.text.TextWatcher;


import app.calc.util.CalcHelper;

public final class PriceQtyTextWatcher implements TextWatcher {
    public final int kind;
    public final MultiCellAdapter owner;
    public final int position;
    public final TaxItemViewHolder holder;

    public PriceQtyTextWatcher(MultiCellAdapter owner, int position, TaxItemViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, final int start, int count, int after) {
        switch (kind) {
            case 0: {
                MultiCellAdapter adapter = owner;
                int position = this.position;
                // Reads the model value at this watcher's own position, so the cached text
                // reflects that row before the edit.
                if (adapter.items.size() > 0) {
                    ((CalcHelper) adapter.state).displayText = ((LoanItem) adapter.items.get(position)).getPrice();
                }
                return;
            }
            default: {
                MultiCellAdapter adapter = owner;
                int position = this.position;
                if (adapter.items.size() > 0) {
                    ((CalcHelper) adapter.state).lastInput = ((LoanItem) adapter.items.get(position)).getQty();
                }
                return;
            }
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (kind) {
            case 0: {
                MultiCellAdapter adapter = owner;
                TaxItemViewHolder holder = this.holder;

                holder.priceEdit.setSelection(holder.priceEdit.length());
                boolean valid = CalcHelper.isValidNumber(holder.priceEdit.getText().toString(), true);
                CalcHelper state = (CalcHelper) adapter.state;
                if (!valid) {
                    CalcHelper.showInvalidValueToast(adapter.context);
                    // Clearing the field makes this watcher run again with the empty text.
                    holder.priceEdit.setText("");
                    state.displayText = "";
                } else if (state.isMemoryStored) {
                    state.displayText = holder.priceEdit.getText().toString();
                }
                return;
            }
            default: {
                MultiCellAdapter adapter = owner;
                TaxItemViewHolder holder = this.holder;
                holder.qtyEdit.setSelection(holder.qtyEdit.length());
                boolean valid = CalcHelper.isValidNumber(holder.qtyEdit.getText().toString(), false);
                CalcHelper state = (CalcHelper) adapter.state;
                if (!valid) {
                    CalcHelper.showInvalidValueToast(adapter.context);
                    // Clearing the field makes this watcher run again with the empty text, as for
                    // price.
                    holder.qtyEdit.setText("");
                    state.lastInput = "";
                } else if (state.isPercentMode) {
                    state.lastInput = holder.qtyEdit.getText().toString();
                }
                return;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

}
