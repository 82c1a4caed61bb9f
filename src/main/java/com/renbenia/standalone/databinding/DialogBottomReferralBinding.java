/*
 * Wraps the views of the dialog_bottom_referral layout in one object, so callers reach each child
 * through a typed field instead of doing their own lookups. Both inflate overloads build the view
 * tree and pass its root to bind, and bind can also take a root that was inflated elsewhere. bind
 * finds all seven children by ID in a fixed order and only then builds an instance, so every
 * object of this class has a LinearLayout root and all of its fields set.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public final class DialogBottomReferralBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final MaterialButton btnReferralFacebook;

  @NonNull
  public final MaterialCardView btnReferralLink;

  @NonNull
  public final MaterialButton btnReferralTwitter;

  @NonNull
  public final ImageView btnShare;

  @NonNull
  public final TextView tvReferral;

  @NonNull
  public final View view;

  public DialogBottomReferralBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnClose,
      @NonNull MaterialButton btnReferralFacebook, @NonNull MaterialCardView btnReferralLink,
      @NonNull MaterialButton btnReferralTwitter, @NonNull ImageView btnShare,
      @NonNull TextView tvReferral, @NonNull View view) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnReferralFacebook = btnReferralFacebook;
    this.btnReferralLink = btnReferralLink;
    this.btnReferralTwitter = btnReferralTwitter;
    this.btnShare = btnShare;
    this.tvReferral = tvReferral;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // the parent; a given parent still supplies layout params, and attaching is left to addView
    // below.
    View root = inflater.inflate(R.layout.dialog_bottom_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomReferralBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it still names the view that was not found;
    // for example, if btnShare is absent, the first four lookups succeed and the throw reports
    // R.id.btnShare.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btnReferralFacebook;
      MaterialButton btnReferralFacebook = rootView.findViewById(id);
      if (btnReferralFacebook == null) {
        break missingId;
      }

      id = R.id.btnReferralLink;
      MaterialCardView btnReferralLink = rootView.findViewById(id);
      if (btnReferralLink == null) {
        break missingId;
      }

      id = R.id.btnReferralTwitter;
      MaterialButton btnReferralTwitter = rootView.findViewById(id);
      if (btnReferralTwitter == null) {
        break missingId;
      }

      id = R.id.btnShare;
      ImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.tvReferral;
      TextView tvReferral = rootView.findViewById(id);
      if (tvReferral == null) {
        break missingId;
      }

      id = R.id.view;
      View view = rootView.findViewById(id);
      if (view == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed to bind is not a LinearLayout,
      // even if every child was found.
      return new DialogBottomReferralBinding((LinearLayout) rootView, btnClose, btnReferralFacebook,
          btnReferralLink, btnReferralTwitter, btnShare, tvReferral, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
