/*
 * Wraps the main feed card in a holder with typed fields: a MaterialCardView root holding a logo
 * and unlocked icon, title and body text, a plain gradient view and a WebView. The inflate
 * overloads build the card from R.layout.model_feed and pass it to bind. bind finds all six
 * children by ID and returns them in one holder, or throws for the first one that is missing.
 * Callers fill the card through these fields and show it through getRoot.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.card.MaterialCardView;

public final class ModelFeedBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView ivFeedLogo;

  @NonNull
  public final ImageView ivUnlocked;

  @NonNull
  public final TextView tvFeedModelBody;

  @NonNull
  public final TextView tvFeedModelTitle;

  @NonNull
  public final View vGradient;

  @NonNull
  public final WebView wvDcmHolder;

  public ModelFeedBinding(@NonNull MaterialCardView rootView, @NonNull ImageView ivFeedLogo,
      @NonNull ImageView ivUnlocked, @NonNull TextView tvFeedModelBody,
      @NonNull TextView tvFeedModelTitle, @NonNull View vGradient, @NonNull WebView wvDcmHolder) {
    this.rootView = rootView;
    this.ivFeedLogo = ivFeedLogo;
    this.ivUnlocked = ivUnlocked;
    this.tvFeedModelBody = tvFeedModelBody;
    this.tvFeedModelTitle = tvFeedModelTitle;
    this.vGradient = vGradient;
    this.wvDcmHolder = wvDcmHolder;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelFeedBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached card with no parent or container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes inflate return the card itself, which bind expects. The
    // parent still provides layout params, and addView below attaches the card only when asked.
    View root = inflater.inflate(R.layout.model_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelFeedBinding bind(@NonNull View rootView) {
    // Looks up each required view and reports the first one that is missing.
    int id;
    // Checks run in field order. With ivUnlocked and wvDcmHolder both absent, the break fires at
    // ivUnlocked and only that view is named.
    missingId: {
      ImageView ivFeedLogo = rootView.findViewById(R.id.ivFeedLogo);
      if (ivFeedLogo == null) {
        id = R.id.ivFeedLogo;
        break missingId;
      }

      ImageView ivUnlocked = rootView.findViewById(R.id.ivUnlocked);
      if (ivUnlocked == null) {
        id = R.id.ivUnlocked;
        break missingId;
      }

      TextView tvFeedModelBody = rootView.findViewById(R.id.tvFeedModelBody);
      if (tvFeedModelBody == null) {
        id = R.id.tvFeedModelBody;
        break missingId;
      }

      TextView tvFeedModelTitle = rootView.findViewById(R.id.tvFeedModelTitle);
      if (tvFeedModelTitle == null) {
        id = R.id.tvFeedModelTitle;
        break missingId;
      }

      // Typed only as View, so any widget with this ID satisfies the lookup.
      View vGradient = rootView.findViewById(R.id.vGradient);
      if (vGradient == null) {
        id = R.id.vGradient;
        break missingId;
      }

      // The WebView is required like the rest, so a card layout without it cannot be bound.
      WebView wvDcmHolder = rootView.findViewById(R.id.wvDcmHolder);
      if (wvDcmHolder == null) {
        id = R.id.wvDcmHolder;
        break missingId;
      }

      // The cast needs a MaterialCardView root; otherwise a ClassCastException is thrown here.
      return new ModelFeedBinding((MaterialCardView) rootView, ivFeedLogo, ivUnlocked,
          tvFeedModelBody, tvFeedModelTitle, vGradient, wvDcmHolder);
    }
    // The first missing ID is resolved to its resource name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
