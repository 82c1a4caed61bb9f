/*
 * Binds the single tvCardDescription text view of the fragment_card_description layout, whose root
 * must be a LinearLayout. Both inflate overloads inflate the layout and hand its root to bind,
 * which checks the one required child before building the holder.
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

// ViewBinding бинд для layout: fragment_card_description
public final class FragmentCardDescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCardDescription;

  public FragmentCardDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCardDescription) {
    this.rootView = rootView;
    this.tvCardDescription = tvCardDescription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater uses parent only for layout params; attaching happens below and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_card_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardDescriptionBinding bind(@NonNull View rootView) {
    int id;
    // There is only one lookup, so reaching the code after this block always means
    // tvCardDescription is missing and id still holds its id.
    missingId: {
      id = R.id.tvCardDescription;
      TextView tvCardDescription = rootView.findViewById(id);
      if (tvCardDescription == null) {
        break missingId;
      }

      return new FragmentCardDescriptionBinding((LinearLayout) rootView, tvCardDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
