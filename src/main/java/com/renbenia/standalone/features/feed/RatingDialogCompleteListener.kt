/*
 * When the in-app review flow ends, calls onRateAppClick with 4 on the owning feed activity's view
 * model, whether the flow succeeded or failed.
 */
package com.renbenia.standalone.features.feed

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class RatingDialogCompleteListener<T>(
    private val owner: RatingDialogRequestListener<T>
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        owner.activity.viewModel.onRateAppClick(4)
    }
}
