/*
 * Flips a card between a front and a back view, using four animator sets loaded from XML, two for
 * each direction. Each flip starts one set that turns a view out and one that turns the other view
 * in. Only the two front sets carry LockUiListener, which tracks whether a flip is running and
 * which face is showing. flip() ignores calls while a flip runs, and taps on either view call it
 * unless clickListener is false.
 */
package com.renbenia.standalone.features.account.mycards

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import com.renbenia.standalone.R
import com.renbenia.standalone.core.extension.visible
import com.renbenia.standalone.features.utils.getPx

class FlipAnimator(context: Context, private val backView: View,
                   private val frontView: View, clickListener: Boolean = true) {
    private val setFlipFrontOut: AnimatorSet
    private val setFlipFrontIn: AnimatorSet
    private val setFlipBackIn: AnimatorSet
    private val setFlipBackOut: AnimatorSet
    var isShowingBack = false
    var isAnimating = false

    init {
        // A large camera distance softens perspective distortion while the views rotate.
        frontView.cameraDistance = getPx(7000).toFloat()
        backView.cameraDistance = getPx(7000).toFloat()
        // load the animations from XML
        setFlipFrontOut = AnimatorInflater.loadAnimator(context, R.animator.feed_card_flip_front_out) as AnimatorSet
        setFlipFrontIn = AnimatorInflater.loadAnimator(context, R.animator.feed_card_flip_front_in) as AnimatorSet
        setFlipBackIn = AnimatorInflater.loadAnimator(context, R.animator.feed_card_flip_back_in) as AnimatorSet
        setFlipBackOut = AnimatorInflater.loadAnimator(context, R.animator.feed_card_flip_back_out) as AnimatorSet
        // Exactly one of the two front sets runs per flip, so isShowingBack toggles once per flip.
        setFlipFrontOut.addListener(LockUiListener())
        setFlipFrontIn.addListener(LockUiListener())
        // The front shows first, matching isShowingBack starting as false.
        backView.visibility = View.INVISIBLE
        setFlipFrontOut.setTarget(frontView)
        setFlipFrontIn.setTarget(frontView)
        setFlipBackIn.setTarget(backView)
        setFlipBackOut.setTarget(backView)
        if (clickListener) {
            frontView.setOnClickListener { flip() }
            backView.setOnClickListener { flip() }
        }
    }

    fun flip() {
        // Calls made while a flip is running are dropped.
        if (!isAnimating) {
            if (!isShowingBack) {
                setFlipFrontOut.start()
                setFlipBackIn.start()
            } else {
                setFlipFrontIn.start()
                setFlipBackOut.start()
            }
        }
    }

    inner class LockUiListener : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // Both views must be visible while they rotate past each other.
            isAnimating = true
            backView.visible()
            frontView.visible()
        }

        override fun onAnimationEnd(animation: Animator) {
            isShowingBack = !isShowingBack
            isAnimating = false
            // Hides the face turned away, e.g. after a flip to the back, the front becomes
            // invisible.
            if (isShowingBack) frontView.visibility = View.INVISIBLE
            else backView.visibility = View.INVISIBLE
        }

        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
    }
}
