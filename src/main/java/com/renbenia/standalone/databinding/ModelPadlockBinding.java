/*
 * Holds typed references to the views of the R.layout.model_padlock card: a MaterialCardView root
 * plus fourteen children, which are four ConstraintLayouts, three ImageViews, six TextViews and
 * one plain View. Callers obtain an instance through inflate, which inflates the layout,
 * optionally attaches it to a parent and then hands the root to bind. bind looks up every child by
 * ID. If one is absent it throws NullPointerException naming that ID; otherwise it passes all the
 * children to the constructor. All fields are final and set once, so an instance keeps pointing at
 * the views of the single tree it was bound to.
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
import com.google.android.material.card.MaterialCardView;

public final class ModelPadlockBinding implements ViewBinding {
  /**
   * This is the same object that bind received, cast to MaterialCardView. getRoot returns it so
   * the caller can place the card in a hierarchy.
   */
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout containerNoPadlock;

  @NonNull
  public final ImageView ivFeedLogo;

  @NonNull
  public final ImageView ivPadlock;

  @NonNull
  public final ImageView ivUnlocked;

  @NonNull
  public final ConstraintLayout lockContainer;

  @NonNull
  public final ConstraintLayout lockCountdownContainer;

  @NonNull
  public final ConstraintLayout lockTextContainer;

  @NonNull
  public final TextView tvFeedModelBody;

  @NonNull
  public final TextView tvFeedModelTitle;

  @NonNull
  public final TextView tvLockBody;

  @NonNull
  public final TextView tvLockCountDownBody;

  @NonNull
  public final TextView tvLockCountdown;

  @NonNull
  public final TextView tvNoPadlockText;

  @NonNull
  public final View vGradient;

  public ModelPadlockBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout containerNoPadlock, @NonNull ImageView ivFeedLogo,
      @NonNull ImageView ivPadlock, @NonNull ImageView ivUnlocked,
      @NonNull ConstraintLayout lockContainer, @NonNull ConstraintLayout lockCountdownContainer,
      @NonNull ConstraintLayout lockTextContainer, @NonNull TextView tvFeedModelBody,
      @NonNull TextView tvFeedModelTitle, @NonNull TextView tvLockBody,
      @NonNull TextView tvLockCountDownBody, @NonNull TextView tvLockCountdown,
      @NonNull TextView tvNoPadlockText, @NonNull View vGradient) {
    this.rootView = rootView;
    this.containerNoPadlock = containerNoPadlock;
    this.ivFeedLogo = ivFeedLogo;
    this.ivPadlock = ivPadlock;
    this.ivUnlocked = ivUnlocked;
    this.lockContainer = lockContainer;
    this.lockCountdownContainer = lockCountdownContainer;
    this.lockTextContainer = lockTextContainer;
    this.tvFeedModelBody = tvFeedModelBody;
    this.tvFeedModelTitle = tvFeedModelTitle;
    this.tvLockBody = tvLockBody;
    this.tvLockCountDownBody = tvLockCountDownBody;
    this.tvLockCountdown = tvLockCountdown;
    this.tvNoPadlockText = tvNoPadlockText;
    this.vGradient = vGradient;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelPadlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // own layout attributes are not applied until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelPadlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, but parent is still passed so the inflater can
    // create layout params for that parent type. Attaching separately below also means the
    // returned view is the card root, not the parent.
    View root = inflater.inflate(R.layout.model_padlock, parent, false);
    // parent must be non-null whenever attachToParent is true; otherwise addView is called on null
    // and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelPadlockBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // view that was not found.
    int id;
    // Lookups run in field order, and the first missing view breaks out and skips the rest. For
    // example, if ivPadlock is absent, containerNoPadlock and ivFeedLogo are found, id is left at
    // R.id.ivPadlock, and the eleven views after it are never searched.
    missingId: {
      id = R.id.containerNoPadlock;
      // findViewById searches rootView and all its descendants, so a match at any depth counts. If
      // the matched view is not of the local's type, the assignment throws ClassCastException.
      ConstraintLayout containerNoPadlock = rootView.findViewById(id);
      if (containerNoPadlock == null) {
        break missingId;
      }

      id = R.id.ivFeedLogo;
      ImageView ivFeedLogo = rootView.findViewById(id);
      if (ivFeedLogo == null) {
        break missingId;
      }

      id = R.id.ivPadlock;
      ImageView ivPadlock = rootView.findViewById(id);
      if (ivPadlock == null) {
        break missingId;
      }

      id = R.id.ivUnlocked;
      ImageView ivUnlocked = rootView.findViewById(id);
      if (ivUnlocked == null) {
        break missingId;
      }

      id = R.id.lockContainer;
      ConstraintLayout lockContainer = rootView.findViewById(id);
      if (lockContainer == null) {
        break missingId;
      }

      id = R.id.lockCountdownContainer;
      ConstraintLayout lockCountdownContainer = rootView.findViewById(id);
      if (lockCountdownContainer == null) {
        break missingId;
      }

      id = R.id.lockTextContainer;
      ConstraintLayout lockTextContainer = rootView.findViewById(id);
      if (lockTextContainer == null) {
        break missingId;
      }

      id = R.id.tvFeedModelBody;
      TextView tvFeedModelBody = rootView.findViewById(id);
      if (tvFeedModelBody == null) {
        break missingId;
      }

      id = R.id.tvFeedModelTitle;
      TextView tvFeedModelTitle = rootView.findViewById(id);
      if (tvFeedModelTitle == null) {
        break missingId;
      }

      id = R.id.tvLockBody;
      TextView tvLockBody = rootView.findViewById(id);
      if (tvLockBody == null) {
        break missingId;
      }

      id = R.id.tvLockCountDownBody;
      TextView tvLockCountDownBody = rootView.findViewById(id);
      if (tvLockCountDownBody == null) {
        break missingId;
      }

      id = R.id.tvLockCountdown;
      TextView tvLockCountdown = rootView.findViewById(id);
      if (tvLockCountdown == null) {
        break missingId;
      }

      id = R.id.tvNoPadlockText;
      TextView tvNoPadlockText = rootView.findViewById(id);
      if (tvNoPadlockText == null) {
        break missingId;
      }

      id = R.id.vGradient;
      // Typed as plain View, so any kind of view carrying this ID satisfies the check.
      View vGradient = rootView.findViewById(id);
      if (vGradient == null) {
        break missingId;
      }

      // The root is cast only after every child has been found. A root that is not a
      // MaterialCardView therefore fails here with ClassCastException instead of the missing-view
      // error.
      return new ModelPadlockBinding((MaterialCardView) rootView, containerNoPadlock, ivFeedLogo,
          ivPadlock, ivUnlocked, lockContainer, lockCountdownContainer, lockTextContainer,
          tvFeedModelBody, tvFeedModelTitle, tvLockBody, tvLockCountDownBody, tvLockCountdown,
          tvNoPadlockText, vGradient);
    }
    // This is reached only through a break. getResourceName turns the numeric ID into its
    // package:type/name form so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
