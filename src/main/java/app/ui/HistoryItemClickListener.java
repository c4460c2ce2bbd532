/*
 * Handles the delete and share icons of a history row. Kind 0 queues a database task for the entry
 * and removes the entry from the list, hiding the adapter's menu item once the list is empty. Any
 * other kind shares the entry's expression text through CalcHelper.
 */
package app.ui;

import android.view.View;

import app.analytics.Analytics;
import app.calc.util.CalcHelper;
import app.database.HistoryInsertTask;
import com.briletia.calculator.database.RoomDatabaseHelper;
import com.briletia.calculator.models.HistoryEntry;

import java.util.List;

public final class HistoryItemClickListener implements View.OnClickListener{
    public final HistoryAdapter adapter;
    public final int position;
    public final int kind;

    public HistoryItemClickListener(HistoryAdapter adapter, int position, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:{
                List items = adapter.items;
                Analytics.logEvent("HistoryScreen_HistoryItemDeleteClk");
                try {
                    // The entry object is read before items.remove, so the queued task still holds
                    // it. The task runs on RoomDatabaseHelper.executor, apart from this click.
                    RoomDatabaseHelper.executor.execute(
                            new HistoryInsertTask(adapter.historyStore, (HistoryEntry) items.get(position), 1));
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Later rows are rebound so their listeners pick up the shifted positions.
                    adapter.notifyItemRangeChanged(position, items.size());
                    if (items.isEmpty())
                        adapter.menuItem.setVisible(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default: {
                List items = adapter.items;
                Analytics.logEvent("HistoryScreen_HistoryItemShareClk");
                CalcHelper calcHelper = CalcHelper.getInstance();
                calcHelper.shareText(((HistoryEntry) items.get(position)).getExpression());
                break;
            }
        }
    }
}
