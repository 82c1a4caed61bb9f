/*
 * Binds the R.layout.model_receipt_earning layout, a ConstraintLayout root, to nine child
 * references: two LinearLayout containers, a Guideline, and six TextViews. inflate produces the
 * tree and passes it to bind. bind looks up each child in declaration order and constructs the
 * holder only if every lookup succeeds. Otherwise it throws NullPointerException carrying the
 * resource name of the first child it did not find.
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

public final class ModelReceiptEarningBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout earningsDataContainer;

  @NonNull
  public final Guideline gl;

  @NonNull
  public final LinearLayout retailerContainer;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvEarned;

  @NonNull
  public final TextView tvEarningsDetailed;

  @NonNull
  public final TextView tvEarningsHours;

  @NonNull
  public final TextView tvRetailer;

  @NonNull
  public final TextView tvRetailerDetailed;

  /**
   * Takes the views exactly as given; only bind checks that they exist, so other callers must pass
   * real views themselves.
   */
  public ModelReceiptEarningBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout earningsDataContainer, @NonNull Guideline gl,
      @NonNull LinearLayout retailerContainer, @NonNull TextView tvDate,
      @NonNull TextView tvEarned, @NonNull TextView tvEarningsDetailed,
      @NonNull TextView tvEarningsHours, @NonNull TextView tvRetailer,
      @NonNull TextView tvRetailerDetailed) {
    this.rootView = rootView;
    this.earningsDataContainer = earningsDataContainer;
    this.gl = gl;
    this.retailerContainer = retailerContainer;
    this.tvDate = tvDate;
    this.tvEarned = tvEarned;
    this.tvEarningsDetailed = tvEarningsDetailed;
    this.tvEarningsHours = tvEarningsHours;
    this.tvRetailer = tvRetailer;
    this.tvRetailerDetailed = tvRetailerDetailed;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelReceiptEarningBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelReceiptEarningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false while still supplying parent gives the root layout
    // params suited to that parent, and the returned view remains the receipt root.
    View root = inflater.inflate(R.layout.model_receipt_earning, parent, false);
    // When true, parent has to be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelReceiptEarningBinding bind(@NonNull View rootView) {
    // id is kept outside the block so its last assigned value tells which lookup failed.
    int id;
    // Each lookup either succeeds or breaks out at once. For example, if tvDate is missing, the
    // three lookups before it succeed, id stays at R.id.tvDate, and the five TextViews after it
    // are never searched.
    missingId: {
      id = R.id.earningsDataContainer;
      LinearLayout earningsDataContainer = rootView.findViewById(id);
      if (earningsDataContainer == null) {
        break missingId;
      }

      id = R.id.gl;
      Guideline gl = rootView.findViewById(id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.retailerContainer;
      LinearLayout retailerContainer = rootView.findViewById(id);
      if (retailerContainer == null) {
        break missingId;
      }

      id = R.id.tvDate;
      // The found view is assigned as a TextView; a view with this ID of another type would throw
      // ClassCastException rather than reach the null check.
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvEarned;
      TextView tvEarned = rootView.findViewById(id);
      if (tvEarned == null) {
        break missingId;
      }

      id = R.id.tvEarningsDetailed;
      TextView tvEarningsDetailed = rootView.findViewById(id);
      if (tvEarningsDetailed == null) {
        break missingId;
      }

      id = R.id.tvEarningsHours;
      TextView tvEarningsHours = rootView.findViewById(id);
      if (tvEarningsHours == null) {
        break missingId;
      }

      id = R.id.tvRetailer;
      TextView tvRetailer = rootView.findViewById(id);
      if (tvRetailer == null) {
        break missingId;
      }

      id = R.id.tvRetailerDetailed;
      TextView tvRetailerDetailed = rootView.findViewById(id);
      if (tvRetailerDetailed == null) {
        break missingId;
      }

      // The ConstraintLayout cast on the root runs only after all nine children are found.
      return new ModelReceiptEarningBinding((ConstraintLayout) rootView, earningsDataContainer, gl,
          retailerContainer, tvDate, tvEarned, tvEarningsDetailed, tvEarningsHours, tvRetailer,
          tvRetailerDetailed);
    }
    // The ID constant captured before the break is resolved to its name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
