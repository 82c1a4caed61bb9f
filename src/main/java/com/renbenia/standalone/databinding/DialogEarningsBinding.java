/*
 * Holds the image view and the two text views of the dialog_earnings layout under its FrameLayout
 * root. inflate builds the tree and passes it to bind, which finds the three children by ID. If
 * any child is missing, bind throws and names the first absent one.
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
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class DialogEarningsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivEarnings;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvEarnings;

  public DialogEarningsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEarnings,
      @NonNull TextView tvDescription, @NonNull TextView tvEarnings) {
    this.rootView = rootView;
    this.ivEarnings = ivEarnings;
    this.tvDescription = tvDescription;
    this.tvEarnings = tvEarnings;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never given to the inflater; the parent, when not null, only lends layout
    // params, and the root is added to it below if asked.
    View root = inflater.inflate(R.layout.dialog_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEarningsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ivEarnings;
      // findViewById searches the root and its descendants; if the view with this ID is not an
      // ImageView, the assignment throws ClassCastException instead of reaching the missing-view
      // path.
      ImageView ivEarnings = rootView.findViewById(id);
      if (ivEarnings == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = rootView.findViewById(id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvEarnings;
      TextView tvEarnings = rootView.findViewById(id);
      if (tvEarnings == null) {
        break missingId;
      }

      return new DialogEarningsBinding((FrameLayout) rootView, ivEarnings, tvDescription,
          tvEarnings);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
