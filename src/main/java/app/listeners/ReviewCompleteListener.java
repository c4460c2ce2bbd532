/*
 * Serves as the callback for three asynchronous APIs, and what owner, first and second hold
 * depends on which callback fires. For a consent form result, owner is a BannerAdManager or
 * InterstitialManager, first is the ConsentManager and second is the Activity. For a consent-info
 * update, owner is the ConsentManager and second is the caller's ConsentCallback. For a
 * review-info task, owner is the CalcHelper, first is the ReviewManager and second is the
 * Activity. Arguments that don't match the callback used make the casts throw ClassCastException.
 */
package app.listeners;

import android.app.Activity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import app.ads.BannerAdManager;
import app.ads.ConsentCallback;
import app.ads.ConsentManager;
import app.ads.InterstitialManager;
import app.calc.util.CalcHelper;
import app.callbacks.TaggedCallback;

/**
 * What follows consent gathering or a review request, by kind: 2 loads the banner and 3 the
 * interstitial once ads may be requested, 4 ends a consent update and tells the caller, 5 shows
 * the in-app review that Play prepared.
 */
public final class ReviewCompleteListener implements ConsentCallback,
        ConsentInformation.OnConsentInfoUpdateSuccessListener, OnCompleteListener<ReviewInfo> {
    public final Object owner;
    public final int kind;
    public final Object first;
    public final Object second;

    public ReviewCompleteListener(Object owner, int kind, Object first, Object second) {
        this.owner = owner;
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onFormResult(FormError formError) {
        ConsentManager manager = (ConsentManager) first;
        // Nothing loads while consent does not allow ad requests. The form error itself is not
        // inspected.
        if (!manager.canRequestAds()) {
            return;
        }
        // Only kind 2 means the banner; every other kind, 3 included, loads the interstitial.
        if (kind == 2) {
            ((BannerAdManager) owner).initializeBanner((Activity) second);
        } else {
            ((InterstitialManager) owner).loadInterstitial((Activity) second);
        }
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        ConsentManager manager = (ConsentManager) owner;
        // Clears the request flag and marks gathering finished before notifying the caller, so the
        // caller sees the finished state.
        manager.formRequested = false;
        manager.gatheringFinished = true;
        ((ConsentCallback) second).onFormResult(null);
    }

    @Override
    public void onComplete(Task<ReviewInfo> task) {
        CalcHelper helper = (CalcHelper) owner;
        // On success, the prepared ReviewInfo launches the review flow. The flow's completion goes
        // to a TaggedCallback of kind 7 with the helper and the activity.
        if (task.isSuccessful()) {
            ((ReviewManager) first).launchReviewFlow((Activity) second, task.getResult())
                    .addOnCompleteListener(new TaggedCallback(7, helper, second));
        } else {
            // On failure no review flow is launched, and the helper's reviewAllowed flag is set to
            // true.
            helper.reviewAllowed = true;
        }
    }
}
