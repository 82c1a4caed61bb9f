/*
 * Binds the activity_image_crop layout, whose views include an app bar, a save button, a
 * CropImageView from the cropper library and a progress container. The flow runs from inflate to
 * bind to the constructor. bind resolves six child views by ID under a root it casts to
 * ConstraintLayout, and throws on the first one it cannot find. Callers then use the public final
 * fields and getRoot, usually passing getRoot to the host as its content.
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
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class ActivityImageCropBinding implements ViewBinding {
    /**
     * Must be a ConstraintLayout at runtime, because bind casts the supplied root without checking
     * it.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final MaterialButton btnSave;

    @NonNull
    public final CropImageView ccivCropView;

    @NonNull
    public final FrameLayout cropProgressContainer;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final TextView tvToolbarTitle;

    /**
     * Takes already found views; calling it directly skips the existence checks that bind
     * performs.
     */
    public ActivityImageCropBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppBarLayout appBarLayout, @NonNull MaterialButton btnSave,
            @NonNull CropImageView ccivCropView, @NonNull FrameLayout cropProgressContainer,
            @NonNull ImageView toolbarBack, @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.appBarLayout = appBarLayout;
        this.btnSave = btnSave;
        this.ccivCropView = ccivCropView;
        this.cropProgressContainer = cropProgressContainer;
        this.toolbarBack = toolbarBack;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; attaching only through addView below keeps the
        // returned root the inflated layout itself rather than the parent.
        View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityImageCropBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out to report its ID.
        int id;
        // Lookups run in declaration order, and only that order decides which missing ID gets
        // reported when several are absent.
        missingId: {
            // Example: if appBarLayout is missing, the block exits on this first step with id
            // equal to R.id.appBarLayout, and none of the five later lookups run.
            id = R.id.appBarLayout;
            AppBarLayout appBarLayout = rootView.findViewById(id);
            if (appBarLayout == null) {
                break missingId;
            }

            id = R.id.btnSave;
            MaterialButton btnSave = rootView.findViewById(id);
            if (btnSave == null) {
                break missingId;
            }

            id = R.id.ccivCropView;
            // findViewById searches rootView and its descendants, so the crop view may sit at any
            // depth in the layout.
            CropImageView ccivCropView = rootView.findViewById(id);
            if (ccivCropView == null) {
                break missingId;
            }

            id = R.id.cropProgressContainer;
            FrameLayout cropProgressContainer = rootView.findViewById(id);
            if (cropProgressContainer == null) {
                break missingId;
            }

            id = R.id.toolbarBack;
            ImageView toolbarBack = rootView.findViewById(id);
            if (toolbarBack == null) {
                break missingId;
            }

            id = R.id.tvToolbarTitle;
            TextView tvToolbarTitle = rootView.findViewById(id);
            if (tvToolbarTitle == null) {
                break missingId;
            }

            return new ActivityImageCropBinding((ConstraintLayout) rootView, appBarLayout, btnSave,
                    ccivCropView, cropProgressContainer, toolbarBack, tvToolbarTitle);
        }
        // Turns the numeric ID into its resource name, so the exception names the view instead of
        // showing an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
