/*
 * Binds the fragment_create_password layout under a ConstraintLayout root. The layout holds two
 * MaterialButtons, an EditText, an ImageView, a LinearLayout container, a separator view and three
 * text views. inflate inflates the layout unattached, optionally adds it to the given parent and
 * calls bind. bind looks up all nine children in declaration order and returns a holder only when
 * every one is present; otherwise it throws for the first absent id. The holder's fields are
 * final, so a new view tree needs a new bind.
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

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

// ViewBinding бинд для layout: fragment_create_password
public final class FragmentCreatePasswordBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the root it is given to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCreatePass;

  @NonNull
  public final MaterialButton btnPassSignIn;

  @NonNull
  public final EditText etPasswordCreate;

  @NonNull
  public final ImageView ivPasswordCreate;

  /**
   * Lookups below search the whole subtree of rootView, so views nested inside this container are
   * found from the root as well.
   */
  @NonNull
  public final LinearLayout llPasswordConainer;

  @NonNull
  public final View passwordSeparator;

  @NonNull
  public final TextView tvPassSecure;

  @NonNull
  public final TextView tvPasswordCreate;

  @NonNull
  public final TextView tvPasswordTitle;

  public FragmentCreatePasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCreatePass, @NonNull MaterialButton btnPassSignIn,
      @NonNull EditText etPasswordCreate, @NonNull ImageView ivPasswordCreate,
      @NonNull LinearLayout llPasswordConainer, @NonNull View passwordSeparator,
      @NonNull TextView tvPassSecure, @NonNull TextView tvPasswordCreate,
      @NonNull TextView tvPasswordTitle) {
    this.rootView = rootView;
    this.btnCreatePass = btnCreatePass;
    this.btnPassSignIn = btnPassSignIn;
    this.etPasswordCreate = etPasswordCreate;
    this.ivPasswordCreate = ivPasswordCreate;
    this.llPasswordConainer = llPasswordConainer;
    this.passwordSeparator = passwordSeparator;
    this.tvPassSecure = tvPassSecure;
    this.tvPasswordCreate = tvPasswordCreate;
    this.tvPasswordTitle = tvPasswordTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreatePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form supplies no parent, so the root gets no parent layout params and
    // stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreatePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the call returns the layout's root instead of parent; with
    // attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_create_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreatePasswordBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.btnCreatePass;
      // Each lookup first records its id, so on a null result the break carries that exact id to
      // the error path below.
      MaterialButton btnCreatePass = rootView.findViewById(id);
      if (btnCreatePass == null) {
        break missingId;
      }

      id = R.id.btnPassSignIn;
      MaterialButton btnPassSignIn = rootView.findViewById(id);
      if (btnPassSignIn == null) {
        break missingId;
      }

      id = R.id.etPasswordCreate;
      // A view of another class under this id throws ClassCastException at this assignment instead
      // of taking the missing-view path.
      EditText etPasswordCreate = rootView.findViewById(id);
      if (etPasswordCreate == null) {
        break missingId;
      }

      id = R.id.ivPasswordCreate;
      ImageView ivPasswordCreate = rootView.findViewById(id);
      if (ivPasswordCreate == null) {
        break missingId;
      }

      id = R.id.llPasswordConainer;
      LinearLayout llPasswordConainer = rootView.findViewById(id);
      if (llPasswordConainer == null) {
        break missingId;
      }

      id = R.id.passwordSeparator;
      View passwordSeparator = rootView.findViewById(id);
      if (passwordSeparator == null) {
        break missingId;
      }

      id = R.id.tvPassSecure;
      TextView tvPassSecure = rootView.findViewById(id);
      if (tvPassSecure == null) {
        break missingId;
      }

      id = R.id.tvPasswordCreate;
      TextView tvPasswordCreate = rootView.findViewById(id);
      if (tvPasswordCreate == null) {
        break missingId;
      }

      id = R.id.tvPasswordTitle;
      TextView tvPasswordTitle = rootView.findViewById(id);
      if (tvPasswordTitle == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; e.g. if tvPassSecure were absent, the block would
      // exit with id equal to R.id.tvPassSecure, and tvPasswordCreate and tvPasswordTitle would
      // never be looked up.
      return new FragmentCreatePasswordBinding((ConstraintLayout) rootView, btnCreatePass,
          btnPassSignIn, etPasswordCreate, ivPasswordCreate, llPasswordConainer, passwordSeparator,
          tvPassSecure, tvPasswordCreate, tvPasswordTitle);
    }
    // getResourceName turns the recorded id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
