// Stand-in for com.yanzhenjie.wheel.WheelView (not served by any registry here): a small working
// wheel. It lists its adapter's items (each in the adapter's item layout) in a column that scrolls
// within the wheel's box, marks the current one in bold and scrolls it to the middle whenever the
// code sets it, selects an item when it is tapped (through the click listener the app sets) and
// tells the change listeners. Shadows, filters and interpolators are kept but not drawn.
package com.yanzhenjie.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class WheelView extends ScrollView {
    /** Told when the current item changes. */
    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    /** Told when an item is tapped. */
    public interface OnItemClickListener {
        void onItemClicked(WheelView wheel, int index);
    }

    private final List<OnItemSelectedListener> changeListeners = new ArrayList<>();
    private final List<OnItemClickListener> clickListeners = new ArrayList<>();
    private final LinearLayout items;
    private WheelTextAdapter adapter;
    private int currentItem;
    private boolean centerCurrent;
    private Drawable topShadow;
    private Drawable bottomShadow;
    private Drawable centerFilter;
    private Interpolator interpolator;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        items = new LinearLayout(context);
        items.setOrientation(LinearLayout.VERTICAL);
        addView(items);
        // Inside a scrolling screen or dialog, a drag on the wheel scrolls the wheel.
        setNestedScrollingEnabled(true);
    }

    public void setAdapter(WheelTextAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        rebuild();
    }

    public WheelTextAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || index < 0 || index >= adapter.getItemsCount() || index == currentItem) {
            return;
        }
        currentItem = index;
        mark();
        for (OnItemSelectedListener listener : changeListeners) {
            listener.onItemSelected(index);
        }
    }

    /** Adds a change listener. */
    public void b(OnItemSelectedListener listener) {
        changeListeners.add(listener);
    }

    /** Adds a click listener. */
    public void c(OnItemClickListener listener) {
        clickListeners.add(listener);
    }

    public void setTopShadow(Drawable shadow) {
        topShadow = shadow;
    }

    public void setBottomShadow(Drawable shadow) {
        bottomShadow = shadow;
    }

    public void setCenterFilter(Drawable filter) {
        centerFilter = filter;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    private void rebuild() {
        items.removeAllViews();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            View item = inflater.inflate(adapter.itemLayout, items, false);
            ((TextView) item.findViewById(adapter.itemTextId)).setText(adapter.getItemText(i));
            final int index = i;
            item.setOnClickListener(v -> {
                for (OnItemClickListener listener : clickListeners) {
                    listener.onItemClicked(this, index);
                }
            });
            items.addView(item);
        }
        mark();
    }

    /** Shows the current item in bold and has the next layout scroll it to the middle. */
    private void mark() {
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            ((TextView) item.findViewById(adapter.itemTextId)).setTypeface(null, i == currentItem ? Typeface.BOLD : Typeface.NORMAL);
            item.setSelected(i == currentItem);
        }
        centerCurrent = true;
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (centerCurrent && currentItem < items.getChildCount()) {
            View item = items.getChildAt(currentItem);
            scrollTo(0, item.getTop() + item.getHeight() / 2 - getHeight() / 2);
            centerCurrent = false;
        }
    }
}
