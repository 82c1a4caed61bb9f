/*
 * Ties the views of the fragment_sign_up layout to typed final fields so callers reach them
 * without their own lookups. Control runs from inflate, which builds the view tree, to bind, which
 * finds each required child by ID, checks it and hands all of them to the constructor. The root
 * must be a ConstraintLayout, and signUpParent holds that same root object. A missing child stops
 * binding with a NullPointerException that names the first ID not found.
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

public final class FragmentSignUpBinding implements ViewBinding {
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
  public final View phoneSeparator;

  @NonNull
  public final ConstraintLayout signUpParent;

  @NonNull
  public final TextView tvSignUnPhone;

  @NonNull
  public final TextView tvSignUpBirthday;

  @NonNull
  public final TextView tvSignUpRules;

  @NonNull
  public final TextView tvSignUpTitle;

  public FragmentSignUpBinding(@NonNull ConstraintLayout rootView, @NonNull View birthdaySeparator,
      @NonNull MaterialButton btnCreatePass, @NonNull MaterialButton btnSignUp,
      @NonNull EditText etSignUpDate, @NonNull MaskedEditText etSignUpPhone,
      @NonNull ImageView ivSignUp, @NonNull LinearLayout llSUPasswordConainer,
      @NonNull LinearLayout llSignUpPhoneContainer, @NonNull View phoneSeparator,
      @NonNull ConstraintLayout signUpParent, @NonNull TextView tvSignUnPhone,
      @NonNull TextView tvSignUpBirthday, @NonNull TextView tvSignUpRules,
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
    this.phoneSeparator = phoneSeparator;
    this.signUpParent = signUpParent;
    this.tvSignUnPhone = tvSignUnPhone;
    this.tvSignUpBirthday = tvSignUpBirthday;
    this.tvSignUpRules = tvSignUpRules;
    this.tvSignUpTitle = tvSignUpTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attachToRoot false lets it build fitting layout params
    // for the root, while adding is left to the next step. attachToParent true with a null parent
    // fails on addView.
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its ID in id before searching, and any null result breaks to the throw
    // after this block. So id names the first absent view, in the order checked here.
    missingId: {
      id = R.id.birthdaySeparator;
      View birthdaySeparator = rootView.findViewById(id);
      if (birthdaySeparator == null) {
        break missingId;
      }

      id = R.id.btnCreatePass;
      // A view found under this ID but of another class fails the cast with ClassCastException,
      // not with the missing-ID error.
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

      id = R.id.phoneSeparator;
      View phoneSeparator = rootView.findViewById(id);
      if (phoneSeparator == null) {
        break missingId;
      }

      // The root itself fills this field without any lookup, so this step cannot break out. A root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout signUpParent = (ConstraintLayout) rootView;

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

      // Reached only when all thirteen lookups succeeded.
      return new FragmentSignUpBinding((ConstraintLayout) rootView, birthdaySeparator, btnCreatePass,
          btnSignUp, etSignUpDate, etSignUpPhone, ivSignUp, llSUPasswordConainer,
          llSignUpPhoneContainer, phoneSeparator, signUpParent, tvSignUnPhone, tvSignUpBirthday,
          tvSignUpRules, tvSignUpTitle);
    }
    // getResourceName gives the ID in package:type/entry form, so an absent btnSignUp yields a
    // message ending in id/btnSignUp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
