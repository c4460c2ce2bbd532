/*
 * Holds a list row's text view and its ConstraintLayout container, colouring both when the holder
 * is created from the owning MultiCellAdapter's context and its state, which must be a ThemeStyle.
 */
package app.ui;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.ThemeStyle;

import com.briletia.calculator.free.app.R;

public final class ListItemViewHolder extends RecyclerView.ViewHolder {
    public ListItemViewHolder(MultiCellAdapter adapter, View itemView) {
        super(itemView);
        this.textView = itemView.findViewById(R.id.list_txt_text_view);
        // textColor and accentColor are colour resource ids, resolved to colour values through
        // ContextCompat before use.
        this.textView.setTextColor(ContextCompat.getColor(adapter.context, ((ThemeStyle) adapter.state).textColor));
        this.container = itemView.findViewById(R.id.item);
        this.container.setBackgroundColor(ContextCompat.getColor(adapter.context, ((ThemeStyle) adapter.state).accentColor));
    }

    public final ConstraintLayout container;
    public final TextView textView;
}
