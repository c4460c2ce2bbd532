/*
 * Focus listener whose callback only reads NumeralSystemFragment's static instance into a local.
 */
package app.ui2;

import android.view.View;

public final class EmptyFocusListener implements View.OnFocusChangeListener {

    @Override
    public void onFocusChange(View view, boolean b) {
        NumeralSystemFragment instance = NumeralSystemFragment.instance;
    }
}
