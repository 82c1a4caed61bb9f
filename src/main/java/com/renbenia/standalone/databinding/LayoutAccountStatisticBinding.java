/*
 * Wraps the layout_account_statistic layout, a title and a value text plus a separator under a
 * ConstraintLayout root. Either inflate overload produces the tree and calls bind, which fetches
 * each child by id in the order title, value, separator, and throws for the first one missing,
 * otherwise it builds the binding.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class LayoutAccountStatisticBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * All view fields are non-null for any binding produced by bind, since each lookup is checked
   * before construction.
   */
  @NonNull
  public final TextView tvStatisticTitle;

  @NonNull
  public final TextView tvStatisticValue;

  @NonNull
  public final View vSeparator;

  public LayoutAccountStatisticBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvStatisticTitle, @NonNull TextView tvStatisticValue,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.tvStatisticTitle = tvStatisticTitle;
    this.tvStatisticValue = tvStatisticValue;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountStatisticBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountStatisticBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off during inflation so the root, not the parent, is returned for bind;
    // the parent still determines the root's layout params.
    View root = inflater.inflate(R.layout.layout_account_statistic, parent, false);
    // When true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountStatisticBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.tvStatisticTitle;
      TextView tvStatisticTitle = rootView.findViewById(id);
      if (tvStatisticTitle == null) {
        break missingId;
      }

      id = R.id.tvStatisticValue;
      TextView tvStatisticValue = rootView.findViewById(id);
      if (tvStatisticValue == null) {
        break missingId;
      }

      // vSeparator is a shared id name; lookup is scoped to this root, so separators elsewhere do
      // not interfere.
      id = R.id.vSeparator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      return new LayoutAccountStatisticBinding((ConstraintLayout) rootView, tvStatisticTitle,
          tvStatisticValue, vSeparator);
    }
    // getResources is taken from the root view, so the name is resolved against the resources that
    // the view belongs to.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
