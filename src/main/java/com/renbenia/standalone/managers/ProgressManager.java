/*
 * Shows a dimmed, click-absorbing overlay with a small spinner on top of a screen while work runs.
 * injectProgressBar must run first to build the overlay and, for a ConstraintLayout root, attach
 * it stretched over the parent; setProgressVisible then shows or hides it, either as told or,
 * after useAutoProgressBar, by whether ConnectionUtil counts open connections for the activity's
 * class name. A hide is delayed where needed so the overlay stays up at least
 * MIN_PROGRESS_DURATION.
 */
package com.renbenia.standalone.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.renbenia.standalone.network.BaseObserver;
import com.renbenia.standalone.utils.ConnectionUtil;
import com.renbenia.standalone.utils.Constants;

public class ProgressManager implements BaseObserver.ProgressCallback {

    private FrameLayout frameLayout;

    private boolean progressVisible;

    private long progressStartTime;

    /**
     * Minimum time in milliseconds the overlay stays up; hideProgress delays the hide by whatever
     * part is left.
     */
    private static final long MIN_PROGRESS_DURATION = 700;

    private String localClassName = "";

    private boolean autoChange = false;

    private Handler hideHandler;

    /**
     * Shared by hideProgress and showProgress so a pending delayed hide can be cancelled by the
     * next show.
     */
    private final Runnable hideRunnable = () -> {
        progressVisible = false;
        frameLayout.setVisibility(View.GONE);
    };


    public void useAutoProgressBar(AppCompatActivity appCompatActivity){
        this.localClassName = appCompatActivity.getLocalClassName();
        this.autoChange = true;
    }

    public void injectProgressBar(View rootView) {
        frameLayout = initProgressFrame(rootView.getContext());
        // The overlay is added to the view tree only for a ConstraintLayout root.
        if (rootView instanceof ConstraintLayout){
            final ConstraintLayout constraintLayout = (ConstraintLayout) rootView;
            final ConstraintSet constraintSet = new ConstraintSet();
            // Zero width and height with constraints on all four sides make the overlay fill the
            // parent.
            final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
            constraintLayout.addView(frameLayout,layoutParams);
            // clone must run after addView so the set already contains the new view before its
            // connections are applied.
            constraintSet.clone(constraintLayout);
            // pin all four sides (LEFT..BOTTOM) to the parent
            for (int i = 1; i <= 4; i++)
                constraintSet.connect(frameLayout.getId(),i,ConstraintSet.PARENT_ID,i,0);
            constraintSet.applyTo(constraintLayout);
        }
    }

    @NonNull
    private FrameLayout initProgressFrame(Context context) {
        final FrameLayout frameLayout = new FrameLayout(context);
        // A generated id is needed because ConstraintSet addresses views by id.
        frameLayout.setId(View.generateViewId());
        // Clickable so touches on the overlay do not reach the views beneath it.
        frameLayout.setClickable(true);
        frameLayout.setBackgroundColor(Color.parseColor("#33000000"));
        frameLayout.setVisibility(View.GONE);
        final ProgressBar progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progressBar.setIndeterminate(true);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) (Constants.ONE_DP * 40), (int) (Constants.ONE_DP * 40));
        layoutParams.gravity = Gravity.CENTER;
        frameLayout.addView(progressBar, layoutParams);
        return frameLayout;
    }

    private void showProgress() {
        // Cancels a delayed hide from an earlier hideProgress so it cannot close this new showing.
        if (hideHandler != null) hideHandler.removeCallbacks(hideRunnable);
        progressStartTime = SystemClock.elapsedRealtime();
        progressVisible = true;
        frameLayout.setVisibility(View.VISIBLE);
    }

    private void hideProgress() {
        final long diffTime = SystemClock.elapsedRealtime() - progressStartTime;

        // Example: a hide requested 300 ms after showing is posted to run 400 ms later; at 700 ms
        // or more it happens at once.
        if (diffTime < MIN_PROGRESS_DURATION) {
            // Created lazily on the calling thread's Looper and reused for later hides.
            if (hideHandler == null) hideHandler = new Handler();
            hideHandler.postDelayed(hideRunnable, MIN_PROGRESS_DURATION - diffTime);
        } else {
            progressVisible = false;
            frameLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setProgressVisible(boolean visible) {
        if (!autoChange){
            // Set before showing or hiding, so isProgressShowing reports false at once even while
            // a delayed hide keeps the overlay on screen.
            progressVisible = visible;
            if (visible) {
                showProgress();
            } else {
                hideProgress();
            }
        } else {
            // In auto mode the argument is ignored; the overlay follows the connection count for
            // the class name stored by useAutoProgressBar.
            if (ConnectionUtil.getActivityConnections(localClassName) > 0)
                showProgress();
            else
                hideProgress();

        }

    }

    /**
     * In auto mode a delayed hide keeps this true until hideRunnable runs.
     */
    public boolean isProgressShowing() {
        return progressVisible;
    }
}
