/*
 * Binds the location screen, a ConstraintLayout with three buttons and three text views, to typed
 * fields. Both inflate methods call bind, which looks up the six child views in order, stops at
 * the first missing one and throws with its resource name. The root appears twice in the result,
 * as rootView and as locationParent, so both fields refer to one object.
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
import com.google.android.material.button.MaterialButton;

public final class FragmentLocationBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLocationAccept;

  @NonNull
  public final MaterialButton btnLocationDecline;

  @NonNull
  public final MaterialButton btnLocationZip;

  /**
   * When built through bind this is the same object as rootView, so changes made through either
   * field affect the one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout locationParent;

  @NonNull
  public final TextView tvLocationBody;

  @NonNull
  public final TextView tvLocationOr;

  @NonNull
  public final TextView tvLocationTitle;

  /**
   * Does not check that locationParent and rootView match; only bind guarantees that.
   */
  public FragmentLocationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLocationAccept, @NonNull MaterialButton btnLocationDecline,
      @NonNull MaterialButton btnLocationZip, @NonNull ConstraintLayout locationParent,
      @NonNull TextView tvLocationBody, @NonNull TextView tvLocationOr,
      @NonNull TextView tvLocationTitle) {
    this.rootView = rootView;
    this.btnLocationAccept = btnLocationAccept;
    this.btnLocationDecline = btnLocationDecline;
    this.btnLocationZip = btnLocationZip;
    this.locationParent = locationParent;
    this.tvLocationBody = tvLocationBody;
    this.tvLocationOr = tvLocationOr;
    this.tvLocationTitle = tvLocationTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's LayoutParams; addView attaches it separately,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLocationBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      // id is set before each lookup so that leaving the block reports the right view: if
      // btnLocationZip is missing, the accept and decline buttons are found first and the message
      // then names btnLocationZip.
      id = R.id.btnLocationAccept;
      MaterialButton btnLocationAccept = rootView.findViewById(id);
      if (btnLocationAccept == null) {
        break missingId;
      }

      id = R.id.btnLocationDecline;
      MaterialButton btnLocationDecline = rootView.findViewById(id);
      if (btnLocationDecline == null) {
        break missingId;
      }

      id = R.id.btnLocationZip;
      MaterialButton btnLocationZip = rootView.findViewById(id);
      if (btnLocationZip == null) {
        break missingId;
      }

      // The root view itself is the location parent.
      ConstraintLayout locationParent = (ConstraintLayout) rootView;

      id = R.id.tvLocationBody;
      TextView tvLocationBody = rootView.findViewById(id);
      if (tvLocationBody == null) {
        break missingId;
      }

      id = R.id.tvLocationOr;
      TextView tvLocationOr = rootView.findViewById(id);
      if (tvLocationOr == null) {
        break missingId;
      }

      id = R.id.tvLocationTitle;
      TextView tvLocationTitle = rootView.findViewById(id);
      if (tvLocationTitle == null) {
        break missingId;
      }

      // Both ConstraintLayout arguments come from the same root; the casts throw
      // ClassCastException if the layout's root is of another type.
      return new FragmentLocationBinding((ConstraintLayout) rootView, btnLocationAccept,
          btnLocationDecline, btnLocationZip, locationParent, tvLocationBody, tvLocationOr,
          tvLocationTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
