/*
 * Binds the fragment_sms_code layout to typed final fields for its nine required children, with a
 * ConstraintLayout as root. inflate builds the tree, bind looks up each child by ID in
 * alphabetical order of name, and the constructor stores the results. The first absent ID ends
 * binding with a NullPointerException that names it. A child of the wrong class ends it with a
 * ClassCastException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.renbenia.standalone.ui.views.CodeEditTextV;
import com.google.android.material.button.MaterialButton;

public final class FragmentSmsCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnStartOver;

  @NonNull
  public final CodeEditTextV etSmsCode;

  /**
   * A Guideline is a View subclass, so it is found by findViewById like the other children and
   * must be present in the layout for binding to succeed.
   */
  @NonNull
  public final Guideline glSmsCode;

  @NonNull
  public final ImageView ivSmsCode;

  @NonNull
  public final LinearLayout llSmsCodeConainer;

  @NonNull
  public final View smsSeparator;

  @NonNull
  public final TextView tvSmsCode;

  @NonNull
  public final TextView tvSmsCodeSecure;

  @NonNull
  public final TextView tvSmsCodeTitle;

  /**
   * Three TextView parameters sit next to each other, so passing them out of order compiles and
   * silently swaps tvSmsCode, tvSmsCodeSecure and tvSmsCodeTitle.
   */
  public FragmentSmsCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnStartOver, @NonNull CodeEditTextV etSmsCode,
      @NonNull Guideline glSmsCode, @NonNull ImageView ivSmsCode,
      @NonNull LinearLayout llSmsCodeConainer, @NonNull View smsSeparator,
      @NonNull TextView tvSmsCode, @NonNull TextView tvSmsCodeSecure,
      @NonNull TextView tvSmsCodeTitle) {
    this.rootView = rootView;
    this.btnStartOver = btnStartOver;
    this.etSmsCode = etSmsCode;
    this.glSmsCode = glSmsCode;
    this.ivSmsCode = ivSmsCode;
    this.llSmsCodeConainer = llSmsCodeConainer;
    this.smsSeparator = smsSeparator;
    this.tvSmsCode = tvSmsCode;
    this.tvSmsCodeSecure = tvSmsCodeSecure;
    this.tvSmsCodeTitle = tvSmsCodeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSmsCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes are not turned into layout params until it
    // is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSmsCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the explicit addView below does the attaching; that call needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_sms_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSmsCodeBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one failure path. id is updated before every search, so when a
    // lookup returns null the break carries the ID of that first absent view to the throw.
    missingId: {
      id = R.id.btnStartOver;
      MaterialButton btnStartOver = (MaterialButton) rootView.findViewById(id);
      if (btnStartOver == null) {
        break missingId;
      }

      id = R.id.etSmsCode;
      // The cast relies on the layout declaring a CodeEditTextV here; any other class under this
      // ID throws ClassCastException.
      CodeEditTextV etSmsCode = (CodeEditTextV) rootView.findViewById(id);
      if (etSmsCode == null) {
        break missingId;
      }

      id = R.id.glSmsCode;
      Guideline glSmsCode = (Guideline) rootView.findViewById(id);
      if (glSmsCode == null) {
        break missingId;
      }

      id = R.id.ivSmsCode;
      ImageView ivSmsCode = (ImageView) rootView.findViewById(id);
      if (ivSmsCode == null) {
        break missingId;
      }

      id = R.id.llSmsCodeConainer;
      LinearLayout llSmsCodeConainer = (LinearLayout) rootView.findViewById(id);
      if (llSmsCodeConainer == null) {
        break missingId;
      }

      id = R.id.smsSeparator;
      // No cast is needed, as this field is typed as a plain View.
      View smsSeparator = rootView.findViewById(id);
      if (smsSeparator == null) {
        break missingId;
      }

      id = R.id.tvSmsCode;
      TextView tvSmsCode = (TextView) rootView.findViewById(id);
      if (tvSmsCode == null) {
        break missingId;
      }

      id = R.id.tvSmsCodeSecure;
      TextView tvSmsCodeSecure = (TextView) rootView.findViewById(id);
      if (tvSmsCodeSecure == null) {
        break missingId;
      }

      id = R.id.tvSmsCodeTitle;
      TextView tvSmsCodeTitle = (TextView) rootView.findViewById(id);
      if (tvSmsCodeTitle == null) {
        break missingId;
      }

      return new FragmentSmsCodeBinding((ConstraintLayout) rootView, btnStartOver, etSmsCode,
          glSmsCode, ivSmsCode, llSmsCodeConainer, smsSeparator, tvSmsCode, tvSmsCodeSecure,
          tvSmsCodeTitle);
    }
    // An absent smsSeparator, for instance, gives a message ending in id/smsSeparator, since
    // getResourceName returns the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
