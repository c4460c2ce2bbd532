/*
 * Handles focus for the three editable fields of a MultiCellAdapter row: kind chooses the field,
 * and the shared CalcHelper records the active row in displayMode. Kind 0 tracks the item text
 * field and hides the adapter's extra layout while that field has focus. Kind 1 handles the price
 * field and other kinds the quantity field: on focus they refill it from the row's LoanItem and
 * set a flag, and on blur they clear the flag and the cached text. Those flags, isMemoryStored and
 * isPercentMode, decide whether PriceQtyTextWatcher copies typed text into the shared state.
 */
package app.ui;

import com.briletia.calculator.models.LoanItem;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;


import app.calc.util.CalcHelper;
import com.google.common.base.ScreenHelpers;

public final class FieldFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    public final MultiCellAdapter owner;
    public final int position;
    public final TaxItemViewHolder holder;

    public FieldFocusListener(MultiCellAdapter owner, int position, TaxItemViewHolder holder, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Constructor for the item text field; it always builds kind 0.
     */
    public FieldFocusListener(MultiCellAdapter adapter, TaxItemViewHolder holder, int position) {
        this.kind = 0;
        this.owner = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        switch (kind) {
            case 0: {
                MultiCellAdapter adapter = owner;
                TaxItemViewHolder holder = this.holder;
                int position = this.position;

                CalcHelper state = (CalcHelper) adapter.state;
                ConstraintLayout extraLayout = (ConstraintLayout) adapter.extra;

                if (hasFocus) {
                    // displayMode holds the focused row, which ItemTextWatcher uses to pick the
                    // LoanItem it updates; inputField points at this row's text field.
                    state.inputField = holder.itemText;
                    state.displayMode = position;
                    if (extraLayout != null)
                        extraLayout.setVisibility(View.GONE);
                } else {
                    if (extraLayout != null)
                        extraLayout.setVisibility(View.VISIBLE);
                    // On blur the keyboard is hidden only when the list has items.
                    if (adapter.items.size() > 0) {
                        state.inputMethod.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return;
            }
            case 1: {
                MultiCellAdapter adapter = owner;
                TaxItemViewHolder holder = this.holder;
                int position = this.position;

                CalcHelper state = (CalcHelper) adapter.state;

                if (hasFocus) {

                    state.displayMode = position;
                    state.isMemoryStored = true;
                    if (adapter.items.size() > 0) {
                        // On focus the field is reloaded from the model. When the text is not
                        // empty, commas are removed before formatDecimal, so a stored "1,234.5" is
                        // passed in as "1234.5".
                        holder.priceEdit.setText(((LoanItem) adapter.items.get(position)).getPrice());
                        if (!ScreenHelpers.isEmpty(holder.priceEdit)) {
                            holder.priceEdit.setText(CalcHelper.formatDecimal(holder.priceEdit.getText().toString().replace(",", "")));
                        }
                    }

                    // The cursor is moved to the end on a later pass of the UI thread, after the
                    // text set above.
                    holder.priceEdit.postDelayed(new CursorToEndRunnable(holder, 0), 0);

                } else {
                    // Clearing the flag stops PriceQtyTextWatcher from copying price text into
                    // displayText.
                    state.isMemoryStored = false;
                    state.displayText = "";
                }
                return;
            }
            default: {
                MultiCellAdapter adapter = owner;
                TaxItemViewHolder holder = this.holder;
                int position = this.position;

                CalcHelper state = (CalcHelper) adapter.state;

                if (hasFocus) {

                    state.displayMode = position;
                    state.isPercentMode = true;
                    if (adapter.items.size() > 0) {
                        // Quantity is reloaded as stored, without the comma removal and
                        // formatDecimal applied to price.
                        holder.qtyEdit.setText(((LoanItem) adapter.items.get(position)).getQty());
                    }

                    holder.qtyEdit.postDelayed(new CursorToEndRunnable(holder, 1), 0);

                } else {
                    // Clearing the flag stops PriceQtyTextWatcher from copying quantity text into
                    // lastInput.
                    state.isPercentMode = false;
                    state.lastInput = "";

                }
                return;
            }
        }
    }
}
