/*
 * Collects a tooltip's settings in public fields that callers fill before calling build, which
 * passes this builder to a new Tooltip. Gravity defaults to BOTTOM and text to empty; the flags
 * start false and the numbers start at 0.
 */
package app.tooltip;

import android.content.res.ColorStateList;
import android.view.Gravity;
import android.view.MenuItem;

/** The settings of a tooltip shown next to a toolbar item; build() makes it. */
public final class TooltipBuilder {
    /**
     * Kept with the settings; the Tooltip itself anchors to the toolbar, not to this item.
     */
    public final MenuItem item;
    public boolean cancelable;
    public boolean dismissOnClick;
    public int backgroundColor;
    public ColorStateList textColor;
    public int gravity = Gravity.BOTTOM;
    public CharSequence text = "";
    public int padding;
    public float cornerRadius;

    public TooltipBuilder(MenuItem item) {
        this.item = item;
    }

    public Tooltip build() {
        return new Tooltip(this);
    }
}
