/*
 * Binds a gift card layout rooted in a ConstraintLayout to final fields for its eight required
 * children: four buttons, an image, two Space views and a text view. inflate creates the tree from
 * R.layout.model_gift_card and passes the root to bind, which finds each child by id. Only a
 * complete set reaches the constructor. A gap stops the lookups at the first missing id and throws
 * with that id's resource name.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class ModelGiftCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton btnDenom1;

    @NonNull
    public final MaterialButton btnDenom2;

    @NonNull
    public final MaterialButton btnDenom3;

    @NonNull
    public final MaterialButton btnDenom4;

    @NonNull
    public final ImageView ivCard;

    @NonNull
    public final Space spaceEnd;

    @NonNull
    public final Space spaceStart;

    @NonNull
    public final TextView tvCardName;

    /**
     * The arguments are positional and are not checked. The four buttons share a type and so do
     * the two Spaces, so passing btnDenom2 where btnDenom1 belongs, or spaceStart where spaceEnd
     * belongs, still compiles but binds the wrong views.
     */
    public ModelGiftCardBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton btnDenom1, @NonNull MaterialButton btnDenom2,
            @NonNull MaterialButton btnDenom3, @NonNull MaterialButton btnDenom4,
            @NonNull ImageView ivCard, @NonNull Space spaceEnd, @NonNull Space spaceStart,
            @NonNull TextView tvCardName) {
        this.rootView = rootView;
        this.btnDenom1 = btnDenom1;
        this.btnDenom2 = btnDenom2;
        this.btnDenom3 = btnDenom3;
        this.btnDenom4 = btnDenom4;
        this.ivCard = ivCard;
        this.spaceEnd = spaceEnd;
        this.spaceStart = spaceStart;
        this.tvCardName = tvCardName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): there is no parent, so the root is neither attached
     * nor given layout params by a container.
     */
    @NonNull
    public static ModelGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ModelGiftCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for layout params. Attaching is left false and done just
        // below, so the root is never added twice.
        View root = inflater.inflate(R.layout.model_gift_card, parent, false);
        if (attachToParent) {
            // attachToParent set to true requires a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ModelGiftCardBinding bind(@NonNull View rootView) {
        // Each lookup records its id so the first missing view can be reported.
        int id;
        // Each break leaves id set to the failing lookup and skips to the error path. Falling
        // through to the return means all eight views exist.
        missingId: {
            // The order decides which id is reported. A layout missing both btnDenom3 and
            // tvCardName reports btnDenom3, the third lookup.
            id = R.id.btnDenom1;
            MaterialButton btnDenom1 = rootView.findViewById(id);
            if (btnDenom1 == null) {
                break missingId;
            }

            id = R.id.btnDenom2;
            MaterialButton btnDenom2 = rootView.findViewById(id);
            if (btnDenom2 == null) {
                break missingId;
            }

            id = R.id.btnDenom3;
            MaterialButton btnDenom3 = rootView.findViewById(id);
            if (btnDenom3 == null) {
                break missingId;
            }

            id = R.id.btnDenom4;
            MaterialButton btnDenom4 = rootView.findViewById(id);
            if (btnDenom4 == null) {
                break missingId;
            }

            id = R.id.ivCard;
            ImageView ivCard = rootView.findViewById(id);
            if (ivCard == null) {
                break missingId;
            }

            // spaceEnd is looked up before spaceStart, so a layout that lacks both reports
            // spaceEnd.
            id = R.id.spaceEnd;
            Space spaceEnd = rootView.findViewById(id);
            if (spaceEnd == null) {
                break missingId;
            }

            id = R.id.spaceStart;
            Space spaceStart = rootView.findViewById(id);
            if (spaceStart == null) {
                break missingId;
            }

            id = R.id.tvCardName;
            TextView tvCardName = rootView.findViewById(id);
            if (tvCardName == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a ConstraintLayout.
            return new ModelGiftCardBinding((ConstraintLayout) rootView, btnDenom1, btnDenom2,
                    btnDenom3, btnDenom4, ivCard, spaceEnd, spaceStart, tvCardName);
        }
        // getResourceName gives the package:type/entry form. It throws Resources.NotFoundException
        // if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
