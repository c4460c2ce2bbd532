/*
 * Moves the caret of the unit converter's input field to the end of its text, and every action
 * code does exactly the same.
 */
package app.ui2;

import android.widget.EditText;

public final class CursorEndRunnable implements Runnable {
    public final int action;
    public final UnitConverterFragment fragment;

    public CursorEndRunnable(UnitConverterFragment unitConverterFragment, int action) {
        this.action = action;
        this.fragment = unitConverterFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        UnitConverterFragment unitConverterFragment = this.fragment;
        switch (action) {
            case 0:
                EditText editText = unitConverterFragment.inputEditText;
                // Selecting at length() puts the caret after the last character. For "123" the
                // caret goes to index 3.
                editText.setSelection(editText.length());
                return;
            default:
                EditText editText2 = unitConverterFragment.inputEditText;
                editText2.setSelection(editText2.length());
                return;
        }
    }
}
