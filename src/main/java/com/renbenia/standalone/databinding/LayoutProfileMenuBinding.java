/*
 * Wraps the profile menu layout, a ConstraintLayout root holding one TextView, in a holder with
 * typed fields. The inflate overloads build the view tree from R.layout.layout_profile_menu and
 * pass it to bind. bind finds the child by ID and returns the holder, so callers reach the text
 * through tvMenuText and the whole row through getRoot.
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

public final class LayoutProfileMenuBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvMenuText;

  public LayoutProfileMenuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvMenuText) {
    this.rootView = rootView;
    this.tvMenuText = tvMenuText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProfileMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root takes no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProfileMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply. Attachment stays false, so inflate
    // returns the inflated root rather than the parent, and bind gets the right view.
    View root = inflater.inflate(R.layout.layout_profile_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProfileMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view and reports the first one that is missing.
    int id;
    // Breaking out of this labelled block skips the return and falls through to the error path,
    // with id set to the view that was not found.
    missingId: {
      TextView tvMenuText = rootView.findViewById(R.id.tvMenuText);
      if (tvMenuText == null) {
        id = R.id.tvMenuText;
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root fails here
      // with a ClassCastException.
      return new LayoutProfileMenuBinding((ConstraintLayout) rootView, tvMenuText);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
