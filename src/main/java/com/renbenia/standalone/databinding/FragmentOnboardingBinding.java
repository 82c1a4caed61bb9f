/*
 * Binds the onboarding screen, a FrameLayout holding a ViewPager2 and a TabLayout, to typed
 * fields. The inflate methods hand the layout's root to bind, which resolves the pager and tabs by
 * ID. It returns a binding in which rootView and onBoardingParent are the same FrameLayout.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renbenia.standalone.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * bind sets this to the root itself, so it is not a separate child view.
   */
  @NonNull
  public final FrameLayout onBoardingParent;

  @NonNull
  public final ViewPager2 pagerOnBoarding;

  @NonNull
  public final TabLayout tabLayout;

  public FragmentOnboardingBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout onBoardingParent, @NonNull ViewPager2 pagerOnBoarding,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.onBoardingParent = onBoardingParent;
    this.pagerOnBoarding = pagerOnBoarding;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's root rather than the parent;
    // addView then attaches it, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      // The root is not looked up and cannot be missing, so no ID is stored before this cast; if
      // it is not a FrameLayout the cast throws ClassCastException instead of the missing-view
      // error.
      FrameLayout onBoardingParent = (FrameLayout) rootView;

      id = R.id.pagerOnBoarding;
      ViewPager2 pagerOnBoarding = rootView.findViewById(id);
      if (pagerOnBoarding == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      return new FragmentOnboardingBinding((FrameLayout) rootView, onBoardingParent,
          pagerOnBoarding, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
