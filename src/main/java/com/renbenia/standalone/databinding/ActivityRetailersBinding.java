/*
 * Binds the activity_retailers layout, whose LinearLayout root holds a RecyclerView, a back
 * ImageView and a title TextView. The inflate overloads create the tree and pass it to bind. bind
 * resolves the three views and returns a binding whose fields stay fixed afterwards. Filling the
 * RecyclerView with an adapter and layout manager is left to the caller.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ActivityRetailersBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind requires the supplied root to be a LinearLayout because it casts
     * it directly.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvRetailers;

    @NonNull
    public final ImageView toolbarBack;

    @NonNull
    public final TextView tvToolbarTitle;

    public ActivityRetailersBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvRetailers, @NonNull ImageView toolbarBack,
            @NonNull TextView tvToolbarTitle) {
        this.rootView = rootView;
        this.rvRetailers = rvRetailers;
        this.toolbarBack = toolbarBack;
        this.tvToolbarTitle = tvToolbarTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRetailersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRetailersBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets layout_ attributes on the root resolve
        // for that container type.
        View root = inflater.inflate(R.layout.activity_retailers, parent, false);
        if (attachToParent) {
            // Throws if attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRetailersBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing one breaks out to report its ID.
        int id;
        // id is overwritten before each search, so at a break it holds exactly the ID whose lookup
        // returned null.
        missingId: {
            id = R.id.rvRetailers;
            // The cast to RecyclerView happens on assignment; a different view type under this ID
            // throws ClassCastException, not the missing-view exception.
            RecyclerView rvRetailers = rootView.findViewById(id);
            if (rvRetailers == null) {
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

            return new ActivityRetailersBinding((LinearLayout) rootView, rvRetailers, toolbarBack,
                    tvToolbarTitle);
        }
        // Example: if toolbarBack is absent, id equals R.id.toolbarBack and the message appends
        // its full resource name to the fixed prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
