/*
 * Holds a theme cell's image, which receives the tap, and the layout around its check, whose
 * visibility marks the chosen theme; both are looked up once when the holder is created.
 */
package app.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;

public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final RelativeLayout checkContainer;

    public ThemeViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.img_1);
        checkContainer = itemView.findViewById(R.id.relative_check);
    }
}
