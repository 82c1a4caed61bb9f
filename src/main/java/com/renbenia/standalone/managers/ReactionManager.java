/*
 * Shows a full-screen overlay with a random text line and a right or wrong image, picked by a
 * correct/wrong flag, and fades it in and out. injectReactions builds the overlay, inflates the
 * item layout into it and stretches it over a ConstraintLayout root. It must run before
 * setReaction or any show or play method, because those use the frame, binding and context it
 * stores. The play methods reuse two shared alpha animations, rewriting their offsets, durations
 * and listeners on every call, and hide the overlay when the close animation ends.
 */
package com.renbenia.standalone.managers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;

import com.renbenia.standalone.R;
import com.renbenia.standalone.databinding.ItemAnswerReactionBinding;
import com.renbenia.standalone.utils.EmptyAnimationListener;

import java.util.Random;

public class ReactionManager {

    /**
     * Context, frame and binding are null until injectReactions runs, and every other instance
     * method reads them.
     */
    private Context context;
    private FrameLayout frameLayout;
    private ItemAnswerReactionBinding binding;

    /**
     * Starts false, so the frame built in initReactionFrame shows wrong-answer text and image
     * until setReaction is called.
     */
    private boolean answerCorrect;
    /**
     * Both fades are shared by every show and play method, which overwrite their durations,
     * offsets and listeners, so settings from one call last until the next.
     */
    private Animation openAnimation = new AlphaAnimation(0.f, 1.f);
    private Animation closeAnimation = new AlphaAnimation(1.f, 0.f);

    /**
     * Gives both fades 750 ms and ties the overlay's visibility to the start of the fade-in and
     * the end of the fade-out.
     */
    private void init() {
        openAnimation.setDuration(750);
        closeAnimation.setDuration(750);

        openAnimation.setAnimationListener(new EmptyAnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                super.onAnimationStart(animation);
                frameLayout.setVisibility(View.VISIBLE);
            }

        });

        closeAnimation.setAnimationListener(new EmptyAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                frameLayout.setVisibility(View.GONE);
            }

        });
    }

    public void injectReactions(View rootView) {
        // The frame takes the root's context directly because the context field is assigned only
        // on the next line.
        frameLayout = initReactionFrame(rootView.getContext());
        context = rootView.getContext();

        // Only a ConstraintLayout root receives the overlay; for any other root the frame is built
        // but not attached to the view hierarchy.
        if (rootView instanceof ConstraintLayout) {
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            ConstraintSet set = new ConstraintSet();

            // A width and height of 0 mean match-constraint, so the size comes from the four
            // constraints set below.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);

            constraintLayout.addView(frameLayout, layoutParams);

            // Cloning after addView lets the set include the new frame's id; a set cloned before
            // the add would not know the frame.
            set.clone(constraintLayout);

            // i runs over ConstraintSet.LEFT, RIGHT, TOP and BOTTOM (1 to 4), tying each side of
            // the frame to the same side of the parent so that it covers the whole root.
            for (int i = 1; i <= 4; i++) {
                set.connect(frameLayout.getId(), i, ConstraintSet.PARENT_ID, i, 0);
            }

            set.applyTo(constraintLayout);
        }
    }

    /**
     * Needs injectReactions first, since binding and context are set there. Each call draws a
     * fresh random line, so two calls with the same flag can show different text.
     */
    public void setReaction(boolean answerCorrect) {
        this.answerCorrect = answerCorrect;
        binding.tvDescription.setText(this.answerCorrect ? getRandomCorrectReaction(context)
                : getRandomWrongReaction(context));
        binding.ivReaction.setImageResource(this.answerCorrect ? R.drawable.right_answer
                : R.drawable.wrong_answer);
    }

    private FrameLayout initReactionFrame(Context context) {
        FrameLayout frameLayout = new FrameLayout(context);
        // A generated id is needed because ConstraintSet connects views by id.
        frameLayout.setId(View.generateViewId());
        // Clickable so taps on the overlay are consumed instead of reaching the views beneath it.
        frameLayout.setClickable(true);
        frameLayout.setBackgroundColor(Color.parseColor("#E6FFFFFF"));
        frameLayout.setVisibility(View.GONE);

        // Inflated without attaching so it can be added below with explicit MATCH_PARENT params;
        // this also assigns the binding field that setReaction depends on.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),
                R.layout.item_answer_reaction, frameLayout, false);
        binding.tvDescription.setText(answerCorrect ? getRandomCorrectReaction(context)
                : getRandomWrongReaction(context));
        binding.ivReaction.setImageResource(answerCorrect ? R.drawable.right_answer
                : R.drawable.wrong_answer);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        frameLayout.addView(binding.getRoot(), layoutParams);

        return frameLayout;
    }

    /**
     * Starts the shared fade with whatever duration, offset and listener were last set on it.
     */
    private void showReaction() {
        frameLayout.startAnimation(openAnimation);
    }

    private void hideReaction() {
        frameLayout.startAnimation(closeAnimation);
    }

    /**
     * Uses no animation: the overlay appears 200 ms after the call and disappears at 1000 ms, so
     * it is on screen for about 800 ms. The Handlers post to the calling thread's looper.
     */
    public void showReactionInstantly() {
        new Handler().postDelayed(() -> frameLayout.setVisibility(View.VISIBLE), 200L);
        new Handler().postDelayed(() -> frameLayout.setVisibility(View.GONE), 1000L);
    }


    /**
     * The fade-in starts at once and lasts 1000 ms; its end starts the 1 ms close, whose end sets
     * the frame GONE, so the overlay is hidden about 1 s after the call. All four settings are
     * reset here, undoing values left by playReaction.
     */
    public void playReactionInstantly() {
        openAnimation.setStartOffset(0L);
        closeAnimation.setStartOffset(0L);
        openAnimation.setDuration(1000L);
        closeAnimation.setDuration(1L);
        closeAnimation.setAnimationListener(new EmptyAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                frameLayout.setVisibility(View.GONE);
            }

        });

        // Replaces the listener set by init or by an earlier call, and chains the close fade onto
        // the end of the open fade.
        openAnimation.setAnimationListener(new EmptyAnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                frameLayout.startAnimation(closeAnimation);
            }

        });
        frameLayout.startAnimation(openAnimation);
    }

    /**
     * Timeline: the fade-in waits 1500 ms and runs 500 ms, ending near 2000 ms; the close then
     * waits 1000 ms and runs 1 ms, so the overlay is hidden about 3000 ms after the call.
     */
    public void playReaction() {
        openAnimation.setStartOffset(1500L);
        closeAnimation.setStartOffset(1000L);
        openAnimation.setDuration(500L);
        closeAnimation.setDuration(1L);
        closeAnimation.setAnimationListener(new EmptyAnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                frameLayout.setVisibility(View.GONE);
            }

        });

        openAnimation.setAnimationListener(new EmptyAnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                frameLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                frameLayout.startAnimation(closeAnimation);
            }

        });
        frameLayout.startAnimation(openAnimation);
    }

    /**
     * Picks uniformly from the string array; an empty array makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public static String getRandomCorrectReaction(Context context) {
        String[] reactions = context.getResources().getStringArray(R.array.qaRightAnswer);
        return reactions[new Random().nextInt(reactions.length)];
    }

    public static String getRandomWrongReaction(Context context) {
        String[] reactions = context.getResources().getStringArray(R.array.qaWrongAnswer);
        return reactions[new Random().nextInt(reactions.length)];
    }

}
