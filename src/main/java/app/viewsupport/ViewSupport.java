/*
 * Static helpers that pass elevation reads and writes to ViewCompat, plus a shared animator map
 * keyed by view. The map is a raw WeakHashMap, so an entry goes away once its view is no longer
 * strongly reachable.
 */
package app.viewsupport;

import android.view.View;

import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** A view's elevation, and the map of views to their running animators. */
public final class ViewSupport {
    public static final WeakHashMap animatorMap = new WeakHashMap();

    private ViewSupport() {
    }

    public static float getElevation(View view) {
        return ViewCompat.getElevation(view);
    }

    public static void setElevation(View view, float elevation) {
        ViewCompat.setElevation(view, elevation);
    }
}
