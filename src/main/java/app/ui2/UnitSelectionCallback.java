/*
 * Reacts to a pick on one of the unit converter's wheels. Code 0 stores the index in
 * calcHelper.precision and relabels the input unit text. Any other code stores it in
 * calcHelper.angleUnit and relabels the output unit text. Both branches run a one-second fade on
 * the label and then call convert(). ConverterButtonListener's swap key reads these same two
 * fields to move the wheels.
 */
package app.ui2;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import app.calc.util.CalcHelper;
import picker.ItemSelectListener;

public final class UnitSelectionCallback implements ItemSelectListener {
    public final int action;
    public final UnitConverterFragment fragment;

    public UnitSelectionCallback(UnitConverterFragment unitConverterFragment, int action) {
        this.action = action;
        this.fragment = unitConverterFragment;
    }

    @Override
    public final void onItemSelected(int index) {
        int action = this.action;
        UnitConverterFragment unitConverterFragment = this.fragment;
        switch (action) {
            case 0:
                CalcHelper calcHelper = unitConverterFragment.calcHelper;
                // The index is stored before convert() runs.
                unitConverterFragment.calcHelper.precision = index;
                Animation fadeOutLabel = new AlphaAnimation(1.0F, 0.0F);
                Animation fadeInLabel = new AlphaAnimation(0.0F, 1.0F);
                fadeOutLabel.setDuration(1000);
                // setFillAfter(true) keeps each animation's final alpha after it ends, and the
                // fade-in ends at alpha 1.
                fadeOutLabel.setFillAfter(true);
                fadeInLabel.setDuration(1000);
                fadeInLabel.setFillAfter(true);
                // No start offset is set on the fade-out, so the fade-in gets Animation's default
                // offset of 0.
                fadeInLabel.setStartOffset(fadeOutLabel.getStartOffset());
                unitConverterFragment.inputUnitTextView.startAnimation(fadeOutLabel);
                unitConverterFragment.inputUnitTextView.startAnimation(fadeInLabel);
                unitConverterFragment.inputUnitTextView.setText(unitConverterFragment.inputAdapter.getItemText(index));
                unitConverterFragment.convert();
                return;
            default:
                CalcHelper config2 = unitConverterFragment.calcHelper;
                config2.angleUnit = index;
                Animation fadeOutLabel2 = new AlphaAnimation(1.0F, 0.0F);
                Animation fadeInLabel2 = new AlphaAnimation(0.0F, 1.0F);
                fadeOutLabel2.setDuration(1000);
                fadeOutLabel2.setFillAfter(true);
                fadeInLabel2.setDuration(1000);
                fadeInLabel2.setFillAfter(true);
                fadeInLabel2.setStartOffset(fadeOutLabel2.getStartOffset());
                unitConverterFragment.outputUnitTextView.startAnimation(fadeOutLabel2);
                // In this branch the text is set between the two startAnimation calls, while the
                // input branch sets it after both.
                unitConverterFragment.outputUnitTextView.setText(unitConverterFragment.outputAdapter.getItemText(index));
                unitConverterFragment.outputUnitTextView.startAnimation(fadeInLabel2);
                unitConverterFragment.convert();
                return;
        }
    }
}
