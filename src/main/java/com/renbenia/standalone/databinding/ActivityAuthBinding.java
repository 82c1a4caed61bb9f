/*
 * Binds the activity_auth layout, whose FrameLayout root holds one required child, the auth
 * progress-bar container. inflate builds the tree and calls bind. bind fails fast with a
 * NullPointerException naming the ID if that child is absent, so a binding always carries both
 * views.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ActivityAuthBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout authProgressBarContainer;

  public ActivityAuthBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout authProgressBarContainer) {
    this.rootView = rootView;
    this.authProgressBarContainer = authProgressBarContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is left to the flag, so the view is added
    // at most once.
    View root = inflater.inflate(R.layout.activity_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthBinding bind(@NonNull View rootView) {
    // With a single required view no labeled block is needed: the check and the error message use
    // the ID directly.
    FrameLayout authProgressBarContainer =
        (FrameLayout) rootView.findViewById(R.id.authProgressBarContainer);
    if (authProgressBarContainer == null) {
      String missingId = rootView.getResources().getResourceName(R.id.authProgressBarContainer);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityAuthBinding((FrameLayout) rootView, authProgressBarContainer);
  }
}
