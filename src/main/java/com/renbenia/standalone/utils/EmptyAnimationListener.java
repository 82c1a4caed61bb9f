package com.renbenia.standalone.utils;

import android.view.animation.Animation;

/**
 * An AnimationListener that does nothing, so that a caller overrides only the callbacks it needs.
 */
public abstract class EmptyAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
