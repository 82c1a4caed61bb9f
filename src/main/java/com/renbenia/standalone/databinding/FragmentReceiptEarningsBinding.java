/*
 * Binds the receipt earnings screen. inflate creates R.layout.fragment_receipt_earnings, and bind
 * resolves a header LinearLayout, a RecyclerView and an empty-list TextView, then keeps them with
 * the root cast to ConstraintLayout. The views are fetched in that order, and the first absent id
 * ends bind with a NullPointerException naming it. The binding attaches no adapter and sets no
 * visibility; it only holds the views.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class FragmentReceiptEarningsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final RecyclerView rvReceiptEarnings;

  @NonNull
  public final TextView tvEmptyList;

  public FragmentReceiptEarningsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull RecyclerView rvReceiptEarnings,
      @NonNull TextView tvEmptyList) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.rvReceiptEarnings = rvReceiptEarnings;
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; addView does so only when asked, and it needs
    // parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_receipt_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptEarningsBinding bind(@NonNull View rootView) {
    int id;
    // Each search first records its id, so a break reports the first missing view in header, list,
    // empty-text order.
    missingId: {
      id = R.id.headerContainer;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.rvReceiptEarnings;
      RecyclerView rvReceiptEarnings = rootView.findViewById(id);
      if (rvReceiptEarnings == null) {
        break missingId;
      }

      id = R.id.tvEmptyList;
      TextView tvEmptyList = rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new FragmentReceiptEarningsBinding((ConstraintLayout) rootView, headerContainer,
          rvReceiptEarnings, tvEmptyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
