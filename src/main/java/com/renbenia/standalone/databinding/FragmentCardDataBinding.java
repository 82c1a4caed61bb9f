/*
 * Binds the views of the fragment_card_data layout into one holder whose fields are all final. The
 * two inflate overloads inflate the layout and pass its root to bind; callers can also call bind
 * directly on a root that is already inflated. bind looks up each required child by id and builds
 * the instance only when all of them are present. The btnDenom buttons and the two text views are
 * held as widgets. The three included account entry layouts are held as nested
 * LayoutAccountEnterdataBinding objects, each bound from its container view.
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
import com.google.android.material.button.MaterialButton;

// ViewBinding бинд для layout: fragment_card_data
public final class FragmentCardDataBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the root view it is given to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDenom1;

  @NonNull
  public final MaterialButton btnDenom2;

  @NonNull
  public final MaterialButton btnDenom3;

  @NonNull
  public final MaterialButton btnDenom4;

  /**
   * Held as a nested binding rather than a plain View, so the included layout's children are
   * reached through that object.
   */
  @NonNull
  public final LayoutAccountEnterdataBinding layoutEmail;

  @NonNull
  public final LayoutAccountEnterdataBinding layoutFirstName;

  @NonNull
  public final LayoutAccountEnterdataBinding layoutLastName;

  @NonNull
  public final TextView tvCardDescription;

  @NonNull
  public final TextView tvChooseValue;

  public FragmentCardDataBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDenom1,
      @NonNull MaterialButton btnDenom2, @NonNull MaterialButton btnDenom3,
      @NonNull MaterialButton btnDenom4, @NonNull LayoutAccountEnterdataBinding layoutEmail,
      @NonNull LayoutAccountEnterdataBinding layoutFirstName,
      @NonNull LayoutAccountEnterdataBinding layoutLastName,
      @NonNull TextView tvCardDescription, @NonNull TextView tvChooseValue) {
    this.rootView = rootView;
    this.btnDenom1 = btnDenom1;
    this.btnDenom2 = btnDenom2;
    this.btnDenom3 = btnDenom3;
    this.btnDenom4 = btnDenom4;
    this.layoutEmail = layoutEmail;
    this.layoutFirstName = layoutFirstName;
    this.layoutLastName = layoutLastName;
    this.tvCardDescription = tvCardDescription;
    this.tvChooseValue = tvChooseValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCardDataBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent and uses parent only to build layout params; with attachToParent true, parent must be
    // non-null for addView below.
    View root = inflater.inflate(R.layout.fragment_card_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCardDataBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id left in `id`.
    int id;
    missingId: {
      // Lookups run in a fixed order and only the first missing id is reported; e.g. if btnDenom1
      // to btnDenom3 exist but btnDenom4 does not, the block exits with id equal to
      // R.id.btnDenom4.
      id = R.id.btnDenom1;
      MaterialButton btnDenom1 = rootView.findViewById(id);
      if (btnDenom1 == null) {
        break missingId;
      }

      id = R.id.btnDenom2;
      MaterialButton btnDenom2 = rootView.findViewById(id);
      if (btnDenom2 == null) {
        break missingId;
      }

      id = R.id.btnDenom3;
      MaterialButton btnDenom3 = rootView.findViewById(id);
      if (btnDenom3 == null) {
        break missingId;
      }

      id = R.id.btnDenom4;
      MaterialButton btnDenom4 = rootView.findViewById(id);
      if (btnDenom4 == null) {
        break missingId;
      }

      id = R.id.layoutEmail;
      View layoutEmail = rootView.findViewById(id);
      if (layoutEmail == null) {
        break missingId;
      }
      // The nested bind runs only after its container is found, so a missing container is reported
      // under its own id; any exception thrown inside the nested bind propagates out of this
      // method.
      LayoutAccountEnterdataBinding binding_layoutEmail = LayoutAccountEnterdataBinding.bind(layoutEmail);

      id = R.id.layoutFirstName;
      View layoutFirstName = rootView.findViewById(id);
      if (layoutFirstName == null) {
        break missingId;
      }
      LayoutAccountEnterdataBinding binding_layoutFirstName = LayoutAccountEnterdataBinding.bind(layoutFirstName);

      id = R.id.layoutLastName;
      View layoutLastName = rootView.findViewById(id);
      if (layoutLastName == null) {
        break missingId;
      }
      LayoutAccountEnterdataBinding binding_layoutLastName = LayoutAccountEnterdataBinding.bind(layoutLastName);

      id = R.id.tvCardDescription;
      TextView tvCardDescription = rootView.findViewById(id);
      if (tvCardDescription == null) {
        break missingId;
      }

      id = R.id.tvChooseValue;
      TextView tvChooseValue = rootView.findViewById(id);
      if (tvChooseValue == null) {
        break missingId;
      }

      // The cast requires the root passed in to be a LinearLayout; any other root type throws
      // ClassCastException even when every child was found.
      return new FragmentCardDataBinding((LinearLayout) rootView, btnDenom1, btnDenom2, btnDenom3,
          btnDenom4, binding_layoutEmail, binding_layoutFirstName, binding_layoutLastName,
          tvCardDescription, tvChooseValue);
    }
    // Reached only through a break, so id is always assigned here; getResourceName turns it into
    // its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
