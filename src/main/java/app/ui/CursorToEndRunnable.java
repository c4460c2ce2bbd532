/*
 * Moves the cursor to the end of a tax item's price field (kind 0) or quantity field (any other
 * kind); FieldFocusListener posts it after refilling that field.
 */
package app.ui;

public final class CursorToEndRunnable implements Runnable {
    public final int kind;
    public final TaxItemViewHolder holder;

    public CursorToEndRunnable(TaxItemViewHolder holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                TaxItemViewHolder holder = this.holder;

                holder.priceEdit.setSelection(holder.priceEdit.length());
                return;
            }
            default: {
                TaxItemViewHolder holder = this.holder;

                holder.qtyEdit.setSelection(holder.qtyEdit.length());
                return;
            }
        }
    }
}
