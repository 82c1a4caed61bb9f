/*
 * Gives typed references into the fragment_zip_code layout: a decline button, a custom code entry
 * field, a separator view, title and body texts, and the root again as zipCodeParent. Inflation
 * goes through inflate, which may attach the root to a parent and then calls bind. bind resolves
 * each child under the root and aborts with a NullPointerException on the first one not found, so
 * every field of a returned binding is set.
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
import com.renbenia.standalone.ui.views.CodeEditTextV;
import com.google.android.material.button.MaterialButton;

public final class FragmentZipCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnZipDecline;

  /**
   * Declared as the app's CodeEditTextV, so the view carrying this id must be of that class; a
   * plain EditText there would make the assignment in bind fail with ClassCastException.
   */
  @NonNull
  public final CodeEditTextV etZipCode;

  /**
   * Typed only as View because nothing beyond View members is needed from the separator.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final TextView tvZipBody;

  @NonNull
  public final TextView tvZipTitle;

  @NonNull
  public final ConstraintLayout zipCodeParent;

  public FragmentZipCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnZipDecline, @NonNull CodeEditTextV etZipCode,
      @NonNull View separator1, @NonNull TextView tvZipBody, @NonNull TextView tvZipTitle,
      @NonNull ConstraintLayout zipCodeParent) {
    this.rootView = rootView;
    this.btnZipDecline = btnZipDecline;
    this.etZipCode = etZipCode;
    this.separator1 = separator1;
    this.tvZipBody = tvZipBody;
    this.tvZipTitle = tvZipTitle;
    this.zipCodeParent = zipCodeParent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentZipCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentZipCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent but keeping attachment off yields params sized for that parent while
    // returning the root itself; attaching afterwards by hand requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_zip_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentZipCodeBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.btnZipDecline;
      MaterialButton btnZipDecline = rootView.findViewById(id);
      if (btnZipDecline == null) {
        break missingId;
      }

      id = R.id.etZipCode;
      // findViewById infers its return type from the target, so the cast to CodeEditTextV happens
      // on assignment, before the null check.
      CodeEditTextV etZipCode = rootView.findViewById(id);
      if (etZipCode == null) {
        break missingId;
      }

      id = R.id.separator1;
      View separator1 = rootView.findViewById(id);
      if (separator1 == null) {
        break missingId;
      }

      id = R.id.tvZipBody;
      TextView tvZipBody = rootView.findViewById(id);
      if (tvZipBody == null) {
        break missingId;
      }

      id = R.id.tvZipTitle;
      TextView tvZipTitle = rootView.findViewById(id);
      if (tvZipTitle == null) {
        break missingId;
      }

      // The root carries the zipCodeParent id, so it serves as both rootView and zipCodeParent.
      ConstraintLayout zipCodeParent = (ConstraintLayout) rootView;

      return new FragmentZipCodeBinding((ConstraintLayout) rootView, btnZipDecline, etZipCode,
          separator1, tvZipBody, tvZipTitle, zipCodeParent);
    }
    // id still holds the value of the lookup that failed, e.g. separator1 if the first two lookups
    // succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
