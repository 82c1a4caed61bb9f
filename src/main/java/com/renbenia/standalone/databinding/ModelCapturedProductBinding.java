/*
 * Wraps one captured-product row, a LinearLayout root with product and quantity TextViews, in a
 * holder with typed fields. inflate turns R.layout.model_captured_product into a view tree and
 * passes its root to bind. bind checks that both text views exist before building the holder. A
 * caller fills the two fields and places getRoot in its list or container.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ModelCapturedProductBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvProduct;

  @NonNull
  public final TextView tvQuantity;

  public ModelCapturedProductBinding(@NonNull LinearLayout rootView, @NonNull TextView tvProduct,
      @NonNull TextView tvQuantity) {
    this.rootView = rootView;
    this.tvProduct = tvProduct;
    this.tvQuantity = tvQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelCapturedProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelCapturedProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so inflate returns the row's root, which bind needs. The optional addView
    // below attaches it after the parent's layout params are applied.
    View root = inflater.inflate(R.layout.model_captured_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelCapturedProductBinding bind(@NonNull View rootView) {
    // Looks up each required view and reports the first one that is missing.
    int id;
    // Runs the two lookups in order. If tvProduct is missing, the quantity lookup never runs and
    // the error names tvProduct.
    missingId: {
      TextView tvProduct = rootView.findViewById(R.id.tvProduct);
      if (tvProduct == null) {
        id = R.id.tvProduct;
        break missingId;
      }

      TextView tvQuantity = rootView.findViewById(R.id.tvQuantity);
      if (tvQuantity == null) {
        id = R.id.tvQuantity;
        break missingId;
      }

      // Both children were found, so the root is cast to LinearLayout; a different root type in
      // the layout throws ClassCastException here.
      return new ModelCapturedProductBinding((LinearLayout) rootView, tvProduct, tvQuantity);
    }
    // The ID is resolved to its resource name so the error names the missing view rather than an
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
