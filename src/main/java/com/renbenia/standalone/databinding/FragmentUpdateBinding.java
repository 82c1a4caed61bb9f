/*
 * Gives typed access to the fragment_update layout: a button, an image, a title and a body text,
 * with the root exposed twice, as rootView and as updateParent. The inflate overloads inflate the
 * layout, optionally attach it, and delegate to bind. bind resolves each child by id under the
 * root, stops at the first one missing, and only then builds the binding. Holders can then use the
 * fields directly for the binding's lifetime.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentUpdateBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final ImageView ivUpdate;

  @NonNull
  public final TextView tvUpdateBody;

  @NonNull
  public final TextView tvUpdateTitle;

  /**
   * Refers to the same object as rootView, because the root layout itself carries this id; see
   * where bind fills it in.
   */
  @NonNull
  public final ConstraintLayout updateParent;

  public FragmentUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnUpdate, @NonNull ImageView ivUpdate,
      @NonNull TextView tvUpdateBody, @NonNull TextView tvUpdateTitle,
      @NonNull ConstraintLayout updateParent) {
    this.rootView = rootView;
    this.btnUpdate = btnUpdate;
    this.ivUpdate = ivUpdate;
    this.tvUpdateBody = tvUpdateBody;
    this.tvUpdateTitle = tvUpdateTitle;
    this.updateParent = updateParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but attachment stays off so the inflated
    // root, not the parent, comes back for bind; attachToParent then adds it by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // Lookups run in a fixed order: button, image, body, title. If both the button and the title
    // were absent, the error would report only the button id, because the first failure leaves the
    // block.
    missingId: {
      id = R.id.btnUpdate;
      MaterialButton btnUpdate = rootView.findViewById(id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.ivUpdate;
      ImageView ivUpdate = rootView.findViewById(id);
      if (ivUpdate == null) {
        break missingId;
      }

      id = R.id.tvUpdateBody;
      TextView tvUpdateBody = rootView.findViewById(id);
      if (tvUpdateBody == null) {
        break missingId;
      }

      id = R.id.tvUpdateTitle;
      TextView tvUpdateTitle = rootView.findViewById(id);
      if (tvUpdateTitle == null) {
        break missingId;
      }

      // No lookup is needed here: the root already has this id, so the root is reused.
      // findViewById would also match the root itself, but the cast avoids a search.
      ConstraintLayout updateParent = (ConstraintLayout) rootView;

      return new FragmentUpdateBinding((ConstraintLayout) rootView, btnUpdate, ivUpdate,
          tvUpdateBody, tvUpdateTitle, updateParent);
    }
    // Reached only through a break, so id holds the one lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
