/*
 * Binds a two-sided card layout rooted in a ConstraintLayout to final fields for its sixteen
 * required children. Two FrameLayouts are named as front and back faces, with five images and nine
 * text views grouped around them. inflate builds the tree from R.layout.model_mycard and passes
 * its root to bind. bind searches the whole tree by id, so children nested inside either
 * FrameLayout are still found. It constructs the object only when all sixteen are present, and
 * otherwise throws naming the first missing id.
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

import com.renbenia.standalone.R;

public final class ModelMycardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout cardBack;

    @NonNull
    public final FrameLayout cardFront;

    @NonNull
    public final ImageView ivDelete;

    @NonNull
    public final ImageView ivFlipBack;

    @NonNull
    public final ImageView ivFlipFront;

    @NonNull
    public final ImageView ivFront;

    @NonNull
    public final ImageView ivQRCode;

    @NonNull
    public final TextView tvAux;

    @NonNull
    public final TextView tvAuxTitle;

    @NonNull
    public final TextView tvCardDate;

    @NonNull
    public final TextView tvCardNumber;

    @NonNull
    public final TextView tvCardNumberTitle;

    @NonNull
    public final TextView tvPin;

    @NonNull
    public final TextView tvPinTitle;

    @NonNull
    public final TextView tvValue;

    @NonNull
    public final TextView tvValueTitle;

    /**
     * There are seventeen positional arguments, the root plus sixteen children, and none is
     * checked. Nine are TextViews and five are ImageViews, so swapping a value and its title, such
     * as tvPin and tvPinTitle, still compiles but binds text to the wrong view.
     */
    public ModelMycardBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout cardBack,
            @NonNull FrameLayout cardFront, @NonNull ImageView ivDelete,
            @NonNull ImageView ivFlipBack, @NonNull ImageView ivFlipFront,
            @NonNull ImageView ivFront, @NonNull ImageView ivQRCode, @NonNull TextView tvAux,
            @NonNull TextView tvAuxTitle, @NonNull TextView tvCardDate,
            @NonNull TextView tvCardNumber, @NonNull TextView tvCardNumberTitle,
            @NonNull TextView tvPin, @NonNull TextView tvPinTitle, @NonNull TextView tvValue,
            @NonNull TextView tvValueTitle) {
        this.rootView = rootView;
        this.cardBack = cardBack;
        this.cardFront = cardFront;
        this.ivDelete = ivDelete;
        this.ivFlipBack = ivFlipBack;
        this.ivFlipFront = ivFlipFront;
        this.ivFront = ivFront;
        this.ivQRCode = ivQRCode;
        this.tvAux = tvAux;
        this.tvAuxTitle = tvAuxTitle;
        this.tvCardDate = tvCardDate;
        this.tvCardNumber = tvCardNumber;
        this.tvCardNumberTitle = tvCardNumberTitle;
        this.tvPin = tvPin;
        this.tvPinTitle = tvPinTitle;
        this.tvValue = tvValue;
        this.tvValueTitle = tvValueTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false). Without a parent, the root's layout attributes get
     * no container params until it is added elsewhere.
     */
    @NonNull
    public static ModelMycardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelMycardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to build layout params. Attaching is done separately below, so
        // the root is added at most once.
        View root = inflater.inflate(R.layout.model_mycard, parent, false);
        if (attachToParent) {
            // This step needs a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelMycardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // A failed lookup breaks out with id still naming that view. The return at the end of the
        // block runs only when all sixteen lookups succeed.
        missingId: {
            // Lookups go in this fixed order, and the first gap ends them. For example, if both
            // tvAux (eighth) and tvPin (thirteenth) are missing, the error names tvAux, and tvPin
            // is never checked.
            id = R.id.cardBack;
            FrameLayout cardBack = rootView.findViewById(id);
            if (cardBack == null) {
                break missingId;
            }

            id = R.id.cardFront;
            FrameLayout cardFront = rootView.findViewById(id);
            if (cardFront == null) {
                break missingId;
            }

            id = R.id.ivDelete;
            ImageView ivDelete = rootView.findViewById(id);
            if (ivDelete == null) {
                break missingId;
            }

            id = R.id.ivFlipBack;
            ImageView ivFlipBack = rootView.findViewById(id);
            if (ivFlipBack == null) {
                break missingId;
            }

            id = R.id.ivFlipFront;
            ImageView ivFlipFront = rootView.findViewById(id);
            if (ivFlipFront == null) {
                break missingId;
            }

            id = R.id.ivFront;
            ImageView ivFront = rootView.findViewById(id);
            if (ivFront == null) {
                break missingId;
            }

            id = R.id.ivQRCode;
            ImageView ivQRCode = rootView.findViewById(id);
            if (ivQRCode == null) {
                break missingId;
            }

            // The views from here on are text views. Each value view is paired with a title view
            // of the same type, and both must exist for binding to succeed.
            id = R.id.tvAux;
            TextView tvAux = rootView.findViewById(id);
            if (tvAux == null) {
                break missingId;
            }

            id = R.id.tvAuxTitle;
            TextView tvAuxTitle = rootView.findViewById(id);
            if (tvAuxTitle == null) {
                break missingId;
            }

            id = R.id.tvCardDate;
            TextView tvCardDate = rootView.findViewById(id);
            if (tvCardDate == null) {
                break missingId;
            }

            id = R.id.tvCardNumber;
            TextView tvCardNumber = rootView.findViewById(id);
            if (tvCardNumber == null) {
                break missingId;
            }

            id = R.id.tvCardNumberTitle;
            TextView tvCardNumberTitle = rootView.findViewById(id);
            if (tvCardNumberTitle == null) {
                break missingId;
            }

            id = R.id.tvPin;
            TextView tvPin = rootView.findViewById(id);
            if (tvPin == null) {
                break missingId;
            }

            id = R.id.tvPinTitle;
            TextView tvPinTitle = rootView.findViewById(id);
            if (tvPinTitle == null) {
                break missingId;
            }

            id = R.id.tvValue;
            TextView tvValue = rootView.findViewById(id);
            if (tvValue == null) {
                break missingId;
            }

            id = R.id.tvValueTitle;
            TextView tvValueTitle = rootView.findViewById(id);
            if (tvValueTitle == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException when it is not a ConstraintLayout, even
            // after every child was found.
            return new ModelMycardBinding((ConstraintLayout) rootView, cardBack, cardFront,
                    ivDelete, ivFlipBack, ivFlipFront, ivFront, ivQRCode, tvAux, tvAuxTitle,
                    tvCardDate, tvCardNumber, tvCardNumberTitle, tvPin, tvPinTitle, tvValue,
                    tvValueTitle);
        }
        // Builds the package:type/entry name of the failing id for the message.
        // Resources.NotFoundException is thrown instead if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here means no instance ever holds a null view field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
