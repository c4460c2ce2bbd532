/*
 * Keeps BmiFragment's input state in step with focus on its four fields: age (0), weight (1),
 * height (2) and inches (any other index). When a field gains focus, its hint is cleared and its
 * flag becomes the only one of the four that is set. Its text is copied into the shared inputText,
 * and a SelectToEndRunnable is queued for that field. Losing focus only puts a hint back; the
 * flags and inputText keep their last values until another field gains focus.
 */
package app.ui2;

import android.view.View;

import com.briletia.calculator.free.app.R;

public final class FieldFocusListener2 implements View.OnFocusChangeListener {
    // Selects which input field this listener handles
    public final int index;
    public final BmiFragment owner;

    public FieldFocusListener2(BmiFragment owner, int index) {
        this.index = index;
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        BmiFragment owner;
        switch (index) {
            case 0:
                owner = this.owner;
                if (hasFocus) {
                    // With the hint empty, no placeholder text shows while the field is being
                    // edited.
                    owner.ageEditText.setHint("");
                    owner.ageSelected = true;
                    owner.weightSelected = false;
                    owner.heightSelected = false;
                    owner.inchesSelected = false;

                    owner.inputText = owner.ageEditText.getText().toString();
                    // SelectToEndRunnable index 7 falls to its default case and moves the age
                    // cursor to the end. The zero delay makes it run after this focus callback
                    // returns.
                    owner.ageEditText.postDelayed(new SelectToEndRunnable(owner, 7), 0);
                } else {
                    owner.ageEditText.setHint(owner.context.getResources().getString(R.string.enter_age));
                }
                break;
            case 1:
                owner = this.owner;
                if (hasFocus) {
                    owner.weightEditText.setHint("");
                    owner.weightSelected = true;
                    owner.ageSelected = false;
                    owner.heightSelected = false;
                    owner.inchesSelected = false;

                    owner.inputText = owner.weightEditText.getText().toString();
                    owner.weightEditText.postDelayed(new SelectToEndRunnable(owner, 6), 0);
                } else {
                    owner.weightEditText.setHint(owner.context.getResources().getString(R.string.enter_weight));
                }
                break;
            case 2:
                owner = this.owner;
                if (hasFocus) {
                    owner.heightEditText.setHint("");
                    owner.heightSelected = true;
                    owner.weightSelected = false;
                    owner.ageSelected = false;
                    owner.inchesSelected = false;

                    owner.inputText = owner.heightEditText.getText().toString();
                    owner.heightEditText.postDelayed(new SelectToEndRunnable(owner, 4), 0);
                } else {
                    // The height hint follows the spinner's unit, compared with feetLabel and
                    // cmLabel while ignoring case. If the selected item matches neither, the hint
                    // stays empty from the last focus gain.
                    String selectedUnit = owner.heightSpinner.getSelectedItem().toString();

                    if (selectedUnit.equalsIgnoreCase(owner.feetLabel)) {
                        owner.heightEditText.setHint(owner.feetLabel);
                    } else if (selectedUnit.equalsIgnoreCase(owner.cmLabel)) {
                        owner.heightEditText.setHint(owner.cmLabel);
                    }
                }
                break;
            default:
                owner = this.owner;
                if (hasFocus) {
                    owner.inchesEditText.setHint("");
                    owner.inchesSelected = true;
                    owner.heightSelected = false;
                    owner.weightSelected = false;
                    owner.ageSelected = false;

                    owner.inputText = owner.inchesEditText.getText().toString();
                    // Index 5 targets inchesEditText in SelectToEndRunnable.
                    owner.inchesEditText.postDelayed(new SelectToEndRunnable(owner, 5), 0);
                } else {
                    owner.inchesEditText.setHint(owner.inchesLabel);
                }
                break;
        }
    }
}
