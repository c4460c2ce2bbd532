/*
 * Single-method callback, so a lambda can implement it.
 */
package listener;

import android.view.KeyEvent;

/** Sees a key before the input method does; true consumes it. */
public interface KeyImeChange {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
