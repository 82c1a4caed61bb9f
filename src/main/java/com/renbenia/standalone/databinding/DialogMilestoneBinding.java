/*
 * Binds the views of the dialog_milestone layout, whose root is a MaterialCardView, to typed
 * fields: a close icon, two buttons, an icon and two text views. The inflate overloads create the
 * tree and defer to bind, which looks up the six children in a fixed order. bind either returns a
 * filled instance or throws, naming the first child it could not find.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogMilestoneBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnLater;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvSubbody;

  @NonNull
  public final TextView tvTitle;

  /**
   * All fields are final and set once here, so an instance always points at the same views; a
   * fresh inflate is needed to get new ones.
   */
  public DialogMilestoneBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnLater, @NonNull MaterialButton btnPositive,
      @NonNull ImageView ivIcon, @NonNull TextView tvSubbody, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLater = btnLater;
    this.btnPositive = btnPositive;
    this.ivIcon = ivIcon;
    this.tvSubbody = tvSubbody;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMilestoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the root unattached; the caller must add getRoot to a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMilestoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_milestone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMilestoneBinding bind(@NonNull View rootView) {
    int id;
    // Each break skips the remaining lookups and the return, landing on the throw below with id
    // still holding the ID that failed; if tvSubbody is missing, id is R.id.tvSubbody there.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLater;
      MaterialButton btnLater = rootView.findViewById(id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      MaterialButton btnPositive = rootView.findViewById(id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvSubbody;
      TextView tvSubbody = rootView.findViewById(id);
      if (tvSubbody == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogMilestoneBinding((MaterialCardView) rootView, btnClose, btnLater,
          btnPositive, ivIcon, tvSubbody, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
