/*
 * Holds direct references to the required child views of an inflated card layout, so callers read
 * fields instead of repeating lookups. There are two ways in: inflate builds the tree from
 * R.layout.model_feed_finished and passes its root to bind, or a caller passes an existing root
 * straight to bind. bind resolves each of the ten children by id. It calls the constructor only
 * when every lookup succeeds, and otherwise throws with the name of the first id it could not
 * find. All fields are final, so the references stay fixed once the object is built.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.card.MaterialCardView;

public final class ModelFeedFinishedBinding implements ViewBinding {
    /**
     * The card at the top of the tree, returned by getRoot; bind gets it by casting the view it
     * was given.
     */
    @NonNull
    public final MaterialCardView rootView;

    @NonNull
    public final ImageView ivCheckMark;

    @NonNull
    public final ImageView ivFeedLogo;

    @NonNull
    public final ImageView ivRepeat;

    @NonNull
    public final ImageView ivSharingFacebook;

    @NonNull
    public final ImageView ivSharingGeneral;

    @NonNull
    public final ImageView ivSharingTwitter;

    @NonNull
    public final TextView tvCompletedTxt;

    @NonNull
    public final TextView tvFeedEarned;

    @NonNull
    public final TextView tvFeedModelBody;

    @NonNull
    public final LinearLayout vCompletedLabelHolder;

    /**
     * Stores the arguments as given and checks none of them. Going through bind is what ensures
     * that each reference is non-null and comes from the same tree.
     */
    public ModelFeedFinishedBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView ivCheckMark, @NonNull ImageView ivFeedLogo,
            @NonNull ImageView ivRepeat, @NonNull ImageView ivSharingFacebook,
            @NonNull ImageView ivSharingGeneral, @NonNull ImageView ivSharingTwitter,
            @NonNull TextView tvCompletedTxt, @NonNull TextView tvFeedEarned,
            @NonNull TextView tvFeedModelBody, @NonNull LinearLayout vCompletedLabelHolder) {
        this.rootView = rootView;
        this.ivCheckMark = ivCheckMark;
        this.ivFeedLogo = ivFeedLogo;
        this.ivRepeat = ivRepeat;
        this.ivSharingFacebook = ivSharingFacebook;
        this.ivSharingGeneral = ivSharingGeneral;
        this.ivSharingTwitter = ivSharingTwitter;
        this.tvCompletedTxt = tvCompletedTxt;
        this.tvFeedEarned = tvFeedEarned;
        this.tvFeedModelBody = tvFeedModelBody;
        this.vCompletedLabelHolder = vCompletedLabelHolder;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the inflater has no container to build layout params for the root, so the
     * root's own layout attributes are not applied until it is added somewhere.
     */
    @NonNull
    public static ModelFeedFinishedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelFeedFinishedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create matching layout params. Attaching
        // is always false here and is done below, so the root is added to the parent at most once.
        View root = inflater.inflate(R.layout.model_feed_finished, parent, false);
        if (attachToParent) {
            // When attachToParent is true, the parent must be non-null, because the root is added
            // to it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelFeedFinishedBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Any failed lookup breaks out of this labelled block to the error path after it, with id
        // still set to the id that failed. Reaching the return means all ten views were found.
        missingId: {
            // The lookups run in this fixed order, so when several views are absent the error
            // names the earliest one. For example, if ivRepeat and tvFeedEarned are both missing,
            // the third lookup breaks out and the message names ivRepeat.
            id = R.id.ivCheckMark;
            ImageView ivCheckMark = rootView.findViewById(id);
            if (ivCheckMark == null) {
                break missingId;
            }

            id = R.id.ivFeedLogo;
            ImageView ivFeedLogo = rootView.findViewById(id);
            if (ivFeedLogo == null) {
                break missingId;
            }

            id = R.id.ivRepeat;
            ImageView ivRepeat = rootView.findViewById(id);
            if (ivRepeat == null) {
                break missingId;
            }

            id = R.id.ivSharingFacebook;
            ImageView ivSharingFacebook = rootView.findViewById(id);
            if (ivSharingFacebook == null) {
                break missingId;
            }

            id = R.id.ivSharingGeneral;
            ImageView ivSharingGeneral = rootView.findViewById(id);
            if (ivSharingGeneral == null) {
                break missingId;
            }

            id = R.id.ivSharingTwitter;
            ImageView ivSharingTwitter = rootView.findViewById(id);
            if (ivSharingTwitter == null) {
                break missingId;
            }

            id = R.id.tvCompletedTxt;
            TextView tvCompletedTxt = rootView.findViewById(id);
            if (tvCompletedTxt == null) {
                break missingId;
            }

            id = R.id.tvFeedEarned;
            TextView tvFeedEarned = rootView.findViewById(id);
            if (tvFeedEarned == null) {
                break missingId;
            }

            id = R.id.tvFeedModelBody;
            TextView tvFeedModelBody = rootView.findViewById(id);
            if (tvFeedModelBody == null) {
                break missingId;
            }

            id = R.id.vCompletedLabelHolder;
            LinearLayout vCompletedLabelHolder = rootView.findViewById(id);
            if (vCompletedLabelHolder == null) {
                break missingId;
            }

            // This cast throws ClassCastException when the view given to bind is not a
            // MaterialCardView, even if every child was found.
            return new ModelFeedFinishedBinding((MaterialCardView) rootView, ivCheckMark,
                    ivFeedLogo, ivRepeat, ivSharingFacebook, ivSharingGeneral, ivSharingTwitter,
                    tvCompletedTxt, tvFeedEarned, tvFeedModelBody, vCompletedLabelHolder);
        }
        // getResourceName returns the full package:type/entry name and throws
        // Resources.NotFoundException for an id these resources do not know.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means no instance can exist with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
