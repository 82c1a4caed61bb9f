/*
 * Implements onAnimationStart, onAnimationEnd, onAnimationCancel and onAnimationRepeat as no-ops,
 * so subclasses override only the callbacks they need.
 */
package com.renbenia.standalone.features.engagements

import android.animation.Animator

open class EmptyAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator?) {

    }

    override fun onAnimationEnd(animation: Animator?) {

    }

    override fun onAnimationCancel(animation: Animator?) {

    }

    override fun onAnimationStart(animation: Animator?) {

    }
}
