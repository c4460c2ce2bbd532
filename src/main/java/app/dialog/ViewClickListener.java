/*
 * Makes a tap on a wheel item select it by moving the wheel to the tapped index.
 */
package app.dialog;

import com.yanzhenjie.wheel.WheelView;

/** A tapped wheel item becomes the current one; code names the wheel that uses it. */
public final class ViewClickListener implements WheelView.OnItemClickListener {
    public final int code;

    public ViewClickListener(int code) {
        this.code = code;
    }

    @Override
    public void onItemClicked(WheelView wheel, int index) {
        // The index comes from the wheel's own click callback, so it is one of that wheel's
        // positions.
        wheel.setCurrentItem(index);
    }
}
