/*
 * Wraps a layout whose single element is an AppCompatTextView in a holder. Because the layout has
 * no children, the root view and tvChoose are the same object. inflate builds it from
 * R.layout.model_choose_text, and bind only casts that view instead of searching for children.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

public final class ModelChooseTextBinding implements ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView tvChoose;

  public ModelChooseTextBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView tvChoose) {
    this.rootView = rootView;
    this.tvChoose = tvChoose;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModelChooseTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModelChooseTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the text view itself, not the parent; addView
    // below attaches it when requested.
    View root = inflater.inflate(R.layout.model_choose_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModelChooseTextBinding bind(@NonNull View rootView) {
    // This is the only check bind makes, so a null root fails here with the message "rootView"
    // rather than later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the text view, so no ID lookup is done; a root of any other type throws
    // ClassCastException.
    AppCompatTextView tvChoose = (AppCompatTextView) rootView;

    // Passes the same view twice, so changes through tvChoose and through getRoot affect one
    // widget.
    return new ModelChooseTextBinding((AppCompatTextView) rootView, tvChoose);
  }
}
