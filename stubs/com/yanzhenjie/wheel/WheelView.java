// Stand-in for com.yanzhenjie.wheel.WheelView (not served by any registry here): a small working
// wheel. It lists its adapter's items (each in the adapter's item layout) in a column that scrolls
// within the wheel's box, with half a box of blank space above the first item and below the last so
// that each can stand in the middle. It marks the current one in bold and scrolls it to the middle
// whenever the code sets it; when a drag or fling comes to rest, the item in the middle becomes
// current. A tapped item goes to the click listener the app sets. Each change of the current item
// tells the change listeners. Shadows, filters and interpolators are kept but not drawn.
package com.yanzhenjie.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

    /** How long a scroll stays still before the wheel takes it as come to rest. */
    private static final long SETTLE_MILLIS = 100;

    private final List<OnItemSelectedListener> changeListeners = new ArrayList<>();
    private final List<OnItemClickListener> clickListeners = new ArrayList<>();
    private final LinearLayout items;
    private WheelTextAdapter adapter;
    private int currentItem;
    private boolean centerCurrent;
    private boolean touching;
    private final Runnable settle = this::settle;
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
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int half = MeasureSpec.getSize(heightMeasureSpec) / 2;
        items.setPadding(0, half, 0, half);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        touching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        if (!touching) {
            waitToSettle();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        waitToSettle();
    }

    private void waitToSettle() {
        removeCallbacks(settle);
        postDelayed(settle, SETTLE_MILLIS);
    }

    /** Once the finger is off and the scroll still, the item in the middle becomes current. */
    private void settle() {
        if (touching || centerCurrent || adapter == null) {
            return;
        }
        int middle = getScrollY() + getHeight() / 2;
        for (int i = 0; i < items.getChildCount(); i++) {
            View item = items.getChildAt(i);
            if (middle < item.getBottom() || i == items.getChildCount() - 1) {
                if (i != currentItem) {
                    setCurrentItem(i);
                } else {
                    scrollTo(0, centered(item));
                }
                return;
            }
        }
    }

    private int centered(View item) {
        return item.getTop() + item.getHeight() / 2 - getHeight() / 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (centerCurrent && currentItem < items.getChildCount()) {
            View item = items.getChildAt(currentItem);
            scrollTo(0, centered(item));
            centerCurrent = false;
        }
    }
}
