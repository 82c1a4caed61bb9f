/*
 * Holds final references to the ConstraintLayout root and the six required views of the
 * dialog_order_confirmed layout. Both inflate overloads build the tree from that layout and pass
 * its root to bind. bind resolves each view by ID in the order the constructor takes them and
 * throws at the first one that is absent. Each instance only keeps the views of the tree it was
 * built from.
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

public final class DialogOrderConfirmedBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the given view to ConstraintLayout without a type check, so a
   * root of a different type fails with ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnLater;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final TextView tvBrand;

  @NonNull
  public final TextView tvSubbody;

  public DialogOrderConfirmedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnLater, @NonNull ImageView ivIcon,
      @NonNull ImageView ivShare, @NonNull TextView tvBrand, @NonNull TextView tvSubbody) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnLater = btnLater;
    this.ivIcon = ivIcon;
    this.ivShare = ivShare;
    this.tvBrand = tvBrand;
    this.tvSubbody = tvSubbody;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOrderConfirmedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOrderConfirmedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_order_confirmed, parent, false);
    // The view is added here, after inflation, so attaching or not does not change what bind
    // finds: the lookup runs on root either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOrderConfirmedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it holds the ID that was not found.
      // For example, a layout lacking ivShare leaves id at R.id.ivShare, and the message names
      // that entry.
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnLater;
      TextView btnLater = rootView.findViewById(id);
      if (btnLater == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = rootView.findViewById(id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.tvBrand;
      TextView tvBrand = rootView.findViewById(id);
      if (tvBrand == null) {
        break missingId;
      }

      id = R.id.tvSubbody;
      TextView tvSubbody = rootView.findViewById(id);
      if (tvSubbody == null) {
        break missingId;
      }

      return new DialogOrderConfirmedBinding((ConstraintLayout) rootView, btnClose, btnLater,
          ivIcon, ivShare, tvBrand, tvSubbody);
    }
    // getResourceName returns the ID in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
