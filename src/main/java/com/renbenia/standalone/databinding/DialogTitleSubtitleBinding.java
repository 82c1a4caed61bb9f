/*
 * Exposes the cancel button, the left and right guidelines and the title and subtitle TextViews of
 * the dialog_title_subtitle layout as public final fields. The static factories either inflate
 * that layout or wrap an already inflated root, and each ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with the dialog_title_subtitle layout id. Those overloads without a
 * component pass DataBindingUtil's default.
 */
package com.renbenia.standalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renbenia.standalone.R;
import com.google.android.material.button.MaterialButton;

public abstract class DialogTitleSubtitleBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton btnDialogCancel;

  @NonNull
  public final Guideline guidelineLeft;

  @NonNull
  public final Guideline guidelineRight;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * The subclass supplies the views after locating them in the layout; the references never change
   * afterwards.
   */
  protected DialogTitleSubtitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton btnDialogCancel, Guideline guidelineLeft, Guideline guidelineRight,
      TextView tvDialogSubtitle, TextView tvDialogTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDialogCancel = btnDialogCancel;
    this.guidelineLeft = guidelineLeft;
    this.guidelineRight = guidelineRight;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @NonNull
  public static DialogTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in DataBindingUtil's default component and defers to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @NonNull
  @Deprecated
  public static DialogTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout params and the caller adds the
    // returned root view; when true, the inflated tree is added to root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_title_subtitle, root, attachToRoot, component);
  }

  @NonNull
  public static DialogTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @NonNull
  @Deprecated
  public static DialogTitleSubtitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and false, the inflated root stays detached and gets no parent layout
    // params.
    return ViewDataBinding.inflateInternal(inflater, R.layout.dialog_title_subtitle, null, false, component);
  }

  public static DialogTitleSubtitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated
   */
  @Deprecated
  public static DialogTitleSubtitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a dialog_title_subtitle layout, so the library returns the
    // subclass for that layout and the cast holds.
    return (DialogTitleSubtitleBinding)bind(component, view, R.layout.dialog_title_subtitle);
  }
}
