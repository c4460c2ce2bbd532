/*
 * Restores CalcHelper.reviewAllowed when the task it is attached to ends, whether it succeeds or
 * fails, so requestReview can start another review flow.
 */
package app.calc.util;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

public final class ReviewAllowedListener implements OnFailureListener, OnSuccessListener {
    public final CalcHelper owner;

    public ReviewAllowedListener(CalcHelper calcHelper) {
        this.owner = calcHelper;
    }

    /**
     * A failure sets the flag just as a success does.
     */
    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        this.owner.reviewAllowed = true;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        this.owner.reviewAllowed = true;
    }
}
