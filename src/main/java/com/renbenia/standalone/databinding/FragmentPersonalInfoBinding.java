/*
 * Wraps the personal-info screen layout in typed fields. inflate builds the view tree from
 * R.layout.fragment_personal_info and passes its root to bind. bind finds five included row
 * layouts by id, wraps each in a LayoutPersonalInfoBinding, and returns an object holding them as
 * final fields. Callers can also call bind directly on a view they already have; both paths end in
 * the same checks. Any missing id stops bind with a NullPointerException that names that id, so an
 * instance exists only when every field was found.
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

public final class FragmentPersonalInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutPersonalInfoBinding layoutBirthday;

  @NonNull
  public final LayoutPersonalInfoBinding layoutEmail;

  @NonNull
  public final LayoutPersonalInfoBinding layoutFirstName;

  @NonNull
  public final LayoutPersonalInfoBinding layoutLastName;

  @NonNull
  public final LayoutPersonalInfoBinding layoutPhoneNumber;

  /**
   * Holds the same object as rootView, because bind fills both from the one root view, so changes
   * made through either field affect the same LinearLayout.
   */
  @NonNull
  public final LinearLayout personalInfoContainer;

  public FragmentPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutPersonalInfoBinding layoutBirthday,
      @NonNull LayoutPersonalInfoBinding layoutEmail,
      @NonNull LayoutPersonalInfoBinding layoutFirstName,
      @NonNull LayoutPersonalInfoBinding layoutLastName,
      @NonNull LayoutPersonalInfoBinding layoutPhoneNumber,
      @NonNull LinearLayout personalInfoContainer) {
    this.rootView = rootView;
    this.layoutBirthday = layoutBirthday;
    this.layoutEmail = layoutEmail;
    this.layoutFirstName = layoutFirstName;
    this.layoutLastName = layoutLastName;
    this.layoutPhoneNumber = layoutPhoneNumber;
    this.personalInfoContainer = personalInfoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so LayoutInflater creates the root without layout params taken from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout params and the addView below does the attaching. parent must be non-null whenever
    // attachToParent is true, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id on exactly the view
    // that was not found. Lookups run in field order, so only the first missing view is reported.
    missingId: {
      id = R.id.layoutBirthday;
      View layoutBirthday = rootView.findViewById(id);
      if (layoutBirthday == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so any failure it raises surfaces before
      // later ids are checked.
      LayoutPersonalInfoBinding binding_layoutBirthday = LayoutPersonalInfoBinding.bind(layoutBirthday);

      id = R.id.layoutEmail;
      View layoutEmail = rootView.findViewById(id);
      if (layoutEmail == null) {
        break missingId;
      }
      LayoutPersonalInfoBinding binding_layoutEmail = LayoutPersonalInfoBinding.bind(layoutEmail);

      id = R.id.layoutFirstName;
      View layoutFirstName = rootView.findViewById(id);
      if (layoutFirstName == null) {
        break missingId;
      }
      LayoutPersonalInfoBinding binding_layoutFirstName = LayoutPersonalInfoBinding.bind(layoutFirstName);

      id = R.id.layoutLastName;
      View layoutLastName = rootView.findViewById(id);
      if (layoutLastName == null) {
        break missingId;
      }
      LayoutPersonalInfoBinding binding_layoutLastName = LayoutPersonalInfoBinding.bind(layoutLastName);

      id = R.id.layoutPhoneNumber;
      View layoutPhoneNumber = rootView.findViewById(id);
      if (layoutPhoneNumber == null) {
        break missingId;
      }
      LayoutPersonalInfoBinding binding_layoutPhoneNumber = LayoutPersonalInfoBinding.bind(layoutPhoneNumber);

      // The container is the root itself, cast again. This cast and the one below throw
      // ClassCastException if the layout's root is not a LinearLayout.
      LinearLayout personalInfoContainer = (LinearLayout) rootView;

      return new FragmentPersonalInfoBinding((LinearLayout) rootView, binding_layoutBirthday,
          binding_layoutEmail, binding_layoutFirstName, binding_layoutLastName,
          binding_layoutPhoneNumber, personalInfoContainer);
    }
    // Reached only through a break. getResourceName turns the int id into its package:type/name
    // form, e.g. a missing layoutEmail gives "com.renbenia.standalone:id/layoutEmail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
