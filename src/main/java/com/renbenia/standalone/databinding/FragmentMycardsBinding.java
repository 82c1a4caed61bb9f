/*
 * Binds the cards screen, a FrameLayout holding a RecyclerView and two text views, to typed
 * fields. The inflate methods create the layout and pass its root to bind, which resolves the
 * three views by ID and either builds the binding or throws naming the first absent view.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class FragmentMycardsBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMyCards;

  @NonNull
  public final TextView tvEmptyList;

  @NonNull
  public final TextView tvFlipCard;

  /**
   * Keeps the references as given; each one is non-null when the binding is created by bind.
   */
  public FragmentMycardsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvMyCards,
      @NonNull TextView tvEmptyList, @NonNull TextView tvFlipCard) {
    this.rootView = rootView;
    this.rvMyCards = rvMyCards;
    this.tvEmptyList = tvEmptyList;
    this.tvFlipCard = tvFlipCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMycardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMycardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's root, which is what bind must
    // receive; addView attaches it when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mycards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMycardsBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID below.
    int id;
    missingId: {
      id = R.id.rvMyCards;
      RecyclerView rvMyCards = rootView.findViewById(id);
      if (rvMyCards == null) {
        break missingId;
      }

      id = R.id.tvEmptyList;
      TextView tvEmptyList = rootView.findViewById(id);
      if (tvEmptyList == null) {
        break missingId;
      }

      id = R.id.tvFlipCard;
      TextView tvFlipCard = rootView.findViewById(id);
      if (tvFlipCard == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast requires the layout's root to be a
      // FrameLayout.
      return new FragmentMycardsBinding((FrameLayout) rootView, rvMyCards, tvEmptyList,
          tvFlipCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
