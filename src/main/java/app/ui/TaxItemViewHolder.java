/*
 * Holds the views of one tax item row: editable fields for the item text, quantity and price, and
 * a text view for the unit price, all found once when the holder is created so binding can reuse
 * them.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

public final class TaxItemViewHolder extends RecyclerView.ViewHolder {
    public TaxItemViewHolder(View itemView) {
        super(itemView);
        this.qtyEdit = (EditText)itemView.findViewById(R.id.item_1_editTax_qty);
        this.itemText = (EditText)itemView.findViewById(R.id.item_1_text_view);
        this.priceEdit = (EditText)itemView.findViewById(R.id.item_1_editTax_price);
        this.unitPriceView = (TextView)itemView.findViewById(R.id.item_1_unit_price);
    }

    public EditText itemText;
    public EditText priceEdit;
    public EditText qtyEdit;
    public TextView unitPriceView;
}
