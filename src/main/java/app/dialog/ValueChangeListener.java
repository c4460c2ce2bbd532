/*
 * Copies the chosen wheel position into the target UnitPickerDialog's selectedIndex and shows that
 * adapter item's text in its titleView, keeping both updated together.
 */
package app.dialog;

import app.ui.WheelAdapter;
import picker.ItemSelectListener;

public final class ValueChangeListener implements ItemSelectListener {
    public final UnitPickerDialog target;
    public final WheelAdapter adapter;

    public ValueChangeListener(UnitPickerDialog target, WheelAdapter adapter) {
        this.target = target;
        this.adapter = adapter;
    }

    @Override
    public final void onItemSelected(int value) {
        UnitPickerDialog target = this.target;
        target.selectedIndex = value;
        target.titleView.setText(adapter.getItem(value));
    }
}
