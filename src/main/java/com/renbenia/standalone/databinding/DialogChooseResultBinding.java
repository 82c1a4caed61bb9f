/*
 * Gives typed access to the button, the list and the two text views of the dialog_choose_result
 * layout. inflate builds the tree and hands it to bind, which looks up each child by ID. bind
 * returns an instance only when all four are present under a LinearLayout root, and throws
 * otherwise.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public final class DialogChooseResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final RecyclerView rvResults;

  @NonNull
  public final TextView tvResultTitle;

  @NonNull
  public final TextView tvResults;

  public DialogChooseResultBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton btnDone,
      @NonNull RecyclerView rvResults, @NonNull TextView tvResultTitle,
      @NonNull TextView tvResults) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.rvResults = rvResults;
    this.tvResultTitle = tvResultTitle;
    this.tvResults = tvResults;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChooseResultBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not resolved against any container, so
    // the view that later holds the root decides its size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChooseResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_choose_result, parent, false);
    if (attachToParent) {
      // Passing attachToParent true with a null parent fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChooseResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btnDone;
      MaterialButton btnDone = rootView.findViewById(id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.rvResults;
      RecyclerView rvResults = rootView.findViewById(id);
      if (rvResults == null) {
        break missingId;
      }

      id = R.id.tvResultTitle;
      TextView tvResultTitle = rootView.findViewById(id);
      if (tvResultTitle == null) {
        break missingId;
      }

      id = R.id.tvResults;
      TextView tvResults = rootView.findViewById(id);
      if (tvResults == null) {
        break missingId;
      }

      return new DialogChooseResultBinding((LinearLayout) rootView, btnDone, rvResults,
          tvResultTitle, tvResults);
    }
    // getResourceName turns the numeric ID into its full resource name, so the message names the
    // view instead of showing a bare number; it throws Resources.NotFoundException if the ID is
    // not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
