/*
 * Binds the legal screen, a LinearLayout holding two included profile-menu rows, and exposes each
 * row as its own LayoutProfileMenuBinding. Both inflate methods end in bind, which finds the two
 * rows by ID in a fixed order and builds the binding, or throws naming the first row it could not
 * find.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class FragmentLegalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutProfileMenuBinding layoutLegalPP;

  @NonNull
  public final LayoutProfileMenuBinding layoutLegalToS;

  public FragmentLegalBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutProfileMenuBinding layoutLegalPP,
      @NonNull LayoutProfileMenuBinding layoutLegalToS) {
    this.rootView = rootView;
    this.layoutLegalPP = layoutLegalPP;
    this.layoutLegalToS = layoutLegalToS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLegalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens afterwards through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_legal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLegalBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.layoutLegalPP;
      View layoutLegalPP = rootView.findViewById(id);
      if (layoutLegalPP == null) {
        break missingId;
      }
      LayoutProfileMenuBinding binding_layoutLegalPP = LayoutProfileMenuBinding.bind(layoutLegalPP);

      // If layoutLegalPP was found but this row is absent, id now holds R.id.layoutLegalToS and
      // the thrown message names that row, while the binding already made for the first row is
      // dropped.
      id = R.id.layoutLegalToS;
      View layoutLegalToS = rootView.findViewById(id);
      if (layoutLegalToS == null) {
        break missingId;
      }
      LayoutProfileMenuBinding binding_layoutLegalToS = LayoutProfileMenuBinding.bind(layoutLegalToS);

      // The cast assumes the layout's root is a LinearLayout.
      return new FragmentLegalBinding((LinearLayout) rootView, binding_layoutLegalPP,
          binding_layoutLegalToS);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
