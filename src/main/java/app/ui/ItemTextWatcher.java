/*
 * Keeps a row's item text in step with its LoanItem. On each change the cursor goes to the end,
 * and the text is written with setIndex into the item at state.displayMode. That is the row that
 * last took focus through FieldFocusListener, not necessarily the row this watcher was built for.
 */
package app.ui;

import com.briletia.calculator.models.LoanItem;
import android.text.Editable;
import android.text.TextWatcher;


import app.calc.util.CalcHelper;

public final class ItemTextWatcher implements TextWatcher {
    public final MultiCellAdapter owner;
    public final TaxItemViewHolder holder;

    public ItemTextWatcher(MultiCellAdapter adapter, TaxItemViewHolder holder) {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public final void beforeTextChanged(CharSequence p1, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        TaxItemViewHolder holder = this.holder;
        MultiCellAdapter adapter = this.owner;

        holder.itemText.setSelection(holder.itemText.length());
        // Skipped on an empty list; list.set puts the same item back and returns it, so setIndex
        // edits that item in place.
        if (adapter.items.size() > 0) {
            CalcHelper state = (CalcHelper) adapter.state;
            ((LoanItem) adapter.items.set(state.displayMode, adapter.items.get(state.displayMode))).setIndex(s.toString());
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
