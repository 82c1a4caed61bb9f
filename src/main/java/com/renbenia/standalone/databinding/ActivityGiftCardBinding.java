/*
 * Holds typed references to the views of the activity_gift_card layout, so callers reach them
 * without their own lookups. Either inflate overload builds the view tree and hands its root to
 * bind. bind finds seven child views by ID and passes them, with the root cast to
 * ConstraintLayout, to the constructor. bind can also be called directly on a tree that is already
 * inflated. An instance keeps only the final view references fixed at construction.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class ActivityGiftCardBinding implements ViewBinding {
    /**
     * Outermost view of the layout; bind casts whatever root it is given to ConstraintLayout, so a
     * root of another type throws ClassCastException.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnBuyCard;

    @NonNull
    public final FrameLayout cardProgressBarContainer;

    @NonNull
    public final ViewPager2 cardViewPager;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final TextView tvCardName;

    @NonNull
    public final TextView tvSecured;

    /**
     * Stores the views as given with no checks; bind is the path that confirms each one exists
     * first.
     */
    public ActivityGiftCardBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnBuyCard,
            @NonNull FrameLayout cardProgressBarContainer, @NonNull ViewPager2 cardViewPager,
            @NonNull ImageView ivCard, @NonNull ImageView toolbarBack, @NonNull TextView tvCardName,
            @NonNull TextView tvSecured) {
        this.rootView = rootView;
        this.btnBuyCard = btnBuyCard;
        this.cardProgressBarContainer = cardProgressBarContainer;
        this.cardViewPager = cardViewPager;
        this.ivCard = ivCard;
        this.toolbarBack = toolbarBack;
        this.tvCardName = tvCardName;
        this.tvSecured = tvSecured;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes have no container to build layout
        // parameters against, and the result is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityGiftCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent with attachToRoot false still lets the inflater build layout
        // parameters for that parent, while the attach is done by hand below; attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_gift_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityGiftCardBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out to report its ID.
        int id;
        // A failed lookup jumps past the return to the throw, and id still holds the ID that
        // failed; a full pass returns inside the block.
        missingId: {
            id = R.id.btnBuyCard;
            // A view found under this ID but of another class throws ClassCastException on
            // assignment rather than reaching the missing-view path.
            MaterialButton btnBuyCard = rootView.findViewById(id);
            if (btnBuyCard == null) {
                break missingId;
            }

            id = R.id.cardProgressBarContainer;
            FrameLayout cardProgressBarContainer = rootView.findViewById(id);
            if (cardProgressBarContainer == null) {
                break missingId;
            }

            id = R.id.cardViewPager;
            ViewPager2 cardViewPager = rootView.findViewById(id);
            if (cardViewPager == null) {
                break missingId;
            }

            id = R.id.ivCard;
            ImageView ivCard = rootView.findViewById(id);
            if (ivCard == null) {
                break missingId;
            }

            id = R.id.toolbarBack;
            ImageView toolbarBack = rootView.findViewById(id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.tvCardName;
            TextView tvCardName = rootView.findViewById(id);
            if (tvCardName == null) {
                break missingId;
            }

            id = R.id.tvSecured;
            TextView tvSecured = rootView.findViewById(id);
            if (tvSecured == null) {
                break missingId;
            }

            return new ActivityGiftCardBinding((ConstraintLayout) rootView, btnBuyCard,
                    cardProgressBarContainer, cardViewPager, ivCard, toolbarBack, tvCardName,
                    tvSecured);
        }
        // Example: if btnBuyCard is found but cardProgressBarContainer is not, id here is
        // R.id.cardProgressBarContainer and the message ends with its full package:type/entry
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
