/*
 * Animation listener that, when the watched animation ends, plays a short grow-back on the same
 * view.
 */
package app.dialog;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

public class PulseAnimationListener implements Animation.AnimationListener {

    public final View view;

    public PulseAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Scales both axes from 0.5 to 1 about the view's center, with the pivot at half its own
        // width and height. It runs over 50 ms at constant speed.
        Animation anim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(50);
        anim.setInterpolator(new LinearInterpolator());
        view.startAnimation(anim);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
