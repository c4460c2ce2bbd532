/*
 * Handles menu items of two dialogs, chosen by mode: a currency list dialog, whose search box it
 * opens, and a history dialog, whose entries it deletes. The dialog is cast by mode, so mode and
 * dialog type must match or a ClassCastException follows.
 */
package app.dialog;

import android.app.Dialog;
import android.view.MenuItem;
import android.view.View;

import com.briletia.calculator.database.RoomDatabaseHelper;
import app.analytics.Analytics;
import app.database.ClearHistoryTask;
import app.database.HistoryRepository;
import app.database.NativeAdManager;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
   public final int mode;
   public final Dialog dialog;

   public MenuClickListener(Dialog dialog, int mode) {
      this.mode = mode;
      this.dialog = dialog;
   }

   // Mode 0 opens the currency search, any other mode deletes the whole history.
   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      switch (this.mode) {
         case 0:
            CurrencyListDialog currencyDialog = (CurrencyListDialog)this.dialog;
            currencyDialog.searchView.setVisibility(View.VISIBLE);
            // setIconified(false) expands the search view so it is ready for input.
            currencyDialog.searchView.setIconified(false);
            return true;
         default:
            HistoryDialog historyDialog = (HistoryDialog)this.dialog;
            int initialPosition = HistoryDialog.INITIAL_POSITION;
            Analytics.logEvent("HistoryScreen_DeleteAllOptionClk");
            HistoryRepository historyStore = historyDialog.historyStore;
            Executor executor = RoomDatabaseHelper.executor;
            NativeAdManager dao = historyStore.dao;
            // A null dao throws here, before any task is queued or the list is touched.
            Objects.requireNonNull(dao);
            // The database clear runs on the executor, while the list below is emptied and redrawn
            // at once without waiting for it.
            executor.execute(new ClearHistoryTask(dao));
            historyDialog.items.clear();
            historyDialog.adapter.notifyDataSetChanged();
            // The item is hidden once the list is empty.
            item.setVisible(false);
            return true;
      }
   }
}
