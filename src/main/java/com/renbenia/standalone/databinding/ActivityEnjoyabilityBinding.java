/*
 * Binds the activity_enjoyability layout, a ConstraintLayout root containing brand and share
 * cards, six buttons, a brand image and logo, a points container and three text views. inflate
 * builds the tree and hands it to bind, which resolves each child by ID in a fixed order and
 * throws naming the first missing one. The root is exposed twice, as rootView and as
 * mainContainer, because bind treats the root itself as the main container rather than looking it
 * up.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiTextView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Instances only hold references; creating one does not change any view.
 */
public final class ActivityEnjoyabilityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView brandCard;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final MaterialButton btnLink;

  @NonNull
  public final MaterialButton btnNotNow;

  @NonNull
  public final MaterialButton btnShareFacebook;

  @NonNull
  public final MaterialButton btnShareGeneral;

  @NonNull
  public final MaterialButton btnShareTwitter;

  @NonNull
  public final ImageView ivBrandImage;

  @NonNull
  public final ImageView ivBrandLogo;

  /**
   * Refers to the same view as rootView, so changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout mainContainer;

  @NonNull
  public final LinearLayout pointsContainer;

  @NonNull
  public final MaterialCardView shareCard;

  /**
   * An EmojiTextView, so the layout must declare that class for this ID or the cast in bind fails.
   */
  @NonNull
  public final EmojiTextView tvCompletion;

  @NonNull
  public final TextView tvPoints;

  @NonNull
  public final TextView tvShareText;

  public ActivityEnjoyabilityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView brandCard, @NonNull MaterialButton btnDone,
      @NonNull MaterialButton btnLink, @NonNull MaterialButton btnNotNow,
      @NonNull MaterialButton btnShareFacebook, @NonNull MaterialButton btnShareGeneral,
      @NonNull MaterialButton btnShareTwitter, @NonNull ImageView ivBrandImage,
      @NonNull ImageView ivBrandLogo, @NonNull ConstraintLayout mainContainer,
      @NonNull LinearLayout pointsContainer, @NonNull MaterialCardView shareCard,
      @NonNull EmojiTextView tvCompletion, @NonNull TextView tvPoints,
      @NonNull TextView tvShareText) {
    this.rootView = rootView;
    this.brandCard = brandCard;
    this.btnDone = btnDone;
    this.btnLink = btnLink;
    this.btnNotNow = btnNotNow;
    this.btnShareFacebook = btnShareFacebook;
    this.btnShareGeneral = btnShareGeneral;
    this.btnShareTwitter = btnShareTwitter;
    this.ivBrandImage = ivBrandImage;
    this.ivBrandLogo = ivBrandLogo;
    this.mainContainer = mainContainer;
    this.pointsContainer = pointsContainer;
    this.shareCard = shareCard;
    this.tvCompletion = tvCompletion;
    this.tvPoints = tvPoints;
    this.tvShareText = tvShareText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnjoyabilityBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives an unattached root with no parent-supplied layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnjoyabilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, which bind then
    // casts; passing true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_enjoyability, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnjoyabilityBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.brandCard;
      MaterialCardView brandCard = (MaterialCardView) rootView.findViewById(id);
      if (brandCard == null) {
        break missingId;
      }

      id = R.id.btnDone;
      MaterialButton btnDone = (MaterialButton) rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.btnLink;
      MaterialButton btnLink = (MaterialButton) rootView.findViewById(id);
      if (btnLink == null) {
        break missingId;
      }

      id = R.id.btnNotNow;
      MaterialButton btnNotNow = (MaterialButton) rootView.findViewById(id);
      if (btnNotNow == null) {
        break missingId;
      }

      id = R.id.btnShareFacebook;
      MaterialButton btnShareFacebook = (MaterialButton) rootView.findViewById(id);
      if (btnShareFacebook == null) {
        break missingId;
      }

      id = R.id.btnShareGeneral;
      MaterialButton btnShareGeneral = (MaterialButton) rootView.findViewById(id);
      if (btnShareGeneral == null) {
        break missingId;
      }

      id = R.id.btnShareTwitter;
      MaterialButton btnShareTwitter = (MaterialButton) rootView.findViewById(id);
      if (btnShareTwitter == null) {
        break missingId;
      }

      id = R.id.ivBrandImage;
      ImageView ivBrandImage = (ImageView) rootView.findViewById(id);
      if (ivBrandImage == null) {
        break missingId;
      }

      id = R.id.ivBrandLogo;
      ImageView ivBrandLogo = (ImageView) rootView.findViewById(id);
      if (ivBrandLogo == null) {
        break missingId;
      }

      // No lookup happens for the main container: the root is cast directly and id is not updated,
      // so this step is never the one reported as missing. A root that is not a ConstraintLayout
      // fails here with ClassCastException.
      ConstraintLayout mainContainer = (ConstraintLayout) rootView;

      // Lookups resume here. For example, if shareCard is absent, pointsContainer has already been
      // found, id holds R.id.shareCard at the break, and the three text views are never searched.
      id = R.id.pointsContainer;
      LinearLayout pointsContainer = (LinearLayout) rootView.findViewById(id);
      if (pointsContainer == null) {
        break missingId;
      }

      id = R.id.shareCard;
      MaterialCardView shareCard = (MaterialCardView) rootView.findViewById(id);
      if (shareCard == null) {
        break missingId;
      }

      id = R.id.tvCompletion;
      EmojiTextView tvCompletion = (EmojiTextView) rootView.findViewById(id);
      if (tvCompletion == null) {
        break missingId;
      }

      id = R.id.tvPoints;
      TextView tvPoints = (TextView) rootView.findViewById(id);
      if (tvPoints == null) {
        break missingId;
      }

      id = R.id.tvShareText;
      TextView tvShareText = (TextView) rootView.findViewById(id);
      if (tvShareText == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed; the already-cast root fills both the
      // first parameter and the mainContainer parameter.
      return new ActivityEnjoyabilityBinding(mainContainer, brandCard, btnDone,
          btnLink, btnNotNow, btnShareFacebook, btnShareGeneral, btnShareTwitter, ivBrandImage,
          ivBrandLogo, mainContainer, pointsContainer, shareCard, tvCompletion, tvPoints,
          tvShareText);
    }
    // id here is never the main container's, only one of the fourteen looked-up IDs, so the
    // message always names a child that bind searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
