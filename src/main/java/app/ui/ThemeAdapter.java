/*
 * RecyclerView adapter for the theme picker. Each cell shows an ImageSelectionItem's image and
 * shows or hides its check according to the model. A tap on the image goes to ActionClickListener
 * kind 0, which uses this adapter's settings, state, activity, context, rootView and
 * fromMainScreen.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.ImageSelectionItem;

import java.util.ArrayList;
import java.util.List;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;

public final class ThemeAdapter extends RecyclerView.Adapter {
    public final List items;
    public final Activity activity;
    public final Context context;
    public final View rootView;
    /**
     * Tells the click handler whether the settings dialog or the active MainActivity re-applies
     * the theme.
     */
    public final boolean fromMainScreen;
    /**
     * Singletons fetched once per adapter; the click handler reads and writes theme preferences
     * and counters through them.
     */
    public final AppPreferences settings = AppPreferences.getInstance();
    public final CalcHelper state = CalcHelper.getInstance();

    public ThemeAdapter(Activity activity, Context context, ArrayList items, View rootView, boolean isFromMainScreen) {
        this.items = items;
        this.activity = activity;
        this.context = context;
        this.rootView = rootView;
        this.fromMainScreen = isFromMainScreen;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ThemeViewHolder resViewHolder = (ThemeViewHolder) holder;
        resViewHolder.icon.setImageResource(((ImageSelectionItem) items.get(position)).getImageIdId());
        resViewHolder.checkContainer.setVisibility(((ImageSelectionItem) items.get(position)).isCheckmark_visible() ? View.VISIBLE : View.GONE);
        // A new listener is attached on each bind. It reads the holder's position at click time,
        // so a recycled holder still reports the row it currently shows.
        resViewHolder.icon.setOnClickListener(new ActionClickListener(0, this, resViewHolder));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ThemeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.theme_cell_view_holder, parent, false));
    }

}
