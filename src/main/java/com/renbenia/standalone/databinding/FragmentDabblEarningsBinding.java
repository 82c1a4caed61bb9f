/*
 * Binds the fragment_dabbl_earnings layout: a header LinearLayout, a RecyclerView and a
 * tvEmptyList text view under a ConstraintLayout root. inflate builds the tree unattached and
 * forwards the root to bind. bind checks the three children in order and throws an exception that
 * names the first missing one. The binding only holds references and sets no adapter, text or
 * visibility itself.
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

// Биндинг для fragment_dabbl_earnings.xml
public final class FragmentDabblEarningsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout headerContainer;

  /**
   * Exposed without an adapter or layout manager; bind only locates it.
   */
  @NonNull
  public final RecyclerView rvDabblEarnings;

  @NonNull
  public final TextView tvEmptyList;

  public FragmentDabblEarningsBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout headerContainer, @NonNull RecyclerView rvDabblEarnings,
      @NonNull TextView tvEmptyList) {
    this.rootView = rootView;
    this.headerContainer = headerContainer;
    this.rvDabblEarnings = rvDabblEarnings;
    this.tvEmptyList = tvEmptyList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDabblEarningsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDabblEarningsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater use it for layout params while
    // still returning the layout's own root, which bind's cast needs.
    View root = inflater.inflate(R.layout.fragment_dabbl_earnings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDabblEarningsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      id = R.id.headerContainer;
      LinearLayout headerContainer = rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.rvDabblEarnings;
      RecyclerView rvDabblEarnings = rootView.findViewById(id);
      if (rvDabblEarnings == null) {
        break missingId;
      }

      id = R.id.tvEmptyList;
      // tvEmptyList is the last check, so reaching the return below means headerContainer and
      // rvDabblEarnings were also found.
      TextView tvEmptyList = rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here even though all three
      // children were found.
      return new FragmentDabblEarningsBinding((ConstraintLayout) rootView, headerContainer,
          rvDabblEarnings, tvEmptyList);
    }
    // Reached only through a break, so id names the first view that failed; e.g. a missing
    // rvDabblEarnings gives its resource name even though tvEmptyList was never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
