/*
 * Binds the earnings screen's LinearLayout to typed references: a refer button, two profile-menu
 * rows, four progress rows, a progress meter, three statistic blocks and three text views. Callers
 * either inflate the layout through one of the two inflate methods or hand an existing root to
 * bind. Both paths end in bind, which looks each view up by ID, wraps included layouts in their
 * own bindings and passes everything to the constructor. The result only holds final references to
 * one inflated tree and is never refreshed.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.renbenia.standalone.ui.views.ProgressMeterView;
import com.google.android.material.button.MaterialButton;

public final class FragmentEarningsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnRefer;

  /**
   * Both menu rows share the LayoutProfileMenuBinding type, so the same included row layout
   * appears twice, told apart only by the ID each was found under.
   */
  @NonNull
  public final LayoutProfileMenuBinding layoutRecentEarnings;

  @NonNull
  public final LayoutProfileMenuBinding layoutRedeemPoints;

  /**
   * bind looks up the four progress rows in the order 10, 15, 20, 5, and a missing one is reported
   * in that order.
   */
  @NonNull
  public final LayoutProgressBinding progress10;

  @NonNull
  public final LayoutProgressBinding progress15;

  @NonNull
  public final LayoutProgressBinding progress20;

  @NonNull
  public final LayoutProgressBinding progress5;

  @NonNull
  public final ProgressMeterView progressMeterView;

  @NonNull
  public final LayoutAccountStatisticBinding statisticBonuses;

  @NonNull
  public final LayoutAccountStatisticBinding statisticEarnings;

  @NonNull
  public final LayoutAccountStatisticBinding statisticReferrals;

  @NonNull
  public final TextView tvAccountBody;

  @NonNull
  public final TextView tvCurrentPoints;

  @NonNull
  public final TextView tvEarningsPoints;

  public FragmentEarningsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnRefer,
      @NonNull LayoutProfileMenuBinding layoutRecentEarnings,
      @NonNull LayoutProfileMenuBinding layoutRedeemPoints,
      @NonNull LayoutProgressBinding progress10, @NonNull LayoutProgressBinding progress15,
      @NonNull LayoutProgressBinding progress20, @NonNull LayoutProgressBinding progress5,
      @NonNull ProgressMeterView progressMeterView,
      @NonNull LayoutAccountStatisticBinding statisticBonuses,
      @NonNull LayoutAccountStatisticBinding statisticEarnings,
      @NonNull LayoutAccountStatisticBinding statisticReferrals, @NonNull TextView tvAccountBody,
      @NonNull TextView tvCurrentPoints, @NonNull TextView tvEarningsPoints) {
    this.rootView = rootView;
    this.btnRefer = btnRefer;
    this.layoutRecentEarnings = layoutRecentEarnings;
    this.layoutRedeemPoints = layoutRedeemPoints;
    this.progress10 = progress10;
    this.progress15 = progress15;
    this.progress20 = progress20;
    this.progress5 = progress5;
    this.progressMeterView = progressMeterView;
    this.statisticBonuses = statisticBonuses;
    this.statisticEarnings = statisticEarnings;
    this.statisticReferrals = statisticReferrals;
    this.tvAccountBody = tvAccountBody;
    this.tvCurrentPoints = tvCurrentPoints;
    this.tvEarningsPoints = tvEarningsPoints;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container and is not attached
   * anywhere.
   */
  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build LayoutParams suited to
    // that parent while still returning the layout's own root, which is what bind needs; with true
    // it would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_earnings, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEarningsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    // Each lookup first stores its ID in id, so a break out of this labeled block leaves id naming
    // the view that was missing. For example, if every view before progressMeterView is found but
    // it is not, id equals R.id.progressMeterView when the block is left.
    missingId: {
      id = R.id.btnRefer;
      MaterialButton btnRefer = rootView.findViewById(id);
      if (btnRefer == null) {
        break missingId;
      }

      id = R.id.layoutRecentEarnings;
      View layoutRecentEarnings = rootView.findViewById(id);
      if (layoutRecentEarnings == null) {
        break missingId;
      }
      // An included layout is found as a plain View and then wrapped in its own binding, so its
      // inner views are reached through that binding rather than looked up here.
      LayoutProfileMenuBinding binding_layoutRecentEarnings = LayoutProfileMenuBinding.bind(layoutRecentEarnings);

      id = R.id.layoutRedeemPoints;
      View layoutRedeemPoints = rootView.findViewById(id);
      if (layoutRedeemPoints == null) {
        break missingId;
      }
      LayoutProfileMenuBinding binding_layoutRedeemPoints = LayoutProfileMenuBinding.bind(layoutRedeemPoints);

      id = R.id.progress10;
      View progress10 = rootView.findViewById(id);
      if (progress10 == null) {
        break missingId;
      }
      LayoutProgressBinding binding_progress10 = LayoutProgressBinding.bind(progress10);

      id = R.id.progress15;
      View progress15 = rootView.findViewById(id);
      if (progress15 == null) {
        break missingId;
      }
      LayoutProgressBinding binding_progress15 = LayoutProgressBinding.bind(progress15);

      id = R.id.progress20;
      View progress20 = rootView.findViewById(id);
      if (progress20 == null) {
        break missingId;
      }
      LayoutProgressBinding binding_progress20 = LayoutProgressBinding.bind(progress20);

      id = R.id.progress5;
      View progress5 = rootView.findViewById(id);
      if (progress5 == null) {
        break missingId;
      }
      LayoutProgressBinding binding_progress5 = LayoutProgressBinding.bind(progress5);

      id = R.id.progressMeterView;
      ProgressMeterView progressMeterView = rootView.findViewById(id);
      if (progressMeterView == null) {
        break missingId;
      }

      id = R.id.statisticBonuses;
      View statisticBonuses = rootView.findViewById(id);
      if (statisticBonuses == null) {
        break missingId;
      }
      LayoutAccountStatisticBinding binding_statisticBonuses = LayoutAccountStatisticBinding.bind(statisticBonuses);

      id = R.id.statisticEarnings;
      View statisticEarnings = rootView.findViewById(id);
      if (statisticEarnings == null) {
        break missingId;
      }
      LayoutAccountStatisticBinding binding_statisticEarnings = LayoutAccountStatisticBinding.bind(statisticEarnings);

      id = R.id.statisticReferrals;
      View statisticReferrals = rootView.findViewById(id);
      if (statisticReferrals == null) {
        break missingId;
      }
      LayoutAccountStatisticBinding binding_statisticReferrals = LayoutAccountStatisticBinding.bind(statisticReferrals);

      id = R.id.tvAccountBody;
      TextView tvAccountBody = rootView.findViewById(id);
      if (tvAccountBody == null) {
        break missingId;
      }

      id = R.id.tvCurrentPoints;
      TextView tvCurrentPoints = rootView.findViewById(id);
      if (tvCurrentPoints == null) {
        break missingId;
      }

      id = R.id.tvEarningsPoints;
      TextView tvEarningsPoints = rootView.findViewById(id);
      if (tvEarningsPoints == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast assumes the layout's root is a
      // LinearLayout and would throw ClassCastException otherwise.
      return new FragmentEarningsBinding((LinearLayout) rootView, btnRefer,
          binding_layoutRecentEarnings, binding_layoutRedeemPoints, binding_progress10,
          binding_progress15, binding_progress20, binding_progress5, progressMeterView,
          binding_statisticBonuses, binding_statisticEarnings, binding_statisticReferrals,
          tvAccountBody, tvCurrentPoints, tvEarningsPoints);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the absent view rather than showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
