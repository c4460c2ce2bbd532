/*
 * When one of TipFragment's four fields gains focus, this listener marks that field as the one
 * being edited, reloads the shared bufText from it and posts a cursor-to-end move.
 * KeypadClickListener2 reads the editing flags and extends bufText, so this listener decides which
 * field the on-screen keypad works on. Losing focus changes nothing.
 */
package app.ui2;

import android.view.View;
import com.google.common.base.ScreenHelpers;

public final class FieldFocusListener3 implements View.OnFocusChangeListener {
    public final TipFragment owner;
    public final int index;

    public FieldFocusListener3(TipFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (index) {
            case 0:
                if (hasFocus) {
                    // Each case sets exactly one editing flag true, which keeps the keypad's
                    // editingPeople check for the decimal key in step with the focused field.
                    owner.editingBill = true;
                    owner.editingPeople = false;
                    owner.editingPercent = false;
                    owner.editingTip = false;
                    // Bill and tip text pass through ScreenHelpers.replaceText with "," and ""
                    // before seeding bufText. People and percent text are copied as they are.
                    owner.bufText = ScreenHelpers.replaceText(owner.billField, ",", "");
                    // The zero-delay post runs after focus handling has finished, so the cursor
                    // stays at the end. Index 5 selects the bill field in CursorToEndRunnable2.
                    owner.billField.postDelayed(new CursorToEndRunnable2(owner, 5), 0L);
                }
                break;
            case 1:
                if (hasFocus) {
                    owner.editingBill = false;
                    owner.editingPeople = true;
                    owner.editingPercent = false;
                    owner.editingTip = false;
                    owner.bufText = owner.peopleField.getText().toString();
                    owner.peopleField.postDelayed(new CursorToEndRunnable2(owner, 0), 0L);
                }
                break;
            case 2:
                if (hasFocus) {
                    owner.editingBill = false;
                    owner.editingPeople = false;
                    owner.editingPercent = false;
                    owner.editingTip = true;
                    owner.bufText = ScreenHelpers.replaceText(owner.tipField, ",", "");
                    owner.tipField.postDelayed(new CursorToEndRunnable2(owner, 6), 0L);
                }
                break;
            default:
                if (hasFocus) {
                    owner.editingBill = false;
                    owner.editingPeople = false;
                    owner.editingPercent = true;
                    owner.editingTip = false;
                    owner.bufText = owner.percentField.getText().toString();
                    owner.percentField.postDelayed(new CursorToEndRunnable2(owner, 2), 0L);
                }
                break;
        }
    }
}
