/*
 * Binds the R.layout.model_receipt_products layout, a ConstraintLayout root, to one LinearLayout
 * and four TextViews. inflate builds the tree and calls bind. bind finds each child by ID, then
 * either returns a holder or throws NullPointerException for the first missing child.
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
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ModelReceiptProductsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout earningsDataContainer;

  @NonNull
  public final TextView tvExpires;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvRetailer;

  /**
   * The constructor performs no validation of its own; it relies on bind for the guarantee that
   * each view was found.
   */
  public ModelReceiptProductsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout earningsDataContainer, @NonNull TextView tvExpires,
      @NonNull TextView tvPoints, @NonNull TextView tvProduct, @NonNull TextView tvRetailer) {
    this.rootView = rootView;
    this.earningsDataContainer = earningsDataContainer;
    this.tvExpires = tvExpires;
    this.tvPoints = tvPoints;
    this.tvProduct = tvProduct;
    this.tvRetailer = tvRetailer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelReceiptProductsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelReceiptProductsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; whether to attach is decided by the flag
    // below.
    View root = inflater.inflate(R.layout.model_receipt_products, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelReceiptProductsBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tvPoints is absent, earningsDataContainer and tvExpires are found, id is left at
    // R.id.tvPoints, and tvProduct and tvRetailer are skipped.
    missingId: {
      id = R.id.earningsDataContainer;
      // R.id constants are shared by name across layouts, so this is the same constant
      // ModelReceiptEarningBinding uses. The lookup still only searches this root's tree.
      LinearLayout earningsDataContainer = rootView.findViewById(id);
      if (earningsDataContainer == null) {
        break missingId;
      }

      id = R.id.tvExpires;
      TextView tvExpires = rootView.findViewById(id);
      if (tvExpires == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvProduct;
      TextView tvProduct = rootView.findViewById(id);
      if (tvProduct == null) {
        break missingId;
      }

      id = R.id.tvRetailer;
      TextView tvRetailer = rootView.findViewById(id);
      if (tvRetailer == null) {
        break missingId;
      }

      // All five children have been found by this point; the root must be a ConstraintLayout or
      // the cast throws ClassCastException.
      return new ModelReceiptProductsBinding((ConstraintLayout) rootView, earningsDataContainer,
          tvExpires, tvPoints, tvProduct, tvRetailer);
    }
    // getResourceName gives the readable name of the ID left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
