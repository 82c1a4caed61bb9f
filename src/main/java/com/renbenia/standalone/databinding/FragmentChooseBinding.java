/*
 * Binds the fragment_choose layout, whose FrameLayout root holds a ListView, an
 * AppCompatImageView, a separator view and a title text view. Views reach the holder either
 * through inflate, which inflates the layout and forwards the root to bind, or through bind called
 * on a root that already exists. bind checks each child in a fixed order and throws an exception
 * that names the first missing id.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.renbenia.standalone.R;

// ViewBinding бинд для layout: fragment_choose
public final class FragmentChooseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ListView chooseList;

  @NonNull
  public final AppCompatImageView ivChoose;

  /**
   * Held as a plain View, so its widget class is not checked at bind time.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final TextView tvChooseTitle;

  public FragmentChooseBinding(@NonNull FrameLayout rootView, @NonNull ListView chooseList,
      @NonNull AppCompatImageView ivChoose, @NonNull View separator,
      @NonNull TextView tvChooseTitle) {
    this.rootView = rootView;
    this.chooseList = chooseList;
    this.ivChoose = ivChoose;
    this.separator = separator;
    this.tvChooseTitle = tvChooseTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes get no parent params; the caller attaches
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the view being sought; e.g. a missing ivChoose exits
    // with id equal to R.id.ivChoose after chooseList succeeded.
    missingId: {
      id = R.id.chooseList;
      ListView chooseList = rootView.findViewById(id);
      if (chooseList == null) {
        break missingId;
      }

      id = R.id.ivChoose;
      // The generic findViewById result is cast on assignment, so a view of another class under
      // this id throws ClassCastException here instead of taking the missing-view path.
      AppCompatImageView ivChoose = rootView.findViewById(id);
      if (ivChoose == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = rootView.findViewById(id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.tvChooseTitle;
      TextView tvChooseTitle = rootView.findViewById(id);
      if (tvChooseTitle == null) {
        break missingId;
      }

      return new FragmentChooseBinding((FrameLayout) rootView, chooseList, ivChoose, separator,
          tvChooseTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
