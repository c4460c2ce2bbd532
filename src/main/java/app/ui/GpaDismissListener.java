/*
 * Runs after a GPA edit dialog closes: logs a screen event, refreshes every row and recomputes the
 * GPA. When the shared CalcHelper's isNegative flag is set, it removes the entry at the stored
 * position, clears the flag and recomputes again. Both kind branches run the same steps.
 */
package app.ui;

import android.content.DialogInterface;

import app.calc.util.CalcHelper;
import com.briletia.calculator.MainActivity;
import com.briletia.calculator.models.GradeEntry;

import java.util.List;

public final class GpaDismissListener implements DialogInterface.OnDismissListener {
    public final int kind;
    public final GpaAdapter gpaAdapter;
    public final int position;

    public GpaDismissListener(GpaAdapter gpaAdapter,int position, int kind) {
        this.kind = kind;
        this.gpaAdapter = gpaAdapter;
        this.position = position;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:{
                int position = this.position;
                GpaAdapter adapter = gpaAdapter;
                // Requires MainActivity.createdInstance to be set, or this throws before any
                // refresh.
                MainActivity.createdInstance.logScreenEvent();
                adapter.notifyDataSetChanged();
                adapter.recalculateGpa();
                CalcHelper calcHelper = adapter.state;
                if (calcHelper.isNegative) {
                    List<GradeEntry> items = adapter.items;
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                    // Rows from the removed position on are rebound so their click listeners
                    // capture their new, shifted positions.
                    adapter.notifyItemRangeChanged(position, items.size());
                    // Clearing the flag keeps a later dismiss from removing another row.
                    calcHelper.isNegative = false;
                    // The GPA is recomputed again after the removal.
                    adapter.recalculateGpa();
                }
                // The dialog is closed, so the adapter drops its reference to it.
                adapter.dialog = null;
                break;
            }
            default:
            {
                int position = this.position;
                GpaAdapter adapter = gpaAdapter;
                MainActivity.createdInstance.logScreenEvent();
                adapter.notifyDataSetChanged();
                adapter.recalculateGpa();
                CalcHelper calcHelper = adapter.state;
                if (calcHelper.isNegative) {
                    List<GradeEntry> items = adapter.items;
                    items.remove(position);
                    adapter.notifyItemRemoved(position);
                    adapter.notifyItemRangeChanged(position, items.size());
                    calcHelper.isNegative = false;
                    adapter.recalculateGpa();
                }
                adapter.dialog = null;
                break;
            }
        }
    }
}
