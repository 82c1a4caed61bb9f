/*
 * Wraps one earnings row in a holder with typed fields: a ConstraintLayout root with a
 * LinearLayout container, a Guideline and four TextViews for the date, amount earned, hours and
 * source. The inflate overloads build the tree from R.layout.model_earnings and pass it to bind.
 * bind looks up all six children by ID and builds the holder only when each one is present.
 * Callers fill the text fields and show the row through getRoot.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ModelEarningsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout earningsDataContainer;

  @NonNull
  public final Guideline gl;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEarned;

  @NonNull
  public final TextView tvEarningsHours;

  @NonNull
  public final TextView tvSource;

  public ModelEarningsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout earningsDataContainer, @NonNull Guideline gl, @NonNull TextView tvDate,
      @NonNull TextView tvEarned, @NonNull TextView tvEarningsHours, @NonNull TextView tvSource) {
    this.rootView = rootView;
    this.earningsDataContainer = earningsDataContainer;
    this.gl = gl;
    this.tvDate = tvDate;
    this.tvEarned = tvEarned;
    this.tvEarningsHours = tvEarningsHours;
    this.tvSource = tvSource;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached row with no parent, so it gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so inflate hands back the row's root. The parent argument still applies its
    // layout params, and the optional addView below does the attaching.
    View root = inflater.inflate(R.layout.model_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelEarningsBinding bind(@NonNull View rootView) {
    // Looks up each required view and reports the first one that is missing.
    int id;
    // Six lookups run top to bottom, and the first null wins. If tvEarned and tvSource are both
    // missing, the loop stops at tvEarned and never checks tvSource.
    missingId: {
      LinearLayout earningsDataContainer = rootView.findViewById(R.id.earningsDataContainer);
      if (earningsDataContainer == null) {
        id = R.id.earningsDataContainer;
        break missingId;
      }

      // The Guideline is a layout helper, yet it is required like the other views, so removing it
      // from the layout makes bind throw.
      Guideline gl = rootView.findViewById(R.id.gl);
      if (gl == null) {
        id = R.id.gl;
        break missingId;
      }

      TextView tvDate = rootView.findViewById(R.id.tvDate);
      if (tvDate == null) {
        id = R.id.tvDate;
        break missingId;
      }

      TextView tvEarned = rootView.findViewById(R.id.tvEarned);
      if (tvEarned == null) {
        id = R.id.tvEarned;
        break missingId;
      }

      TextView tvEarningsHours = rootView.findViewById(R.id.tvEarningsHours);
      if (tvEarningsHours == null) {
        id = R.id.tvEarningsHours;
        break missingId;
      }

      TextView tvSource = rootView.findViewById(R.id.tvSource);
      if (tvSource == null) {
        id = R.id.tvSource;
        break missingId;
      }

      // All six views were found; the root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ModelEarningsBinding((ConstraintLayout) rootView, earningsDataContainer, gl, tvDate,
          tvEarned, tvEarningsHours, tvSource);
    }
    // Only the break paths reach here, so id is the first missing view, resolved to a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
