/*
 * Reacts to a checkbox toggle for one list row, with kind choosing the owner. Kind 0 updates a
 * TimeZoneAdapter's two selection lists from its filtered rows. Any other kind updates a
 * MultiCellAdapter's list, counter and action bar title, but only while its CalcHelper state has
 * isHistoryOpen set. The row is fixed by the position given at construction and is looked up in
 * the owner's list when the toggle fires.
 */
package app.ui;

import com.briletia.calculator.models.CityTimeZone;

import android.widget.CompoundButton;

import com.briletia.calculator.free.app.R;

import app.calc.util.CalcHelper;

import java.util.ArrayList;
import java.util.Objects;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;
    public final int position;

    public CheckedChangeListener(int position, int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (this.kind) {
            case 0: {
                TimeZoneAdapter adapter = (TimeZoneAdapter) this.owner;
                // The time zone string and its CityTimeZone are added or removed together so
                // selectedTimeZones and selected stay in step; ArrayList.remove drops only the
                // first equal element.
                if (isChecked) {
                    adapter.selectedTimeZones.add(((CityTimeZone) adapter.filtered.get(this.position)).getTimeZone());
                    adapter.selected.add((CityTimeZone) adapter.filtered.get(this.position));
                } else {
                    adapter.selected.remove(adapter.filtered.get(this.position));
                    adapter.selectedTimeZones.remove(((CityTimeZone) adapter.filtered.get(this.position)).getTimeZone());
                }
                return;
            }
            default: {
                MultiCellAdapter adapter = (MultiCellAdapter) this.owner;
                if (((CalcHelper) adapter.state).isHistoryOpen) {
                    // selectionStart acts as the count of checked rows: checking a row while it is
                    // 2 makes it 3, and the title becomes 3, a space and the selected string
                    // resource.
                    if (isChecked) {
                        ((CalcHelper) adapter.state).selectionStart++;
                        ((ArrayList) adapter.extra).add(((CityTimeZone) adapter.items.get(this.position)).getTimeZone());
                    } else {
                        ((CalcHelper) adapter.state).selectionStart--;
                        ((ArrayList) adapter.extra).remove(((CityTimeZone) adapter.items.get(this.position)).getTimeZone());
                    }
                    CalcHelper calcHelper = (CalcHelper) adapter.state;
                    if (calcHelper.isHistoryOpen) {
                        // requireNonNull throws if the activity or its support action bar is null,
                        // rather than skipping the title update.
                        Objects.requireNonNull(Objects.requireNonNull(calcHelper.activity).getSupportActionBar())
                                .setTitle(calcHelper.selectionStart + " " + adapter.context.getResources().getString(R.string.selected));
                    }
                }
                return;
            }
        }
    }
}
