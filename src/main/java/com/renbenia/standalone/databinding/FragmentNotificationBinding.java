/*
 * Binds the notification screen, a ConstraintLayout with allow and decline buttons, an image and
 * two text views, to typed fields. Both inflate methods lead to bind, which finds the five child
 * views in a fixed order. It then either returns a binding holding them with the root or throws
 * with the resource name of the first one not found. The binding keeps no state beyond these final
 * references.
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

public final class FragmentNotificationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnAllowNotifications;

  @NonNull
  public final MaterialButton btnDeclineNotifications;

  @NonNull
  public final ImageView ivNotification;

  @NonNull
  public final TextView tvNotificationText;

  @NonNull
  public final TextView tvNotificationTitle;

  /**
   * Stores the six references unchecked; the guarantee that none is null comes from bind.
   */
  public FragmentNotificationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnAllowNotifications,
      @NonNull MaterialButton btnDeclineNotifications, @NonNull ImageView ivNotification,
      @NonNull TextView tvNotificationText, @NonNull TextView tvNotificationTitle) {
    this.rootView = rootView;
    this.btnAllowNotifications = btnAllowNotifications;
    this.btnDeclineNotifications = btnDeclineNotifications;
    this.ivNotification = ivNotification;
    this.tvNotificationText = tvNotificationText;
    this.tvNotificationTitle = tvNotificationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root is inflated without container LayoutParams and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for LayoutParams here; attaching is left to the following addView so
    // that bind gets the layout's root, and that call needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      // Writing each ID to id before its lookup lets the code after the block report the missing
      // view; a missing ivNotification after both buttons were found leaves id at
      // R.id.ivNotification.
      id = R.id.btnAllowNotifications;
      MaterialButton btnAllowNotifications = rootView.findViewById(id);
      if (btnAllowNotifications == null) {
        break missingId;
      }

      id = R.id.btnDeclineNotifications;
      MaterialButton btnDeclineNotifications = rootView.findViewById(id);
      if (btnDeclineNotifications == null) {
        break missingId;
      }

      id = R.id.ivNotification;
      ImageView ivNotification = rootView.findViewById(id);
      if (ivNotification == null) {
        break missingId;
      }

      id = R.id.tvNotificationText;
      TextView tvNotificationText = rootView.findViewById(id);
      if (tvNotificationText == null) {
        break missingId;
      }

      id = R.id.tvNotificationTitle;
      TextView tvNotificationTitle = rootView.findViewById(id);
      if (tvNotificationTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout.
      return new FragmentNotificationBinding((ConstraintLayout) rootView,
          btnAllowNotifications, btnDeclineNotifications, ivNotification, tvNotificationText,
          tvNotificationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
