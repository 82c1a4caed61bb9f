/*
 * Wraps the progress layout in a holder: a ConstraintLayout root with a Space and three TextViews
 * for the bonus, incentive and value text. Either inflate overload builds the tree from
 * R.layout.layout_progress and passes its root to bind. bind finds all four children by ID before
 * building the holder, so a holder exists only when every field is filled. getRoot gives callers
 * the root view to place on screen.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class LayoutProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Space progressSpace;

  @NonNull
  public final TextView tvProgressBonus;

  @NonNull
  public final TextView tvProgressIncentive;

  @NonNull
  public final TextView tvProgressValue;

  public LayoutProgressBinding(@NonNull ConstraintLayout rootView, @NonNull Space progressSpace,
      @NonNull TextView tvProgressBonus, @NonNull TextView tvProgressIncentive,
      @NonNull TextView tvProgressValue) {
    this.rootView = rootView;
    this.progressSpace = progressSpace;
    this.tvProgressBonus = tvProgressBonus;
    this.tvProgressIncentive = tvProgressIncentive;
    this.tvProgressValue = tvProgressValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload that inflates without a parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs. When
    // attachToParent is true the view is added to the parent afterwards, after inflate has already
    // used that parent for its layout params.
    View root = inflater.inflate(R.layout.layout_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressBinding bind(@NonNull View rootView) {
    // Looks up each required view and reports the first one that is missing.
    int id;
    // Lookups run in field order. If both tvProgressIncentive and tvProgressValue are absent, id
    // is left at the incentive ID and only that name reaches the exception.
    missingId: {
      // A Space has no drawing, but it is still required here, so a layout without it fails to
      // bind.
      Space progressSpace = rootView.findViewById(R.id.progressSpace);
      if (progressSpace == null) {
        id = R.id.progressSpace;
        break missingId;
      }

      TextView tvProgressBonus = rootView.findViewById(R.id.tvProgressBonus);
      if (tvProgressBonus == null) {
        id = R.id.tvProgressBonus;
        break missingId;
      }

      TextView tvProgressIncentive = rootView.findViewById(R.id.tvProgressIncentive);
      if (tvProgressIncentive == null) {
        id = R.id.tvProgressIncentive;
        break missingId;
      }

      TextView tvProgressValue = rootView.findViewById(R.id.tvProgressValue);
      if (tvProgressValue == null) {
        id = R.id.tvProgressValue;
        break missingId;
      }

      // The cast holds only when the layout's top element is a ConstraintLayout; otherwise a
      // ClassCastException is raised here instead of the missing-view error.
      return new LayoutProgressBinding((ConstraintLayout) rootView, progressSpace, tvProgressBonus,
          tvProgressIncentive, tvProgressValue);
    }
    // Reached only through a break, so id always holds the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
