/*
 * Holds typed references to the views of the model_web_single layout, whose root is a
 * MaterialCardView. The inflate methods build the view tree and pass its root to bind. bind looks
 * up each required child by id and throws as soon as one is absent.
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

public final class ModelWebSingleBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivSurveyBadge;

  @NonNull
  public final ImageView ivWebSingleImage;

  @NonNull
  public final TextView tvSubbody;

  @NonNull
  public final View vGradient;

  public ModelWebSingleBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivSurveyBadge, @NonNull ImageView ivWebSingleImage,
      @NonNull TextView tvSubbody, @NonNull View vGradient) {
    this.rootView = rootView;
    this.ivSurveyBadge = ivSurveyBadge;
    this.ivWebSingleImage = ivWebSingleImage;
    this.tvSubbody = tvSubbody;
    this.vGradient = vGradient;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelWebSingleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelWebSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching is always off here, so the
    // returned root is the layout's own root; attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.model_web_single, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelWebSingleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before testing the result, so after a break the id holds the first
    // missing view, checked in the order ivSurveyBadge, ivWebSingleImage, tvSubbody, vGradient.
    missingId: {
      id = R.id.ivSurveyBadge;
      ImageView ivSurveyBadge = rootView.findViewById(id);
      if (ivSurveyBadge == null) {
        break missingId;
      }

      id = R.id.ivWebSingleImage;
      ImageView ivWebSingleImage = rootView.findViewById(id);
      if (ivWebSingleImage == null) {
        break missingId;
      }

      id = R.id.tvSubbody;
      TextView tvSubbody = rootView.findViewById(id);
      if (tvSubbody == null) {
        break missingId;
      }

      id = R.id.vGradient;
      View vGradient = rootView.findViewById(id);
      if (vGradient == null) {
        break missingId;
      }

      // The cast requires the given root to be a MaterialCardView, otherwise it throws
      // ClassCastException.
      return new ModelWebSingleBinding((MaterialCardView) rootView, ivSurveyBadge,
          ivWebSingleImage, tvSubbody, vGradient);
    }
    // getResourceName turns the numeric id into its readable resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
