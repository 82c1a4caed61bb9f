/*
 * Binds the fragment_sign_up_new layout to typed final fields, going from inflate through bind to
 * the constructor. Its views match the other sign-up binding's plus one more TextView,
 * tvSignUpPoints, and the root appears as newSignUpParent instead of signUpParent. bind looks up
 * fourteen children by ID in a fixed order, stops at the first one that is absent and reports it
 * by resource name. The root must be a ConstraintLayout, and rootView and newSignUpParent refer to
 * that one object.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import br.com.sapereaude.maskedEditText.MaskedEditText;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentSignUpNewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View birthdaySeparator;

  @NonNull
  public final MaterialButton btnCreatePass;

  @NonNull
  public final MaterialButton btnSignUp;

  @NonNull
  public final EditText etSignUpDate;

  @NonNull
  public final MaskedEditText etSignUpPhone;

  @NonNull
  public final ImageView ivSignUp;

  @NonNull
  public final LinearLayout llSUPasswordConainer;

  @NonNull
  public final LinearLayout llSignUpPhoneContainer;

  @NonNull
  public final ConstraintLayout newSignUpParent;

  @NonNull
  public final View phoneSeparator;

  @NonNull
  public final TextView tvSignUnPhone;

  @NonNull
  public final TextView tvSignUpBirthday;

  @NonNull
  public final TextView tvSignUpPoints;

  @NonNull
  public final TextView tvSignUpRules;

  @NonNull
  public final TextView tvSignUpTitle;

  /**
   * After rootView, parameters follow the fields in alphabetical order of name. A caller building
   * this directly must pass the views in exactly that order, as nothing checks their IDs or
   * whether they are null.
   */
  public FragmentSignUpNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull View birthdaySeparator, @NonNull MaterialButton btnCreatePass,
      @NonNull MaterialButton btnSignUp, @NonNull EditText etSignUpDate,
      @NonNull MaskedEditText etSignUpPhone, @NonNull ImageView ivSignUp,
      @NonNull LinearLayout llSUPasswordConainer, @NonNull LinearLayout llSignUpPhoneContainer,
      @NonNull ConstraintLayout newSignUpParent, @NonNull View phoneSeparator,
      @NonNull TextView tvSignUnPhone, @NonNull TextView tvSignUpBirthday,
      @NonNull TextView tvSignUpPoints, @NonNull TextView tvSignUpRules,
      @NonNull TextView tvSignUpTitle) {
    this.rootView = rootView;
    this.birthdaySeparator = birthdaySeparator;
    this.btnCreatePass = btnCreatePass;
    this.btnSignUp = btnSignUp;
    this.etSignUpDate = etSignUpDate;
    this.etSignUpPhone = etSignUpPhone;
    this.ivSignUp = ivSignUp;
    this.llSUPasswordConainer = llSUPasswordConainer;
    this.llSignUpPhoneContainer = llSignUpPhoneContainer;
    this.newSignUpParent = newSignUpParent;
    this.phoneSeparator = phoneSeparator;
    this.tvSignUnPhone = tvSignUnPhone;
    this.tvSignUpBirthday = tvSignUpBirthday;
    this.tvSignUpPoints = tvSignUpPoints;
    this.tvSignUpRules = tvSignUpRules;
    this.tvSignUpTitle = tvSignUpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object as newSignUpParent, the root passed to bind.
    return rootView;
  }

  @NonNull
  public static FragmentSignUpNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attach; the caller then owns adding
    // the returned root to a view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only as a reference for the root's layout params. Attaching is done
    // explicitly below, so bind runs on the same root either way, and a null parent with
    // attachToParent true fails in addView.
    View root = inflater.inflate(R.layout.fragment_sign_up_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpNewBinding bind(@NonNull View rootView) {
    int id;
    // The block label serves as the single error exit. Before each search, id is set to that
    // view's ID, so a break leaves id holding the first ID that returned null.
    missingId: {
      id = R.id.birthdaySeparator;
      View birthdaySeparator = rootView.findViewById(id);
      if (birthdaySeparator == null) {
        break missingId;
      }

      id = R.id.btnCreatePass;
      MaterialButton btnCreatePass = (MaterialButton) rootView.findViewById(id);
      if (btnCreatePass == null) {
        break missingId;
      }

      id = R.id.btnSignUp;
      MaterialButton btnSignUp = (MaterialButton) rootView.findViewById(id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.etSignUpDate;
      EditText etSignUpDate = (EditText) rootView.findViewById(id);
      if (etSignUpDate == null) {
        break missingId;
      }

      id = R.id.etSignUpPhone;
      // The cast trusts the layout to declare a MaskedEditText under this ID; any other widget
      // class there ends in ClassCastException instead of the missing-view message.
      MaskedEditText etSignUpPhone = (MaskedEditText) rootView.findViewById(id);
      if (etSignUpPhone == null) {
        break missingId;
      }

      id = R.id.ivSignUp;
      ImageView ivSignUp = (ImageView) rootView.findViewById(id);
      if (ivSignUp == null) {
        break missingId;
      }

      id = R.id.llSUPasswordConainer;
      LinearLayout llSUPasswordConainer = (LinearLayout) rootView.findViewById(id);
      if (llSUPasswordConainer == null) {
        break missingId;
      }

      id = R.id.llSignUpPhoneContainer;
      LinearLayout llSignUpPhoneContainer = (LinearLayout) rootView.findViewById(id);
      if (llSignUpPhoneContainer == null) {
        break missingId;
      }

      // Placed between lookups without affecting them, because it reads no ID and cannot break. A
      // root of another class throws ClassCastException at this cast.
      ConstraintLayout newSignUpParent = (ConstraintLayout) rootView;

      id = R.id.phoneSeparator;
      View phoneSeparator = rootView.findViewById(id);
      if (phoneSeparator == null) {
        break missingId;
      }

      id = R.id.tvSignUnPhone;
      TextView tvSignUnPhone = (TextView) rootView.findViewById(id);
      if (tvSignUnPhone == null) {
        break missingId;
      }

      id = R.id.tvSignUpBirthday;
      TextView tvSignUpBirthday = (TextView) rootView.findViewById(id);
      if (tvSignUpBirthday == null) {
        break missingId;
      }

      id = R.id.tvSignUpPoints;
      TextView tvSignUpPoints = (TextView) rootView.findViewById(id);
      if (tvSignUpPoints == null) {
        break missingId;
      }

      id = R.id.tvSignUpRules;
      TextView tvSignUpRules = (TextView) rootView.findViewById(id);
      if (tvSignUpRules == null) {
        break missingId;
      }

      id = R.id.tvSignUpTitle;
      TextView tvSignUpTitle = (TextView) rootView.findViewById(id);
      if (tvSignUpTitle == null) {
        break missingId;
      }

      // Only reached after all fourteen lookups found a view. The root is passed twice, once as
      // rootView and once as newSignUpParent.
      return new FragmentSignUpNewBinding((ConstraintLayout) rootView, birthdaySeparator,
          btnCreatePass, btnSignUp, etSignUpDate, etSignUpPhone, ivSignUp, llSUPasswordConainer,
          llSignUpPhoneContainer, newSignUpParent, phoneSeparator, tvSignUnPhone, tvSignUpBirthday,
          tvSignUpPoints, tvSignUpRules, tvSignUpTitle);
    }
    // For example, a layout lacking tvSignUpPoints produces a message whose resource name ends in
    // id/tvSignUpPoints, found through getResourceName on the saved id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
