/*
 * Supplies the text for a wheel picker from a list of items, with type choosing the row layout and
 * text view id passed to WheelTextAdapter. Every type reads items the same way, as a CharSequence
 * by index, and a null list counts as empty.
 */
package app.ui;

import android.content.Context;

import com.yanzhenjie.wheel.WheelTextAdapter;

import com.briletia.calculator.free.app.R;

import java.util.List;

public final class WheelAdapter extends WheelTextAdapter {
    public final int type;
    public final List items;

    public WheelAdapter(Context context, List items, int type) {
        // Type 1 uses the ovulation picker layout, 2 the unit wheel layout, 3 and 4 the unit
        // converter input and output layouts, and any other value the date picker layout; type 1
        // and the default use item_text_view, while 2 to 4 use itemTextView.
        super(context, type == 1 ? R.layout.ovulation_picker_wheel_holder : (type == 2 ? R.layout.unit_wheel_holder : (type == 3 ? R.layout.unit_converter_wheel_input_holder : (type == 4 ? R.layout.unit_converter_wheel_output_holder : R.layout.date_picker_wheel_holder))), type == 1 ? R.id.item_text_view : (type == 2 ? R.id.itemTextView : (type == 3 ? R.id.itemTextView : (type == 4 ? R.id.itemTextView : R.id.item_text_view))));
        this.type = type;
        this.items = items;
    }

    @Override
    public final CharSequence getItemText(int index) {
        // Each item must be a CharSequence, or the cast throws ClassCastException.
        switch (this.type) {
            case 0: {
                return (CharSequence) this.items.get(index);
            }
            case 1: {
                return (CharSequence) this.items.get(index);
            }
            case 2: {
                return (CharSequence) this.items.get(index);
            }
            case 3: {
                return (CharSequence) this.items.get(index);
            }
        }
        return (CharSequence) this.items.get(index);
    }

    public final int getItemsCount() {
        int size;
        // A null items list gives a count of 0 for every type, so the wheel shows no rows.
        switch (this.type) {
            case 0: {
                if (this.items != null) {
                    size = this.items.size();
                } else {
                    size = 0;
                }
                return size;
            }
            case 1: {
                if (this.items != null) {
                    size = this.items.size();
                } else {
                    size = 0;
                }
                return size;
            }
            case 2: {
                if (this.items != null) {
                    size = this.items.size();
                } else {
                    size = 0;
                }
                return size;
            }
            case 3: {
                if (this.items != null) {
                    size = this.items.size();
                } else {
                    size = 0;
                }
                return size;
            }
        }
        if (this.items != null) {
            size = this.items.size();
        } else {
            size = 0;
        }
        return size;
    }
}
