// Stand-in for the wheel picker library's text adapter (not served by any registry here): called
// members only. It gives the wheel its item count and the text of each item.
package com.yanzhenjie.wheel;

import android.content.Context;

public abstract class WheelTextAdapter {
    protected final Context context;
    protected final int itemLayout;
    protected final int itemTextId;

    protected WheelTextAdapter(Context context, int itemLayout, int itemTextId) {
        this.context = context;
        this.itemLayout = itemLayout;
        this.itemTextId = itemTextId;
    }

    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();

    public CharSequence getItem(int index) {
        return getItemText(index);
    }
}
