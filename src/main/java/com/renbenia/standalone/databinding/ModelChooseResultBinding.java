/*
 * Wraps a choice-result row, a ConstraintLayout root with a ProgressBar and two TextViews for the
 * result label and percentage, in a holder with typed fields. The inflate overloads build the tree
 * from R.layout.model_choose_result and pass it to bind. bind requires all three children and
 * returns one holder that exposes them together. A caller then sets the bar and the texts through
 * the fields and shows the row through getRoot.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ModelChooseResultBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar pbResult;

  @NonNull
  public final TextView tvResult;

  @NonNull
  public final TextView tvResultPercent;

  public ModelChooseResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar pbResult, @NonNull TextView tvResult,
      @NonNull TextView tvResultPercent) {
    this.rootView = rootView;
    this.pbResult = pbResult;
    this.tvResult = tvResult;
    this.tvResultPercent = tvResultPercent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelChooseResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelChooseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root. Attaching it manually afterwards
    // keeps that root as the view passed to bind, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.model_choose_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelChooseResultBinding bind(@NonNull View rootView) {
    // Looks up each required view and reports the first one that is missing.
    int id;
    // Order of checks is pbResult, tvResult, tvResultPercent. With tvResult and tvResultPercent
    // both absent, id ends as tvResult and that single name is reported.
    missingId: {
      // findViewById is generic, so the result is typed as ProgressBar by assignment; a view with
      // this ID of another type would fail with a ClassCastException.
      ProgressBar pbResult = rootView.findViewById(R.id.pbResult);
      if (pbResult == null) {
        id = R.id.pbResult;
        break missingId;
      }

      TextView tvResult = rootView.findViewById(R.id.tvResult);
      if (tvResult == null) {
        id = R.id.tvResult;
        break missingId;
      }

      TextView tvResultPercent = rootView.findViewById(R.id.tvResultPercent);
      if (tvResultPercent == null) {
        id = R.id.tvResultPercent;
        break missingId;
      }

      // Reached only after all three lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new ModelChooseResultBinding((ConstraintLayout) rootView, pbResult, tvResult,
          tvResultPercent);
    }
    // Converts the first missing ID into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
