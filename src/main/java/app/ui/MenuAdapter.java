/*
 * Fills the calculator menu grid. Each cell shows an item's icon and name, an optional red badge
 * driven by help flags in AppPreferences, and, in multi-window mode, a disabling overlay for most
 * calculators. Every bind rereads the flags and calls prefs.ensurePrefs before each read of
 * prefs.store, so a changed flag shows on the next bind. Clicks go either to a CellClickListener
 * that receives the position and holder, or to a ButtonClickListener on the overlay.
 */
package app.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.MainActivity;
import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.CalculatorItem;

import app.calc.util.CalcHelper;
import app.dialog.AppPreferences;
import app.listeners.ButtonClickListener;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class MenuAdapter extends RecyclerView.Adapter {
    public final MainActivity activity;
    public final Context context;
    public final AppPreferences prefs;
    public final List items;
    public final CalcHelper utilsInstance = CalcHelper.getInstance();

    public MenuAdapter(Context context, ArrayList arrayList, MainActivity mainActivity) {
        this.prefs = new AppPreferences();
        this.context = context;
        this.items = arrayList;
        this.activity = mainActivity;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        CalculatorViewHolder holder = (CalculatorViewHolder) viewHolder;
        holder.icon.setImageDrawable(((CalculatorItem) items.get(position)).getCalImage());
        holder.name.setText(((CalculatorItem) items.get(position)).getCalName());
        prefs.ensurePrefs(context);
        // A missing isNewUSerHelp key counts as false, while the two badge keys below count as
        // true when missing.
        boolean isFirstTime = prefs.store.contains("isNewUSerHelp") ? prefs.store.getBoolean("isNewUSerHelp", false) : false;
        // Red badge on calculators 16 and 17 until their help has been seen
        badge:
        {
            // Trace: with isFirstTime false, the oval flag set and ID 16, the badge shows and
            // break skips the ID 17 check. Every other case falls through to the ID 17 check,
            // where ID 17 with its flag set shows the badge and anything else hides it, so
            // recycled cells lose stale badges.
            if (!isFirstTime) {
                prefs.ensurePrefs(context);
                if ((prefs.store.contains("isOvalHelpshow") ? prefs.store.getBoolean("isOvalHelpshow", true) : true)
                        && ((CalculatorItem) items.get(position)).getCalID() == 16) {
                    holder.redAlert.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_red_circle));
                    holder.redAlert.setVisibility(View.VISIBLE);
                    break badge;
                }
            }
            prefs.ensurePrefs(context);
            if ((prefs.store.contains("IS_NEW_USER_FOR_GST_CALCULATOR") ? prefs.store.getBoolean("IS_NEW_USER_FOR_GST_CALCULATOR", true) : true)
                    && ((CalculatorItem) items.get(position)).getCalID() == 17) {
                holder.redAlert.setBackground(ContextCompat.getDrawable(context, R.drawable.ic_red_circle));
                holder.redAlert.setVisibility(View.VISIBLE);
            } else {
                holder.redAlert.setVisibility(View.GONE);
            }
        }
        // In multi-window mode only some calculators stay usable
        if (Build.VERSION.SDK_INT >= 24 && this.activity.isInMultiWindowMode() && ((CalculatorItem) items.get(position)).getCalID() != 0 && ((CalculatorItem) items.get(position)).getCalID() != 2 && ((CalculatorItem) items.get(position)).getCalID() != 9 && ((CalculatorItem) items.get(position)).getCalID() != 11 && ((CalculatorItem) items.get(position)).getCalID() != 16) {
            holder.disableOverlay.setVisibility(View.VISIBLE);
            // Only the else branch attaches the cell listener to the container; here the overlay
            // gets ButtonClickListener with code 2.
            holder.disableOverlay.setOnClickListener(new ButtonClickListener(this, 2));
        } else {
            holder.disableOverlay.setVisibility(View.GONE);
            holder.container.setOnClickListener(new CellClickListener(this, position, holder, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CalculatorViewHolder(LayoutInflater.from(context).inflate(R.layout.menu_recyclerview_layout, viewGroup, false));
    }
}
