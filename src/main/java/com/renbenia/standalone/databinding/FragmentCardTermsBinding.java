/*
 * Binds the fragment_card_terms layout: two text views and a separator view under a LinearLayout
 * root. The inflate overloads inflate the layout without attaching it, optionally add it to the
 * parent, and then call bind. bind looks up the three children in order and throws on the first
 * one it cannot find.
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

// ViewBinding бинд для layout: fragment_card_terms
public final class FragmentCardTermsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCardContacts;

  @NonNull
  public final TextView tvCardTerms;

  /**
   * Typed as a plain View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View vSeparator;

  public FragmentCardTermsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCardContacts, @NonNull TextView tvCardTerms,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.tvCardContacts = tvCardContacts;
    this.tvCardTerms = tvCardTerms;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardTermsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout's own root rather
    // than the parent, which bind needs for its LinearLayout cast.
    View root = inflater.inflate(R.layout.fragment_card_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardTermsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // Each lookup records its id before searching, so a null result carries that exact id to the
      // error path; e.g. a missing tvCardTerms exits with id equal to R.id.tvCardTerms after
      // tvCardContacts was found.
      id = R.id.tvCardContacts;
      TextView tvCardContacts = rootView.findViewById(id);
      if (tvCardContacts == null) {
        break missingId;
      }

      id = R.id.tvCardTerms;
      TextView tvCardTerms = rootView.findViewById(id);
      if (tvCardTerms == null) {
        break missingId;
      }

      id = R.id.vSeparator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root handed to bind is not a LinearLayout.
      return new FragmentCardTermsBinding((LinearLayout) rootView, tvCardContacts, tvCardTerms,
          vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
