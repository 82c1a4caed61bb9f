/*
 * Exposes the layout_personal_info layout as typed fields: an edit button, a nested
 * ConstraintLayout container, title and value texts, and a separator, all under a LinearLayout
 * root. The inflate overloads create the tree, attach it only on request, and pass it to bind.
 * bind resolves the five children in a fixed order and throws a NullPointerException naming the
 * first one missing, so a binding only exists when every child is present.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class LayoutPersonalInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnEdit;

  /**
   * A ConstraintLayout nested inside the LinearLayout root; unlike the root-as-parent fields of
   * the fragment bindings, it is a separate child found by id.
   */
  @NonNull
  public final ConstraintLayout containerEdit;

  @NonNull
  public final TextView tvPersonalTitle;

  @NonNull
  public final TextView tvPersonalValue;

  @NonNull
  public final View vSeparator;

  public LayoutPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnEdit, @NonNull ConstraintLayout containerEdit,
      @NonNull TextView tvPersonalTitle, @NonNull TextView tvPersonalValue,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.containerEdit = containerEdit;
    this.tvPersonalTitle = tvPersonalTitle;
    this.tvPersonalValue = tvPersonalValue;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachment off gives the root parent-derived layout params while
    // returning the root itself; with attachToParent true the parent must not be null.
    View root = inflater.inflate(R.layout.layout_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPersonalInfoBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    // Order matters only for reporting: with btnEdit and vSeparator both missing, only btnEdit is
    // named, because the first failed check breaks out.
    missingId: {
      id = R.id.btnEdit;
      MaterialButton btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.containerEdit;
      // The found view must really be a ConstraintLayout; the implicit cast on assignment throws
      // ClassCastException otherwise.
      ConstraintLayout containerEdit = rootView.findViewById(id);
      if (containerEdit == null) {
        break missingId;
      }

      id = R.id.tvPersonalTitle;
      TextView tvPersonalTitle = rootView.findViewById(id);
      if (tvPersonalTitle == null) {
        break missingId;
      }

      id = R.id.tvPersonalValue;
      TextView tvPersonalValue = rootView.findViewById(id);
      if (tvPersonalValue == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws, even after all five lookups succeed.
      return new LayoutPersonalInfoBinding((LinearLayout) rootView, btnEdit, containerEdit,
          tvPersonalTitle, tvPersonalValue, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
