/*
 * Routes a tap on a list cell by kind. Kind 0 logs a history-item event. When the history adapter
 * has a callback, it also copies the tapped cell's calculation text into the history dialog's
 * filter, flags the dialog for refresh and dismisses it. Any other kind opens the calculator
 * fragment for the tapped item. For calculator ids 16 and 17 with a visible red alert, it also
 * hides the alert and updates stored preferences. The adapter, position, holder and kind are fixed
 * at construction, so position indexes the list as it stood when the listener was built.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.analytics.Analytics;
import app.callback.DialogCallback;
import app.dialog.HistoryDialog;
import com.briletia.calculator.models.CalculatorItem;

import java.util.List;

/**
 * Shared click handler. Kind 0 expects a HistoryAdapter and HistoryCellHolder; other kinds expect
 * MenuAdapter and CalculatorViewHolder. These casts sit outside the try, so a mismatch
 * throws.
 */
public final class CellClickListener implements View.OnClickListener{
    public  final RecyclerView.Adapter adapter;
    public final int position;
    public final int kind;
    public final RecyclerView.ViewHolder holder;

    public CellClickListener(RecyclerView.Adapter adapter, int position, RecyclerView.ViewHolder holder, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        switch (kind){
            case 0:{
                HistoryAdapter adapter = (HistoryAdapter) this.adapter;
                HistoryCellHolder holder = (HistoryCellHolder) this.holder;
                Analytics.logEvent("HistoryScreen_HistoryItemClk");
                DialogCallback listener = adapter.listener;
                // Without a callback the tap only logs the event, since there is no dialog to hand
                // the text to.
                if (listener != null) {
                    // Hand the selected calculation back to the history dialog and close it
                    String calText = holder.calculationText.getText().toString();
                    String resultText = holder.resultText.getText().toString();
                    HistoryDialog dialog = (HistoryDialog) listener.dialog;
                    dialog.filter = calText;
                    dialog.pendingRefresh = true;
                    dialog.dismiss();
                }
                break;
            }
            default:{
                MenuAdapter listAdapter = (MenuAdapter) adapter;
                CalculatorViewHolder calculatorHolder = (CalculatorViewHolder) holder;
                List items = listAdapter.items;
                try {
                    // The chained assignment stores the calculator id plus one both in the shared
                    // decimalMode field and in the local index, so calculator id 16 opens fragment
                    // 17.
                    int fragmentIndex = listAdapter.utilsInstance.decimalMode =
                            ((CalculatorItem) items.get(position)).getCalID() + 1;
                    listAdapter.activity.showFragment(fragmentIndex,true);

                    // Red Alert
                    if (calculatorHolder.redAlert.getVisibility() == View.VISIBLE) {
                        int calId = ((CalculatorItem) items.get(position)).getCalID();
                        // Id 16 hides the alert and writes two flags, each after its own
                        // ensurePrefs call on the adapter's context. Id 17 hides the alert and
                        // passes the reset to resetNewUserForGst. The break here leaves the
                        // switch, as the outer break would.
                        if (calId == 16) {
                            calculatorHolder.redAlert.setVisibility(View.GONE);
                            listAdapter.prefs.ensurePrefs(listAdapter.context);
                            listAdapter.prefs.store.edit().putBoolean("isOvalHelpshow", false).apply();
                            listAdapter.prefs.ensurePrefs(listAdapter.context);
                            listAdapter.prefs.store.edit().putBoolean("isNewUSerHelp", true).apply();
                            break;
                        } else if (((CalculatorItem) items.get(position)).getCalID() == 17) {
                            calculatorHolder.redAlert.setVisibility(View.GONE);
                            listAdapter.prefs.resetNewUserForGst(listAdapter.context);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the block, such as one from an out-of-range position, is
                    // only printed, so the click ends with whatever steps already ran.
                    e.printStackTrace();
                }
                break;
            }
        }
    }
}
