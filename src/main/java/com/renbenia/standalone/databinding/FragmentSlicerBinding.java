/*
 * Binds the fragment_slicer layout, whose root is a ConstraintLayout, to four typed child fields:
 * an ImageSlicerView, an AppCompatImageView, a MaterialCardView and a TextView. inflate builds the
 * tree and hands it to bind. bind finds the children by ID in order and either returns a binding
 * or throws for the first absent one.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.renbenia.standalone.features.engagements.ImageSlicerView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentSlicerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageSlicerView imageSlicerView;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final MaterialCardView previewContainer;

  @NonNull
  public final TextView tvPreviewTitle;

  /**
   * Keeps the four child references and the root without checking them; bind is the path that
   * verifies each one exists.
   */
  public FragmentSlicerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageSlicerView imageSlicerView, @NonNull AppCompatImageView ivPreview,
      @NonNull MaterialCardView previewContainer, @NonNull TextView tvPreviewTitle) {
    this.rootView = rootView;
    this.imageSlicerView = imageSlicerView;
    this.ivPreview = ivPreview;
    this.previewContainer = previewContainer;
    this.tvPreviewTitle = tvPreviewTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlicerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlicerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; when attachToParent is true it must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_slicer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlicerBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is written to id before its lookup, so a break to the throw below reports the first
    // missing view among the four.
    missingId: {
      id = R.id.imageSlicerView;
      // A view with this ID that is not an ImageSlicerView, or a subclass of it, throws
      // ClassCastException here.
      ImageSlicerView imageSlicerView = (ImageSlicerView) rootView.findViewById(id);
      if (imageSlicerView == null) {
        break missingId;
      }

      id = R.id.ivPreview;
      AppCompatImageView ivPreview = (AppCompatImageView) rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.previewContainer;
      MaterialCardView previewContainer = (MaterialCardView) rootView.findViewById(id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.tvPreviewTitle;
      TextView tvPreviewTitle = (TextView) rootView.findViewById(id);
      if (tvPreviewTitle == null) {
        break missingId;
      }

      // This cast is the only check on the root's class; a root that is not a ConstraintLayout
      // fails here after all four children were found.
      return new FragmentSlicerBinding((ConstraintLayout) rootView, imageSlicerView, ivPreview,
          previewContainer, tvPreviewTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
