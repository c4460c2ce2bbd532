/*
 * Shows saved calculation history in a RecyclerView, one row per entry: the expression split into
 * calculation and result, a date label, and delete, share and cell click handlers. formatDate
 * turns each entry's date into a day string, and the same function produces todayDate at
 * construction, so equal strings mean the same calendar day. onBindViewHolder compares each entry
 * with the one above it to decide whether its date label is visible. Clicks go to listener objects
 * that receive this adapter and the bound position.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.briletia.calculator.free.app.R;
import com.briletia.calculator.models.HistoryEntry;

import app.calc.util.CalcHelper;
import app.database.HistoryRepository;
import app.callback.DialogCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import com.google.common.base.ScreenHelpers;

public final class HistoryAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final List items;
    public final HistoryRepository historyStore;
    public final MenuItem menuItem;
    public final DialogCallback listener;
    public final String todayDate;
    public final CalcHelper utilsInstance = CalcHelper.getInstance();

    public HistoryAdapter(Context context, ArrayList arrayList, MenuItem menuItem, DialogCallback dialogCallback) {
        this.items = arrayList;
        this.context = context;
        this.historyStore = new HistoryRepository(context);
        this.menuItem = menuItem;
        // Computed once, so the today label follows the day the adapter was created.
        this.todayDate = formatDate(new Date());
        this.listener = dialogCallback;
    }

    // North American time zones show the month first
    public final String formatDate(Date date) {
        // Only the day/month order differs between the branches, and both use the locale from
        // CalcHelper.applyLanguage. Day 5 of month 3 becomes 03-05-yyyy in the first branch and
        // 05-03-yyyy otherwise.
        String pattern;
        SimpleDateFormat sdf;
        if ("Eastern Standard Time".equals(TimeZone.getDefault().getDisplayName()) || "Central Daylight Time".equals(TimeZone.getDefault().getDisplayName()) || "Mountain Daylight Time".equals(TimeZone.getDefault().getDisplayName()) || "Mountain Standard Time".equals(TimeZone.getDefault().getDisplayName()) || "Pacific Daylight Time".equals(TimeZone.getDefault().getDisplayName()) || "Alaska Daylight Time".equals(TimeZone.getDefault().getDisplayName()) || "Hawaii-Aleutian Standard Time".equals(TimeZone.getDefault().getDisplayName()) || "Alaska Standard Time".equals(TimeZone.getDefault().getDisplayName()) || "Hawaii-Aleutian Daylight Time".equals(TimeZone.getDefault().getDisplayName())) {
            pattern = "MM-dd-yyyy";
            sdf = new SimpleDateFormat(pattern, CalcHelper.applyLanguage(context));
            return sdf.format(date);
        }
        pattern = "dd-MM-yyyy";
        sdf = new SimpleDateFormat(pattern, CalcHelper.applyLanguage(context));
        return sdf.format(date);
    }

    @Override
    public final int getItemCount() {
        List list = items;
        // A null list is treated as empty rather than failing.
        if (list == null) {
            return 0;
        }
        return list.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
        // Expects an expression like "2+3=5". The split gives ["2+3", "5"], so the row shows "2+3"
        // and "= 5".
        String[] parts = ((HistoryEntry) items.get(i)).getExpression().split("=");
        final HistoryCellHolder holder = (HistoryCellHolder) viewHolder;
        holder.calculationText.setText(parts[0].trim());
        final HistoryEntry entry = (HistoryEntry) items.get(i);
        String message = String.format("= %s", parts[1].trim());
        holder.resultText.setText(message);
        // The dates are compared as formatted strings, so an entry from any time on the current
        // day matches todayDate.
        if (formatDate(entry.getDate()).equalsIgnoreCase(todayDate)) {
            ScreenHelpers.setText(context, R.string.today, holder.todayText);
        } else {
            holder.todayText.setText(formatDate(entry.getDate()));
        }
        // The date header is shown only on the first entry of each day
        if (i == 0) {
            holder.todayText.setVisibility(View.VISIBLE);
        } else if (i > 0) {
            if (formatDate(((HistoryEntry) items.get(i)).getDate()).equalsIgnoreCase(formatDate(((HistoryEntry) items.get(i - 1)).getDate()))) {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                holder.todayText.setVisibility(View.INVISIBLE);
            } else {
                holder.todayText.setVisibility(View.VISIBLE);
            }
        }
        // The listeners capture position i from this bind, and the codes 0 and 1 tell
        // HistoryItemClickListener which button was pressed.
        holder.deleteButton.setOnClickListener(new HistoryItemClickListener(this, i, 0));
        holder.shareButton.setOnClickListener(new HistoryItemClickListener(this, i, 1));
        holder.todayLayout.setOnClickListener(new CellClickListener(this, i, holder, 0));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        return new HistoryCellHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.history_layout, parent, false));
    }
}
