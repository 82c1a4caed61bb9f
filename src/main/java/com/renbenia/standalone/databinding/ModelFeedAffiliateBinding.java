/*
 * Wraps an affiliate feed card, a MaterialCardView root with an image and a text label, in a
 * holder with typed fields. The inflate overloads build the card from
 * R.layout.model_feed_affiliate and pass it to bind. bind requires both children and returns them
 * in one holder. Callers set the image and text through ivAffiliate and tvAffiliate and add
 * getRoot to their list.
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

public final class ModelFeedAffiliateBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivAffiliate;

  @NonNull
  public final TextView tvAffiliate;

  public ModelFeedAffiliateBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageView ivAffiliate, @NonNull TextView tvAffiliate) {
    this.rootView = rootView;
    this.ivAffiliate = ivAffiliate;
    this.tvAffiliate = tvAffiliate;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelFeedAffiliateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelFeedAffiliateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the card's root comes back from inflate, and bind runs on that root. The
    // parent only supplies layout params until addView attaches the card.
    View root = inflater.inflate(R.layout.model_feed_affiliate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelFeedAffiliateBinding bind(@NonNull View rootView) {
    // Looks up each required view and reports the first one that is missing.
    int id;
    // ivAffiliate is checked before tvAffiliate, so when both are absent the message names
    // ivAffiliate only.
    missingId: {
      ImageView ivAffiliate = rootView.findViewById(R.id.ivAffiliate);
      if (ivAffiliate == null) {
        id = R.id.ivAffiliate;
        break missingId;
      }

      TextView tvAffiliate = rootView.findViewById(R.id.tvAffiliate);
      if (tvAffiliate == null) {
        id = R.id.tvAffiliate;
        break missingId;
      }

      // The root element must be a MaterialCardView for this cast; any other type throws
      // ClassCastException instead of the missing-view error.
      return new ModelFeedAffiliateBinding((MaterialCardView) rootView, ivAffiliate, tvAffiliate);
    }
    // Looks up the resource name of the first absent view for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
