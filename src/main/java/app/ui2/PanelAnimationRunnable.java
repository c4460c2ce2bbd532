/*
 * Performs one classic calculator panel step, chosen by the action code. Codes 0 and 1 both
 * refresh the banner, and code 2 applies theme colours. Code 3 slides the scientific panel out of
 * view. Any other code decides which panel, general or scientific, to slide into view and hides
 * the other, then clears the static needsInitialLoad flag. The animations move each panel's "y"
 * property between 15 and 1500.
 */
package app.ui2;

import android.animation.ObjectAnimator;
import android.os.Build;
import android.view.View;

import app.calc.util.CalcHelper;

import com.briletia.calculator.MainActivity;

public final class PanelAnimationRunnable implements Runnable {
    public final int action;
    public final ClassicCalculatorFragment fragment;

    public PanelAnimationRunnable(ClassicCalculatorFragment classicCalculatorFragment, int action) {
        this.action = action;
        this.fragment = classicCalculatorFragment;
    }

    @Override
    public final void run() {
        int action = this.action;
        ClassicCalculatorFragment classicCalculatorFragment = this.fragment;
        switch (action) {
            case 0:
                classicCalculatorFragment.updateBannerForLayout();
                return;
            case 1:
                classicCalculatorFragment.updateBannerForLayout();
                return;
            case 2:
                classicCalculatorFragment.applyThemeColors();
                return;
            case 3:
                // The panel moves from y 15 to y 1500 over 700 ms. PanelFlipListener with code 1
                // receives this animator's lifecycle events.
                ObjectAnimator slideRight = ObjectAnimator.ofFloat(classicCalculatorFragment.scientificLayout, "y", new float[]{15.0F, 1500.0F});
                slideRight.setDuration(700);
                slideRight.start();
                slideRight.addListener(new PanelFlipListener(classicCalculatorFragment, 1));
                return;
            default:
                CalcHelper calc = classicCalculatorFragment.appSettings;
                // The general panel is chosen when the orientation code is 1 or 9, the device is
                // not a tablet, and the static generalHidden flag is false.
                // ScientificButtonListener clears that flag before switching back to the general
                // panel.
                if ((calc.getOrientationCode() == 1 || calc.getOrientationCode() == 9) && !CalcHelper.isTablet(classicCalculatorFragment.context) && !ClassicCalculatorFragment.generalHidden) {
                    classicCalculatorFragment.generalLayout.setVisibility(View.VISIBLE);
                    // Panels slide in from y 1500 to y 15 over 1000 ms, slower than the 700 ms
                    // slide-out.
                    ObjectAnimator slideUp = ObjectAnimator.ofFloat(classicCalculatorFragment.generalLayout, "y", new float[]{1500.0F, 15.0F});
                    slideUp.setDuration(1000);
                    slideUp.start();
                    classicCalculatorFragment.scientificLayout.setVisibility(View.GONE);
                } else {
                    MainActivity mainActivity;
                    // A short landscape multi-window keeps the general panel
                    if (Build.VERSION.SDK_INT >= 24 && (calc.getOrientationCode() == 0 || calc.getOrientationCode() == 8)
                            && (mainActivity = classicCalculatorFragment.activity).isInMultiWindowMode() && mainActivity.height < 300.0f) {
                        classicCalculatorFragment.generalLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator slideUp = ObjectAnimator.ofFloat(classicCalculatorFragment.generalLayout, "y", new float[]{1500.0F, 15.0F});
                        slideUp.setDuration(1000);
                        slideUp.start();
                        classicCalculatorFragment.scientificLayout.setVisibility(View.GONE);
                    } else {
                        // In every other case the scientific panel slides in and the general panel
                        // is removed from layout.
                        classicCalculatorFragment.scientificLayout.setVisibility(View.VISIBLE);
                        ObjectAnimator slideUp = ObjectAnimator.ofFloat(classicCalculatorFragment.scientificLayout, "y", new float[]{1500.0F, 15.0F});
                        slideUp.setDuration(1000);
                        slideUp.start();
                        classicCalculatorFragment.generalLayout.setVisibility(View.GONE);
                    }
                }
                // The flag is cleared whichever of the three panel branches ran.
                ClassicCalculatorFragment.needsInitialLoad = false;
                return;
        }
    }
}
