/*
 * Drives drag-to-reorder for a MultiCellAdapter list through ItemTouchHelper. On the first drag
 * frame, onChildDraw lifts the row one unit above the highest other row, then moves it with the
 * finger. onMove swaps items in the adapter list. clearView restores the row and queues the
 * reordered list for the repository. The elevation to restore lives in a view tag between the
 * first drag frame and clearView.
 */
package app.ads;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.QueuedTask;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.graphics.Canvas;
import android.view.animation.Interpolator;

import java.util.Collections;

import com.google.android.material.R;
import com.briletia.calculator.database.RoomDatabaseHelper;

import java.util.WeakHashMap;

import androidx.core.content.ContextCompat;
import app.core.AppConstants;
import app.database.HistoryRepository;
import app.ui.ListItemViewHolder;
import app.ui.MultiCellAdapter;
import app.viewsupport.ViewSupport;

/**
 * Drag gesture handling for list items: elevation, translation and auto-scroll speed.
 */
public final class DragScrollHelper extends ItemTouchHelper.Callback {
    public final MultiCellAdapter adapterCallback;
    /**
     * Pixel cap per frame, read from resources on first use; -1 means not yet loaded.
     */
    public int maxDragScroll = -1;
    /**
     * Ease-in t^5 keeps scrolling slow early in a drag; 0.5 maps to 0.03125.
     */
    public static final Interpolator timeInterpolator = t -> t * t * t * t * t;
    /**
     * Ease-out 1-(1-t)^5 gives a row just past the edge most of the speed; 0.5 maps to 0.96875.
     */
    public static final Interpolator dragInterpolator = t -> (t - 1f) * (t - 1f) * (t - 1f) * (t - 1f) * (t - 1f) + 1f;

    public DragScrollHelper(MultiCellAdapter adapterCallback){
        this.adapterCallback = adapterCallback;
    }

    /** Rows are dragged up and down; there is no swipe. */
    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    /** A dragged row takes the place of the row it is dropped on. */
    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                          @NonNull RecyclerView.ViewHolder to) {
        Collections.swap(adapterCallback.items, from.getAdapterPosition(), to.getAdapterPosition());
        adapterCallback.notifyItemMoved(from.getAdapterPosition(), to.getAdapterPosition());
        return true;
    }

    /**
     * Left empty; the movement flags disable swiping.
     */
    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onChildDraw(@NonNull Canvas canvas, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        onChildDraw(recyclerView, viewHolder, dX, dY, isCurrentlyActive);
    }

    @Override
    public int interpolateOutOfBoundsScroll(@NonNull RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                                            int totalSize, long msSinceStartScroll) {
        return interpolateScroll(recyclerView, viewSize, viewSizeOutOfBounds, msSinceStartScroll);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        clearView(viewHolder);
    }

    public static void onChildDraw(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                 float dX, float dY, boolean isCurrentlyActive) {
        View itemView = viewHolder.itemView;
        if (isCurrentlyActive) {
            Object originalElevation = itemView.getTag(R.id.item_touch_helper_previous_elevation);
            // Only the first active frame finds no tag. Storing the old elevation there stops
            // later frames from raising the row again and gives clearView the value to restore.
            if (originalElevation == null) {
                WeakHashMap animatorMap = ViewSupport.animatorMap;
                originalElevation = ViewSupport.getElevation(itemView);
                float newElevation;
                // One above the highest sibling keeps the dragged row drawn over the others; with
                // siblings at 0 and 4 it gets 5.
                newElevation = getMaxElevation(recyclerView, itemView) + 1f;

                ViewSupport.setElevation(itemView, newElevation);
                itemView.setTag(R.id.item_touch_helper_previous_elevation, originalElevation);
            }
        }
        // Applied on every frame, including those where isCurrentlyActive is false.
        itemView.setTranslationX(dX);
        itemView.setTranslationY(dY);
    }

    // Highest elevation among the other children, ignoring the dragged item
    private static float getMaxElevation(RecyclerView recyclerView, View itemView) {
        float max = 0;
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = recyclerView.getChildAt(i);
            if (child != itemView) {
                WeakHashMap animatorMap = ViewSupport.animatorMap;
                float elevation = ViewSupport.getElevation(child);
                if (elevation > max) {
                    max = elevation;
                }
            }
        }
        return max;
    }

    public void clearView(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        final Object tag = view.getTag(R.id.item_touch_helper_previous_elevation);
        // The tag exists only if onChildDraw raised the row; otherwise the elevation is left as it
        // is.
        if (tag != null && tag instanceof Float) {
            float previousElevation = (Float) tag;
            WeakHashMap animatorMap = ViewSupport.animatorMap;
            ViewSupport.setElevation(view, previousElevation);
        }
        // Cleared so the next drag stores a fresh elevation.
        view.setTag(R.id.item_touch_helper_previous_elevation, null);
        view.setTranslationX(0f);
        view.setTranslationY(0f);

        if(viewHolder instanceof ListItemViewHolder){
            ListItemViewHolder itemViewHolder = (ListItemViewHolder)viewHolder;
            MultiCellAdapter adapter = adapterCallback;
            int colorRes = ((ThemeStyle) adapter.state).accentColor;
            Object lock = AppConstants.lock;
            int drawableSecondColor = ContextCompat.getColor(adapter.context, colorRes);
            itemViewHolder.container.setBackgroundColor(drawableSecondColor);
            HistoryRepository repository = (HistoryRepository) adapter.extra;
            // Hands the repository and the list, now in its dragged order, to a QueuedTask with
            // code 15 on the database executor.
            RoomDatabaseHelper.executor.execute(new QueuedTask(15, repository, adapter.items));
        }
    }


    public int interpolateScroll(RecyclerView recyclerView, int viewSize, int viewSizeOutOfBounds,
                            long msSinceStartScroll) {
        if (maxDragScroll == -1) {
            maxDragScroll = recyclerView.getResources().getDimensionPixelSize(
                    R.dimen.item_touch_helper_max_drag_scroll_per_frame);
        }
        final int maxScroll = maxDragScroll;
        int checkViewSizeOutOfBounds = viewSizeOutOfBounds;
        // Overshoot as a share of the view size, capped at 1 so a row far past the edge cannot
        // exceed maxScroll.
        final float outOfBoundsRatio = Math.min(
                1f, (float) Math.abs(checkViewSizeOutOfBounds) / viewSize);
        // signum keeps the direction, so negative and positive overshoot scroll opposite ways.
        final int cappedScroll = (int) (Math.signum(checkViewSizeOutOfBounds) * maxScroll
        * dragInterpolator.getInterpolation(outOfBoundsRatio));
        final float timeRatio;
        // After 2000 ms the time factor stays at 1; before that it grows as t^5.
        if (msSinceStartScroll > 2000) {
            timeRatio = 1f;
        } else {
            timeRatio = (float) msSinceStartScroll / 2000;
        }
        final int value = (int) (cappedScroll * timeInterpolator.getInterpolation(timeRatio));
        // Example: viewSize 100, overshoot 50 and maxScroll 20 give cappedScroll 19. At 1000 ms,
        // 19 × 0.03125 truncates to 0, so 1 is returned; from 2000 ms on, 19 is returned. The ±1
        // fallback keeps a row past the edge scrolling.
        if (value == 0) {
            return checkViewSizeOutOfBounds > 0 ? 1 : -1;
        }
        return value;
    }

}
