/*
 * Binds the R.layout.model_web_double card, a MaterialCardView root, to three ImageViews, a
 * TextView and a plain View. inflate inflates the layout, attaches it only when asked, and calls
 * bind. bind resolves the five children in order and either builds the holder or throws
 * NullPointerException naming the first missing ID.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.card.MaterialCardView;

public final class ModelWebDoubleBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivSurveyBadge;

  @NonNull
  public final ImageView ivWebTileImage;

  @NonNull
  public final ImageView noWebContentFillView;

  @NonNull
  public final TextView tvNoWebAvailableTxt;

  @NonNull
  public final View vGradient;

  /**
   * Fields are assigned directly and never changed afterwards; only bind verifies that the
   * arguments exist.
   */
  public ModelWebDoubleBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivSurveyBadge, @NonNull ImageView ivWebTileImage,
      @NonNull ImageView noWebContentFillView, @NonNull TextView tvNoWebAvailableTxt,
      @NonNull View vGradient) {
    this.rootView = rootView;
    this.ivSurveyBadge = ivSurveyBadge;
    this.ivWebTileImage = ivWebTileImage;
    this.noWebContentFillView = noWebContentFillView;
    this.tvNoWebAvailableTxt = tvNoWebAvailableTxt;
    this.vGradient = vGradient;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelWebDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelWebDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returning root instead of parent depends on always passing false here and attaching
    // separately.
    View root = inflater.inflate(R.layout.model_web_double, parent, false);
    // parent must be non-null when this branch runs, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelWebDoubleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. For example, a missing noWebContentFillView leaves id at
    // R.id.noWebContentFillView after two successful lookups, and the last two are never searched.
    missingId: {
      id = R.id.ivSurveyBadge;
      ImageView ivSurveyBadge = rootView.findViewById(id);
      if (ivSurveyBadge == null) {
        break missingId;
      }

      id = R.id.ivWebTileImage;
      ImageView ivWebTileImage = rootView.findViewById(id);
      if (ivWebTileImage == null) {
        break missingId;
      }

      id = R.id.noWebContentFillView;
      ImageView noWebContentFillView = rootView.findViewById(id);
      if (noWebContentFillView == null) {
        break missingId;
      }

      id = R.id.tvNoWebAvailableTxt;
      TextView tvNoWebAvailableTxt = rootView.findViewById(id);
      if (tvNoWebAvailableTxt == null) {
        break missingId;
      }

      id = R.id.vGradient;
      // Typed as plain View, so this check fails only if no view with the ID exists in the tree.
      View vGradient = rootView.findViewById(id);
      if (vGradient == null) {
        break missingId;
      }

      // The cast to MaterialCardView is applied only after every child lookup has succeeded.
      return new ModelWebDoubleBinding((MaterialCardView) rootView, ivSurveyBadge, ivWebTileImage,
          noWebContentFillView, tvNoWebAvailableTxt, vGradient);
    }
    // This is reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
