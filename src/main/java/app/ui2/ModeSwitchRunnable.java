/*
 * Hands a classic calculator panel step to a Handler by posting a PanelAnimationRunnable. Action 0
 * posts code 2, action 1 posts code 3, and any other action posts code 4. ScientificButtonListener
 * runs it on a single-thread executor with a main-looper Handler. The posted work then runs on the
 * main thread even though this run() does not.
 */
package app.ui2;

import android.os.Handler;

public final class ModeSwitchRunnable implements Runnable {
    public final int action;
    public final ClassicCalculatorFragment fragment;
    public final Handler handler;

    public ModeSwitchRunnable(ClassicCalculatorFragment classicCalculatorFragment, Handler handler, int action) {
        this.action = action;
        this.fragment = classicCalculatorFragment;
        this.handler = handler;
    }

    @Override
    public final void run() {
        int action = this.action;
        Handler handler = this.handler;
        ClassicCalculatorFragment classicCalculatorFragment = this.fragment;
        switch (action) {
            case 0:
                // Code 2 makes PanelAnimationRunnable apply the fragment's theme colours.
                handler.post(new PanelAnimationRunnable(classicCalculatorFragment, 2));
                return;
            case 1:
                handler.post(new PanelAnimationRunnable(classicCalculatorFragment, 3));
                return;
            default:
                handler.post(new PanelAnimationRunnable(classicCalculatorFragment, 4));
                return;
        }
    }
}
