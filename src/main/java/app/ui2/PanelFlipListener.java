/*
 * Finishes a swap between the basic and scientific keypads of ClassicCalculatorFragment when the
 * animation it listens to ends. Phase 0 hides generalLayout and shows scientificLayout along with
 * the rad/deg text; any other phase does the reverse. Both paths then resize resultLayout and
 * slide the newly shown panel in.
 */
package app.ui2;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

public final class PanelFlipListener implements Animator.AnimatorListener {
    public final int phase;
    public final ClassicCalculatorFragment panel;

    public PanelFlipListener(ClassicCalculatorFragment panelFlip, int phase) {
        this.phase = phase;
        this.panel = panelFlip;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        int i = this.phase;
        ClassicCalculatorFragment panelFlip = this.panel;
        switch (i) {
            case 0:
                panelFlip.generalLayout.setVisibility(View.GONE);
                panelFlip.scientificLayout.setVisibility(View.VISIBLE);
                panelFlip.radDegText.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params = panelFlip.layoutParams;
                // The result area takes 25% of the constrained height while the scientific keys
                // are shown and 33% otherwise; the shared layoutParams object is changed in place
                // and then passed back through setLayoutParams so the new fraction is applied.
                params.matchConstraintPercentHeight = 0.25f;
                panelFlip.resultLayout.setLayoutParams(params);
                // Animates the shown panel's y from 1500 to 15 pixels over 700 ms, so it enters
                // from below after the swap.
                ObjectAnimator anim = ObjectAnimator.ofFloat(panelFlip.scientificLayout, "y", 1500.0f, 15.0f);
                anim.setDuration(700L);
                anim.start();
                return;
            default:
                panelFlip.scientificLayout.setVisibility(View.GONE);
                panelFlip.radDegText.setVisibility(View.GONE);
                panelFlip.generalLayout.setVisibility(View.VISIBLE);
                ConstraintLayout.LayoutParams params2 = panelFlip.layoutParams;
                params2.matchConstraintPercentHeight = 0.33f;
                panelFlip.resultLayout.setLayoutParams(params2);
                ObjectAnimator anim2 = ObjectAnimator.ofFloat(panelFlip.generalLayout, "y", 1500.0f, 15.0f);
                anim2.setDuration(700L);
                anim2.start();
                return;
        }
    }
}
