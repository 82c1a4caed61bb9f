/*
 * Gives typed access to the three views of the activity_location layout: a progress container, an
 * image and a location container. inflate creates the tree and passes its root to bind. bind
 * checks that each view is present, casts the root to ConstraintLayout and builds the binding. A
 * missing view ends in a NullPointerException that names its resource ID.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ActivityLocationBinding implements ViewBinding {
    /**
     * bind casts the root without a type check, so only a layout whose outermost element is a
     * ConstraintLayout can be bound.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout authProgressBarContainer;

    @NonNull
    public final ImageView ivLocation;

    @NonNull
    public final FrameLayout locationContainer;

    public ActivityLocationBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout authProgressBarContainer, @NonNull ImageView ivLocation,
            @NonNull FrameLayout locationContainer) {
        this.rootView = rootView;
        this.authProgressBarContainer = authProgressBarContainer;
        this.ivLocation = ivLocation;
        this.locationContainer = locationContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against the optional parent for layout parameters only; whether the root joins
        // that parent is decided by attachToParent below.
        View root = inflater.inflate(R.layout.activity_location, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out to report its ID.
        int id;
        // Each lookup sets id before searching, so a break always reports the view that was
        // actually missing.
        missingId: {
            id = R.id.authProgressBarContainer;
            FrameLayout authProgressBarContainer = rootView.findViewById(id);
            if (authProgressBarContainer == null) {
                break missingId;
            }

            id = R.id.ivLocation;
            ImageView ivLocation = rootView.findViewById(id);
            if (ivLocation == null) {
                break missingId;
            }

            id = R.id.locationContainer;
            // Returns the first match in the tree; if two views share this ID, only the one
            // findViewById reaches first is bound.
            FrameLayout locationContainer = rootView.findViewById(id);
            if (locationContainer == null) {
                break missingId;
            }

            return new ActivityLocationBinding((ConstraintLayout) rootView,
                    authProgressBarContainer, ivLocation, locationContainer);
        }
        // Example: with the first two views present and locationContainer absent, id is
        // R.id.locationContainer, and the message is the fixed prefix joined to that resource
        // name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
