/*
 * Handles the result of a review-info request. On success it launches the in-app review flow on
 * the feed activity and chains RatingDialogCompleteListener to run when that flow ends.
 */
package com.renbenia.standalone.features.feed

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class RatingDialogRequestListener<T>(
    @Suppress("MemberVisibilityCanBePrivate")
    val activity: FeedActivity,
    private val manager: ReviewManager
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(request: Task<ReviewInfo>) {
        // A failed request is ignored, so no review flow starts and the view model is not
        // notified.
        if (request.isSuccessful) {
            val reviewInfo: ReviewInfo = request.result
            val flow = manager.launchReviewFlow(activity, reviewInfo)
            // The listener keeps this object to reach the activity.
            flow.addOnCompleteListener(RatingDialogCompleteListener(this))
        }
    }
}
