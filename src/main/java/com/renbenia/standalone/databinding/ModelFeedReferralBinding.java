/*
 * Binds the referral card's five required children to final fields: a button, two images, an
 * emoji-capable text view and a plain View. inflate builds the tree from
 * R.layout.model_feed_referral and hands its root to bind. bind looks up each child by id in a
 * fixed order and builds the object only when every lookup succeeds; otherwise it throws with the
 * name of the first missing id.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class ModelFeedReferralBinding implements ViewBinding {
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final MaterialButton btnRefer;

    @NonNull
    public final ImageView ivClose;

    @NonNull
    public final ImageView ivFeedLogo;

    @NonNull
    public final EmojiTextView tvTitle;

    @NonNull
    public final View vGradient;

    /**
     * The arguments are positional and go unchecked. ivClose and ivFeedLogo share a type, so
     * swapping them still compiles but binds the wrong views.
     */
    public ModelFeedReferralBinding(@NonNull MaterialCardView rootView,
            @NonNull MaterialButton btnRefer, @NonNull ImageView ivClose,
            @NonNull ImageView ivFeedLogo, @NonNull EmojiTextView tvTitle, @NonNull View vGradient) {
        this.rootView = rootView;
        this.btnRefer = btnRefer;
        this.ivClose = ivClose;
        this.ivFeedLogo = ivFeedLogo;
        this.tvTitle = tvTitle;
        this.vGradient = vGradient;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root is not attached and gets no layout params
     * from a container.
     */
    @NonNull
    public static ModelFeedReferralBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelFeedReferralBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here. Attaching happens in the step
        // below, so the view is added once.
        View root = inflater.inflate(R.layout.model_feed_referral, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent set to true fails at this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelFeedReferralBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A failed lookup jumps past the return with id holding the id that was not found.
        missingId: {
            // With btnRefer and vGradient both missing, this first lookup breaks out, and the
            // message names btnRefer.
            id = R.id.btnRefer;
            MaterialButton btnRefer = rootView.findViewById(id);
            if (btnRefer == null) {
                break missingId;
            }

            id = R.id.ivClose;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ivFeedLogo;
            ImageView ivFeedLogo = rootView.findViewById(id);
            if (ivFeedLogo == null) {
                break missingId;
            }

            id = R.id.tvTitle;
            EmojiTextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.vGradient;
            View vGradient = rootView.findViewById(id);
            if (vGradient == null) {
                break missingId;
            }

            // The root must be a MaterialCardView, or this cast throws.
            return new ModelFeedReferralBinding((MaterialCardView) rootView, btnRefer, ivClose,
                    ivFeedLogo, tvTitle, vGradient);
        }
        // Turns the numeric id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
