/*
 * DrawerLayout subclass with a no-argument openDrawer that opens the start edge, left or right by
 * layout direction; the two-argument constructor lets layouts inflate it.
 */
package widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

/** The main screen's drawer, which opens from the start edge. */
public final class NavigationDrawer extends DrawerLayout {
    public NavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void openDrawer() {
        openDrawer(GravityCompat.START);
    }
}
