/*
 * Binds the activity_engagement layout, whose ConstraintLayout root holds a close button, header
 * and reaction containers, background and reaction images, reaction and count texts, a pager, a
 * progress bar, a progress-bar container and a WebView. inflate builds the tree and passes it to
 * bind. bind resolves all eleven children in a fixed order and constructs the binding only when
 * every lookup succeeds; otherwise it throws with the first missing ID.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.renbenia.standalone.R;

/**
 * Every field is final and non-null, so callers can use any view without checks once bind has
 * returned.
 */
public final class ActivityEngagementBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the layout's element for this ID must be
   * that class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final ConstraintLayout containerReaction;

  @NonNull
  public final ProgressBar engagementProgress;

  @NonNull
  public final FrameLayout engagementProgressBarContainer;

  @NonNull
  public final ViewPager2 engagementsPager;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final ImageView ivReaction;

  @NonNull
  public final TextView tvEngagementCount;

  @NonNull
  public final TextView tvReaction;

  @NonNull
  public final WebView wvDcmHolder;

  public ActivityEngagementBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView btnClose, @NonNull ConstraintLayout containerReaction,
      @NonNull ProgressBar engagementProgress,
      @NonNull FrameLayout engagementProgressBarContainer, @NonNull ViewPager2 engagementsPager,
      @NonNull ConstraintLayout headerContainer, @NonNull ImageView ivBackground,
      @NonNull ImageView ivReaction, @NonNull TextView tvEngagementCount,
      @NonNull TextView tvReaction, @NonNull WebView wvDcmHolder) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.containerReaction = containerReaction;
    this.engagementProgress = engagementProgress;
    this.engagementProgressBarContainer = engagementProgressBarContainer;
    this.engagementsPager = engagementsPager;
    this.headerContainer = headerContainer;
    this.ivBackground = ivBackground;
    this.ivReaction = ivReaction;
    this.tvEngagementCount = tvEngagementCount;
    this.tvReaction = tvReaction;
    this.wvDcmHolder = wvDcmHolder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEngagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEngagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root rather than the parent, which is
    // what bind expects to receive.
    View root = inflater.inflate(R.layout.activity_engagement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEngagementBinding bind(@NonNull View rootView) {
    // Looks up each required view in order; the first missing one is reported by its ID.
    int id;
    // Breaking out of this labeled block skips construction and reaches the throw below. id is
    // reassigned before each lookup, so on a break it names the view just found null.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageView btnClose = (AppCompatImageView) rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.containerReaction;
      ConstraintLayout containerReaction = (ConstraintLayout) rootView.findViewById(id);
      if (containerReaction == null) {
        break missingId;
      }

      id = R.id.engagementProgress;
      ProgressBar engagementProgress = (ProgressBar) rootView.findViewById(id);
      if (engagementProgress == null) {
        break missingId;
      }

      id = R.id.engagementProgressBarContainer;
      FrameLayout engagementProgressBarContainer = (FrameLayout) rootView.findViewById(id);
      if (engagementProgressBarContainer == null) {
        break missingId;
      }

      id = R.id.engagementsPager;
      ViewPager2 engagementsPager = (ViewPager2) rootView.findViewById(id);
      if (engagementsPager == null) {
        break missingId;
      }

      id = R.id.headerContainer;
      ConstraintLayout headerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ivBackground;
      ImageView ivBackground = (ImageView) rootView.findViewById(id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.ivReaction;
      ImageView ivReaction = (ImageView) rootView.findViewById(id);
      if (ivReaction == null) {
        break missingId;
      }

      id = R.id.tvEngagementCount;
      TextView tvEngagementCount = (TextView) rootView.findViewById(id);
      if (tvEngagementCount == null) {
        break missingId;
      }

      id = R.id.tvReaction;
      TextView tvReaction = (TextView) rootView.findViewById(id);
      if (tvReaction == null) {
        break missingId;
      }

      id = R.id.wvDcmHolder;
      WebView wvDcmHolder = (WebView) rootView.findViewById(id);
      if (wvDcmHolder == null) {
        break missingId;
      }

      // Example: if ivReaction is absent, the lookups for btnClose through ivBackground succeed
      // and the break happens with id set to R.id.ivReaction. The last three lookups are skipped
      // and this line is never reached.
      return new ActivityEngagementBinding((ConstraintLayout) rootView, btnClose, containerReaction,
          engagementProgress, engagementProgressBarContainer, engagementsPager, headerContainer,
          ivBackground, ivReaction, tvEngagementCount, tvReaction, wvDcmHolder);
    }
    // getResourceName converts the numeric ID to its full package:type/name form for the message;
    // the ID is always that of the first failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
