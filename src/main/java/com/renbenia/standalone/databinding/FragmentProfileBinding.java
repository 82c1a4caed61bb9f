/*
 * Gives typed access to the profile screen. inflate creates R.layout.fragment_profile, and bind
 * resolves the log-out button, the profile image, two text views and five included menu rows,
 * wrapping each row in a LayoutProfileMenuBinding. bind checks ids one at a time in a fixed order
 * and leaves a labelled block on the first absent view, then throws a NullPointerException that
 * names it. Only when all nine views are present is the binding built, with the root cast to
 * ConstraintLayout.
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

public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnLogOut;

  @NonNull
  public final ImageView ivProfile;

  /**
   * The five menu fields share one row binding type, so each row exposes the same set of views and
   * differs only in which included layout it wraps.
   */
  @NonNull
  public final LayoutProfileMenuBinding menuHelp;

  @NonNull
  public final LayoutProfileMenuBinding menuLegal;

  @NonNull
  public final LayoutProfileMenuBinding menuPersonalInfo;

  @NonNull
  public final LayoutProfileMenuBinding menuPreferences;

  @NonNull
  public final LayoutProfileMenuBinding menuRateUs;

  @NonNull
  public final TextView tvAppVersion;

  @NonNull
  public final TextView tvProfileUserName;

  public FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnLogOut, @NonNull ImageView ivProfile,
      @NonNull LayoutProfileMenuBinding menuHelp, @NonNull LayoutProfileMenuBinding menuLegal,
      @NonNull LayoutProfileMenuBinding menuPersonalInfo,
      @NonNull LayoutProfileMenuBinding menuPreferences,
      @NonNull LayoutProfileMenuBinding menuRateUs, @NonNull TextView tvAppVersion,
      @NonNull TextView tvProfileUserName) {
    this.rootView = rootView;
    this.btnLogOut = btnLogOut;
    this.ivProfile = ivProfile;
    this.menuHelp = menuHelp;
    this.menuLegal = menuLegal;
    this.menuPersonalInfo = menuPersonalInfo;
    this.menuPreferences = menuPreferences;
    this.menuRateUs = menuRateUs;
    this.tvAppVersion = tvAppVersion;
    this.tvProfileUserName = tvProfileUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no container-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches through addView only when asked. attachToParent set to true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // findViewById is generic, so each result takes the type of the local it is assigned to. A
    // view with the right id but a different class fails with ClassCastException at the
    // assignment, not with the missing-id error.
    missingId: {
      id = R.id.btnLogOut;
      MaterialButton btnLogOut = rootView.findViewById(id);
      if (btnLogOut == null) {
        break missingId;
      }

      id = R.id.ivProfile;
      ImageView ivProfile = rootView.findViewById(id);
      if (ivProfile == null) {
        break missingId;
      }

      id = R.id.menuHelp;
      View menuHelp = rootView.findViewById(id);
      if (menuHelp == null) {
        break missingId;
      }
      // Each menu row is bound right after it is found, so a failure inside a nested bind occurs
      // before the remaining ids are checked.
      LayoutProfileMenuBinding binding_menuHelp = LayoutProfileMenuBinding.bind(menuHelp);

      id = R.id.menuLegal;
      View menuLegal = rootView.findViewById(id);
      if (menuLegal == null) {
        break missingId;
      }
      LayoutProfileMenuBinding binding_menuLegal = LayoutProfileMenuBinding.bind(menuLegal);

      id = R.id.menuPersonalInfo;
      View menuPersonalInfo = rootView.findViewById(id);
      if (menuPersonalInfo == null) {
        break missingId;
      }
      LayoutProfileMenuBinding binding_menuPersonalInfo = LayoutProfileMenuBinding.bind(menuPersonalInfo);

      id = R.id.menuPreferences;
      View menuPreferences = rootView.findViewById(id);
      if (menuPreferences == null) {
        break missingId;
      }
      LayoutProfileMenuBinding binding_menuPreferences = LayoutProfileMenuBinding.bind(menuPreferences);

      id = R.id.menuRateUs;
      View menuRateUs = rootView.findViewById(id);
      if (menuRateUs == null) {
        break missingId;
      }
      LayoutProfileMenuBinding binding_menuRateUs = LayoutProfileMenuBinding.bind(menuRateUs);

      // The two text views are checked after all menu rows, so a layout missing both a menu row
      // and tvAppVersion reports only the menu row.
      id = R.id.tvAppVersion;
      TextView tvAppVersion = rootView.findViewById(id);
      if (tvAppVersion == null) {
        break missingId;
      }

      id = R.id.tvProfileUserName;
      TextView tvProfileUserName = rootView.findViewById(id);
      if (tvProfileUserName == null) {
        break missingId;
      }

      // Every local passed here is non-null because of the checks above, which is what keeps the
      // constructor's @NonNull fields true.
      return new FragmentProfileBinding((ConstraintLayout) rootView, btnLogOut, ivProfile,
          binding_menuHelp, binding_menuLegal, binding_menuPersonalInfo, binding_menuPreferences,
          binding_menuRateUs, tvAppVersion, tvProfileUserName);
    }
    // id still holds the last id tried, which is the one that was null. For example, an absent
    // ivProfile after btnLogOut was found yields "Missing required view with ID:
    // com.renbenia.standalone:id/ivProfile".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
