/*
 * Looks up the five views of one calculator menu cell once, when the holder is created, so
 * MenuAdapter can set icon, name, badge and overlay on every bind without repeated findViewById
 * calls.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

public final class CalculatorViewHolder extends RecyclerView.ViewHolder {
    public final ConstraintLayout container;
    public final ImageView icon;
    /**
     * Shown by MenuAdapter over cells that are unavailable in multi-window mode, and it then gets
     * its own click listener.
     */
    public final View disableOverlay;
    public final View redAlert;
    public final TextView name;

    public CalculatorViewHolder(View view) {
        super(view);
        this.icon = (ImageView)view.findViewById(R.id.calculatorIconImageView);
        this.name = (TextView)view.findViewById(R.id.calculatorNameTextView);
        this.container = (ConstraintLayout)view.findViewById(R.id.itemConstraintLayout);
        this.redAlert = view.findViewById(R.id.redAlertView);
        this.disableOverlay = view.findViewById(R.id.disableView);
    }
}
