/*
 * Binds the layout_preferences_switch layout: a guideline, a switch, a title and description text,
 * and a separator under a ConstraintLayout root. inflate inflates the layout, may attach it to a
 * parent, and delegates to bind. bind looks each child up in order, breaking out on the first null
 * with that id still set, and builds the binding only when all five were found.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class LayoutPreferencesSwitchBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * A Guideline is a positioning aid inside a ConstraintLayout; it still has an id, so bind
   * requires it like any visible child.
   */
  @NonNull
  public final Guideline gl;

  /**
   * Typed as SwitchCompat from AppCompat, so the view with this id must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchCompat switchPreference;

  @NonNull
  public final TextView tvPreferenceDescription;

  @NonNull
  public final TextView tvPreferenceTitle;

  @NonNull
  public final View vSeparator;

  public LayoutPreferencesSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gl,
      @NonNull SwitchCompat switchPreference, @NonNull TextView tvPreferenceDescription,
      @NonNull TextView tvPreferenceTitle, @NonNull View vSeparator) {
    this.rootView = rootView;
    this.gl = gl;
    this.switchPreference = switchPreference;
    this.tvPreferenceDescription = tvPreferenceDescription;
    this.tvPreferenceTitle = tvPreferenceTitle;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPreferencesSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPreferencesSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is off so the root is returned for bind; the parent only supplies layout params,
    // and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_preferences_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPreferencesSwitchBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      // The guideline is checked first, so a missing guideline is reported even if the later views
      // are missing too.
      id = R.id.gl;
      Guideline gl = rootView.findViewById(id);
      if (gl == null) {
        break missingId;
      }

      id = R.id.switchPreference;
      SwitchCompat switchPreference = rootView.findViewById(id);
      if (switchPreference == null) {
        break missingId;
      }

      id = R.id.tvPreferenceDescription;
      TextView tvPreferenceDescription = rootView.findViewById(id);
      if (tvPreferenceDescription == null) {
        break missingId;
      }

      id = R.id.tvPreferenceTitle;
      TextView tvPreferenceTitle = rootView.findViewById(id);
      if (tvPreferenceTitle == null) {
        break missingId;
      }

      // The vSeparator id name is reused across layouts; lookup is limited to this root, so those
      // other layouts do not interfere.
      id = R.id.vSeparator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      return new LayoutPreferencesSwitchBinding((ConstraintLayout) rootView, gl, switchPreference,
          tvPreferenceDescription, tvPreferenceTitle, vSeparator);
    }
    // Reached only after a break, with id naming the failed lookup; the resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
