/*
 * Binds the R.layout.model_program_header layout, whose root is a ConstraintLayout, to seven typed
 * child references. Among them is a MaterialCardView nested inside the header rather than serving
 * as its root. inflate builds the tree and delegates to bind. bind resolves each child in a fixed
 * order, and either constructs the holder or throws NullPointerException naming the first ID it
 * could not find.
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
import com.google.android.material.card.MaterialCardView;

public final class ModelProgramHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final MaterialCardView progressContainer;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final View progressView;

  @NonNull
  public final TextView tvBody;

  @NonNull
  public final TextView tvProgress;

  /**
   * Assigns the references as given, with no null or type checks, so the safety of the fields
   * depends on bind having supplied them.
   */
  public ModelProgramHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView ivLogo, @NonNull MaterialCardView progressContainer,
      @NonNull ConstraintLayout progressLayout, @NonNull View progressView,
      @NonNull TextView tvBody, @NonNull TextView tvProgress) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.ivLogo = ivLogo;
    this.progressContainer = progressContainer;
    this.progressLayout = progressLayout;
    this.progressView = progressView;
    this.tvBody = tvBody;
    this.tvProgress = tvProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelProgramHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelProgramHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attachment is handled by hand so the method returns
    // the header root rather than the parent.
    View root = inflater.inflate(R.layout.model_program_header, parent, false);
    // Adding the root requires a non-null parent; a null parent combined with true throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelProgramHeaderBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup jumps past the return, with id holding the failing constant.
    // Example: if btnClose and ivLogo exist but progressContainer does not, id ends as
    // R.id.progressContainer and progressLayout, progressView, tvBody and tvProgress are not
    // looked up.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.ivLogo;
      ImageView ivLogo = rootView.findViewById(id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.progressContainer;
      // The expected view is a MaterialCardView inside the tree; a view with this ID of another
      // type throws ClassCastException at this assignment.
      MaterialCardView progressContainer = rootView.findViewById(id);
      if (progressContainer == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      ConstraintLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progressView;
      // Declared as plain View, so any view type with this ID is accepted.
      View progressView = rootView.findViewById(id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.tvBody;
      TextView tvBody = rootView.findViewById(id);
      if (tvBody == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all seven children are found, so a root of
      // another type surfaces here as ClassCastException.
      return new ModelProgramHeaderBinding((ConstraintLayout) rootView, btnClose, ivLogo,
          progressContainer, progressLayout, progressView, tvBody, tvProgress);
    }
    // Converts the ID left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
