/*
 * Declares the view references and bindable variables for the activity_enjoyability_new layout,
 * and leaves to a subclass how the variables reach the views through the abstract setters. The
 * constructor receives every view already resolved and stores it in a final field, so the
 * references never change. Callers get an instance through inflate, which builds the layout and
 * its binding together, or through bind, which attaches to a view that is already inflated. Both
 * use the default component when none is given.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renbenia.standalone.R;
import com.renbenia.standalone.models.model.FeedItem;
import com.renbenia.standalone.ui.views.AutofitEmojiTextView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

public abstract class ActivityEnjoyabilityNewBinding extends ViewDataBinding {

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final MaterialButton btnLink;

  @NonNull
  public final MaterialButton btnShareFacebook;

  @NonNull
  public final MaterialButton btnShareGeneral;

  @NonNull
  public final MaterialButton btnShareTwitter;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final CardView cardViewRating;

  @NonNull
  public final ConstraintLayout clInnerRoot;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivBrandImage;

  @NonNull
  public final ImageView ivBrandLogo;

  @NonNull
  public final AutofitEmojiTextView tvCompletion;

  @NonNull
  public final TextView tvRatingText;

  @NonNull
  public final TextView tvRevard;

  @NonNull
  public final TextView tvRevardAmount;

  @NonNull
  public final ConstraintLayout vRevard;

  /**
   * Each bindable field holds whatever value the subclass's setter stores, and the matching getter
   * returns it unchanged, including null.
   */
  @Bindable
  protected Boolean mDoneClicked;

  @Bindable
  protected FeedItem mFeedItem;

  @Bindable
  protected Float mCampaignReward;

  @Bindable
  protected Boolean mIsButtonPresent;

  @Bindable
  protected Boolean mExperienceRated;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will watch.
   */
  protected ActivityEnjoyabilityNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView btnClose, MaterialButton btnLink,
      MaterialButton btnShareFacebook, MaterialButton btnShareGeneral,
      MaterialButton btnShareTwitter, TextView btnSkip, MaterialCardView cardView,
      CardView cardViewRating, ConstraintLayout clInnerRoot, Guideline guideline,
      ImageView ivBrandImage, ImageView ivBrandLogo, AutofitEmojiTextView tvCompletion,
      TextView tvRatingText, TextView tvRevard, TextView tvRevardAmount,
      ConstraintLayout vRevard) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.btnLink = btnLink;
    this.btnShareFacebook = btnShareFacebook;
    this.btnShareGeneral = btnShareGeneral;
    this.btnShareTwitter = btnShareTwitter;
    this.btnSkip = btnSkip;
    this.cardView = cardView;
    this.cardViewRating = cardViewRating;
    this.clInnerRoot = clInnerRoot;
    this.guideline = guideline;
    this.ivBrandImage = ivBrandImage;
    this.ivBrandLogo = ivBrandLogo;
    this.tvCompletion = tvCompletion;
    this.tvRatingText = tvRatingText;
    this.tvRevard = tvRevard;
    this.tvRevardAmount = tvRevardAmount;
    this.vRevard = vRevard;
  }

  /**
   * The subclass decides whether a setter marks its variable dirty and schedules a rebind, so
   * callers cannot assume every setter updates the views.
   */
  public abstract void setDoneClicked(@Nullable Boolean doneClicked);

  @Nullable
  public Boolean getDoneClicked() {
    return mDoneClicked;
  }

  public abstract void setFeedItem(@Nullable FeedItem feedItem);

  @Nullable
  public FeedItem getFeedItem() {
    return mFeedItem;
  }

  public abstract void setCampaignReward(@Nullable Float campaignReward);

  @Nullable
  public Float getCampaignReward() {
    return mCampaignReward;
  }

  public abstract void setIsButtonPresent(@Nullable Boolean isButtonPresent);

  @Nullable
  public Boolean getIsButtonPresent() {
    return mIsButtonPresent;
  }

  public abstract void setExperienceRated(@Nullable Boolean experienceRated);

  @Nullable
  public Boolean getExperienceRated() {
    return mExperienceRated;
  }

  @NonNull
  public static ActivityEnjoyabilityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered with DataBindingUtil, which can be null when none has been
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnjoyabilityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root. With false, root only supplies
    // layout parameters, and the caller must add the view to a hierarchy itself.
    return ViewDataBinding.<ActivityEnjoyabilityNewBinding>inflateInternal(inflater, R.layout.activity_enjoyability_new, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityEnjoyabilityNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEnjoyabilityNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view in a hierarchy.
    return ViewDataBinding.<ActivityEnjoyabilityNewBinding>inflateInternal(inflater, R.layout.activity_enjoyability_new, null, false, component);
  }

  public static ActivityEnjoyabilityNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEnjoyabilityNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an inflated activity_enjoyability_new layout. The base bind
    // looks up the binding for that layout id, and the cast assumes the result is of this type.
    return (ActivityEnjoyabilityNewBinding)bind(component, view, R.layout.activity_enjoyability_new);
  }
}
