/*
 * Maps the layout_account_enterdata layout to typed fields: a text entry, its title and a
 * separator line under a LinearLayout root. inflate builds the view tree, optionally attaches it,
 * and calls bind; bind looks up the three children by id in order and throws naming the first one
 * missing, otherwise it wraps them.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class LayoutAccountEnterdataBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the ConstraintLayout roots of the fragment bindings; getRoot returns it
   * with that narrower type.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EditText etAccountData;

  @NonNull
  public final TextView tvAccountDataTitle;

  @NonNull
  public final View vSeparator;

  public LayoutAccountEnterdataBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etAccountData, @NonNull TextView tvAccountDataTitle,
      @NonNull View vSeparator) {
    this.rootView = rootView;
    this.etAccountData = etAccountData;
    this.tvAccountDataTitle = tvAccountDataTitle;
    this.vSeparator = vSeparator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAccountEnterdataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAccountEnterdataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params only; the root is returned and attached
    // separately, so attachToParent true with a null parent is not allowed.
    View root = inflater.inflate(R.layout.layout_account_enterdata, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAccountEnterdataBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id set.
    int id;
    missingId: {
      id = R.id.etAccountData;
      EditText etAccountData = rootView.findViewById(id);
      if (etAccountData == null) {
        break missingId;
      }

      id = R.id.tvAccountDataTitle;
      TextView tvAccountDataTitle = rootView.findViewById(id);
      if (tvAccountDataTitle == null) {
        break missingId;
      }

      // The vSeparator id also appears in other layouts; the lookup stays within this root, so
      // other layouts that use it do not clash.
      id = R.id.vSeparator;
      View vSeparator = rootView.findViewById(id);
      if (vSeparator == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast, even when all
      // three children were found.
      return new LayoutAccountEnterdataBinding((LinearLayout) rootView, etAccountData,
          tvAccountDataTitle, vSeparator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
